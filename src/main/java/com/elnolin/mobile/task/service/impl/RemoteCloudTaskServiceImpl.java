package com.elnolin.mobile.task.service.impl;

import android.app.Application;

import com.ralsalor.sdk.sign.SignGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.card.vo.RemoteResult;
import com.elnolin.eatery.cloud.bo.ResultMap;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Entity;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.ShopSwitch;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.eatery.work.bo.InstanceOfOrderVo;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.eatery.work.vo.TotalPayInfoVo;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.embed.util.ApiBaseParamUtil;
import com.elnolin.embed.util.OkHttpUtils;
import com.elnolin.embed.util.SleepUtils;
import com.elnolin.embed.util.TagUtils;
import com.elnolin.mobile.task.cloud.vo.ApiResult;
import com.elnolin.mobile.task.cloud.vo.Result;
import com.elnolin.mobile.task.cloud.vo.UpdateTaskVo;
import com.elnolin.mobile.task.service.IRemoteCloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.setting.bo.UserPrinter;
import com.elnolin.setting.bo.UserSetting;
import com.elnolin.sysnotification.bo.SysNotificationCount;
import com.elnolin.sysnotification.bo.SysNotificationResult;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.waiter.bo.Report;
import com.elnolin.waiter.bo.ScanBean;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.waiter.bo.WaiterReviews;
import com.elnolin.weichat.bo.UserStatusInfo;
import com.elnolin.weichat.bo.WXUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端任务接口
 * 
 */
public class RemoteCloudTaskServiceImpl implements IRemoteCloudTaskService {
    /** 请求gateway接口地址 **/ 
    private String serverRoot;
    /** 请求zmserver接口地址 **/ 
    private String apiRoot;
    /** 请求注册用户相关接口地址 **/
    private String rerp4Root;

    /**
     * 消息提醒
     */
    private static final String SYSNOTIFICATION = "%s/ios/business-rep!findSysNotification.action";
    private static final String SYSNOTIFICATIONCOUNT = "%s/ios/business-rep!findSysNotificationsCount.action";

    /**
     * 服务器状态检测
     */
    private static final String SERVERSTATEDETECTION = "%s/check_health";

    /**
     * Identifier of this device, sent as callDeviceId when a task is uploaded and as dealDeviceId
     * when a task is locked, unlocked, updated or rejected; batchUpdateTask also puts it into each
     * TaskResult and UpdateTaskVo it builds.
     */
    private String callDeviceId;

    /**
     * One Jackson mapper shared by every method, both for writing request payloads such as task
     * results and id lists and for reading replies, so how replies with unknown fields are treated
     * depends entirely on how the caller configured it.
     */
    private ObjectMapper objectMapper;

    /**
     * Secret handed to ApiBaseParamUtil.getBaseParams on every request and to SignGenerator.client
     * when getQueryWaitingTasksUrl signs a URL by itself instead of posting.
     */
    private String appSecret;

    /**
     * Sent as the dealBusinessType field by queryWaitingTasks, queryWaitingTasksWithMacCheck and
     * getQueryWaitingTasksUrl, so all three ask for tasks of the same business type.
     */
    private int bizSystemType;

    /**
     * Sent as dealBusinessSubType when a task is updated, rejected or batch-updated; it travels as
     * decimal text, e.g. 4 becomes "4".
     */
    private int dealBusinessSubType;

    /**
     * Extra parameters passed to getBaseParams together with each request's own map; the same map
     * instance is reused for every call made through this object.
     */
    private Map<String, String> apiParamMap;

    /**
     * Android application object passed to each OkHttpUtils.post call.
     */
    private Application application;

    /**
     * Stores every argument as given, with no checks and no copies, so apiParamMap stays shared
     * with the caller. A null root is not rejected here: String.format("%s%s", null, "/x") yields
     * "null/x", so every URL built on that root would start with the text null.
     */
    public RemoteCloudTaskServiceImpl(Application application, String appSecret, String callDeviceId, int bizSystemType,
                                      int dealBusinessSubType, ObjectMapper objectMapper, String serverRoot, String apiRoot,
                                      Map<String, String> apiParamMap, String rerp4Root) {
        this.appSecret = appSecret;
        this.callDeviceId = callDeviceId;
        this.bizSystemType = bizSystemType;
        this.dealBusinessSubType = dealBusinessSubType;
        this.objectMapper = objectMapper;
        this.serverRoot = serverRoot;
        this.apiRoot = apiRoot;
        this.apiParamMap = apiParamMap;
        this.rerp4Root = rerp4Root;
        this.application = application;
    }

    @Override
    public ResultMap<String> uploadIp(String entityId, String shopCode, String ip, int systemType, String mac) {
        // Posts the shop address details to apiRoot and returns the parsed ResultMap without
        // looking at any success flag, so the caller has to inspect it; a blank reply or a reply
        // that fails to parse yields null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entity_id", entityId);
        params.put("shop_code", shopCode);
        params.put("ip", ip);
        params.put("mac", mac);
        String url = String.format("%s%s", apiRoot, "/newwisdom/v1/upload_config");
        // The request-specific fields go into getBaseParams and the map it returns is what gets
        // posted, so callers never post the bare field map.
        String resultStr = OkHttpUtils.post(url, ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params),
                application);
        ResultMap<String> resultList = null;
        if (StringUtils.isNotBlank(resultStr)) {
            try {
                resultList = objectMapper.readValue(resultStr, new TypeReference<ResultMap<String>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    @Override
    public String getIpByShopCode(String shopCode, int systemType) {
        // Returns the model string of a successful Result. The RuntimeException thrown for an
        // unsuccessful reply is not a JsonParseException, JsonMappingException or IOException, so
        // it is not caught by the blocks below and reaches the caller; only parse errors are
        // printed and turned into a null return. Most methods of this class follow this same
        // split.
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        // systemType is sent as the type field in decimal text, e.g. 2 becomes "2".
        params.put("type", String.valueOf(systemType));
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/config/get_ip_by_shop_code");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getIpByEntityId(String entityId, int systemType) {
        // Same flow as getIpByShopCode but keyed by entity id: success gives the model string, a
        // failed Result throws with its message, and a blank or unparsable reply gives null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        params.put("type", String.valueOf(systemType));
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/config/get_ip_by_entity_id");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean uploadTask(String taskId, int taskType, String content, String areaId, String seatId, String orderId,
                              String entityId, String refTaskId) {
        // Every argument is put into the form even when it is null; the device id comes from the
        // field, not from the caller. Returns true only on a successful Result, false on a blank
        // or unparsable reply, and throws on a failed one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("taskType", String.valueOf(taskType));
        params.put("callDeviceId", callDeviceId);
        params.put("taskId", taskId);
        params.put("areaId", areaId);
        params.put("seatId", seatId);
        params.put("refTaskId", refTaskId);
        params.put("entityId", entityId);
        params.put("orderId", orderId);

        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/upload_task");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                    return true;
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public TaskResult getByTaskId(String taskId, String entityId) {
        // Looks up the TaskResult of one task within an entity; the single model of a successful
        // Result is returned, a failure throws, and a blank or unparsable reply gives null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/get_by_task_id");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<TaskResult> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<TaskResult>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<CloudTask> queryWaitingTasks(long start, String entityId) {
        // Sends start as startId and the bizSystemType field as dealBusinessType, and returns the
        // models list of the Result rather than its single model. A null return means a blank or
        // unparsable reply; an empty list is whatever the server sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("startId", String.valueOf(start));
        params.put("dealBusinessType", String.valueOf(bizSystemType));
        params.put("entityId", entityId);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/get_waiting_task_list_by_query");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<CloudTask> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<CloudTask>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void updateTask(String taskId, short status, TaskResult taskResult, String errorMessage, String entityId) {
        // resultMessage stays null when taskResult is null or cannot be serialized; that
        // serialization error is swallowed without being printed, so the update still goes out,
        // just with no result body.
        String resultMessage = null;
        if (taskResult != null) {
            try {
                resultMessage = objectMapper.writeValueAsString(taskResult);
            } catch (JsonProcessingException e) {
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        // The short status travels as decimal text, e.g. (short) 3 becomes "3".
        params.put("status", String.valueOf(status));
        params.put("resultMessage", resultMessage);
        params.put("errorMessage", errorMessage);
        params.put("entityId", entityId);
        params.put("dealDeviceId", callDeviceId);
        params.put("dealBusinessSubType", String.valueOf(dealBusinessSubType));
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/update");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                // Nothing is returned on success. Callers learn of a refused update only through
                // the RuntimeException; a blank or unparsable reply ends the method quietly, so a
                // silent return does not prove the server accepted the update.
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void lockTask(String taskId, String entityId) {
        // A TagUtils entry labelled lockTask-params is started before the request fields are
        // built.
        TagUtils.start("lockTask-params", "设置参数");
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("dealDeviceId", callDeviceId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/lock_task");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                } else {
                    // A refusal message joins the model and the server message with #, e.g. model
                    // "dev-7" and message "busy" give "dev-7#busy", so callers can split the two
                    // parts apart at the first #.
                    throw new RuntimeException(result.getModel() + "#" + result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unLockTask(String taskId, String entityId) {
        // The reply is read as Result<Boolean>, but only its success flag decides the outcome:
        // failure throws, success returns normally, and a blank or unparsable reply returns
        // without any sign of failure.
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("dealDeviceId", callDeviceId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/un_lock_task");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Boolean> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Boolean>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void batchUpdateTask(List<CloudTask> cloudTasks, Short status, String entityId, String memo) {
        // 组装任务更新对象
        List<UpdateTaskVo> updateTaskVos = new ArrayList<UpdateTaskVo>();
        // Each task becomes one UpdateTaskVo whose resultMessage is a serialized TaskResult
        // carrying this device id, the task's id, order id and error text, the shared status and
        // the shared memo. status must be non-null, because shortValue() on a null Short throws
        // NullPointerException, and a null cloudTasks list fails this loop the same way. An empty
        // list still posts, with taskList set to "[]".
        for (CloudTask cloudTask : cloudTasks) {
            TaskResult taskResult = new TaskResult(callDeviceId, cloudTask.getId(), status.shortValue(),
                    cloudTask.getOrderId(), cloudTask.getErrorMsg(), memo);
            // A serialization failure leaves this task's resultMessage null without printing
            // anything; the task still goes into the batch.
            String resultMessage = null;
            try {
                resultMessage = objectMapper.writeValueAsString(taskResult);
            } catch (JsonProcessingException e) {
            }

            // The status, the sub-type field and the task type are turned into strings for the VO,
            // e.g. status 2 becomes "2".
            updateTaskVos.add(new UpdateTaskVo(cloudTask.getId(), String.valueOf(status), resultMessage,
                    cloudTask.getErrorMsg(), entityId, callDeviceId, String.valueOf(dealBusinessSubType),
                    String.valueOf(cloudTask.getTaskType())));
        }

        // The whole batch is sent as one JSON array string under the single taskList field; if
        // serialization fails, taskList stays null and the post is still made.
        String tasklist = null;
        if (updateTaskVos != null) {
            try {
                tasklist = objectMapper.writeValueAsString(updateTaskVos);
            } catch (JsonProcessingException e) {
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("taskList", tasklist);

        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/batch_update");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean uploadSeatStatus(List<SeatStatus> seatStatus, boolean isDelete) {
        // The list is serialized by ParseContentUtils with the shared mapper; a null list sends a
        // null seatStatusList, and isDelete is sent as "true" or "false".
        Map<String, String> params = new HashMap<String, String>();
        String seatStatusList = null;
        if (seatStatus != null) {
            seatStatusList = ParseContentUtils.writeValueAsString(seatStatus, objectMapper);
        }
        params.put("seatStatusList", seatStatusList);
        params.put("isDelete", String.valueOf(isDelete));

        String url = String.format("%s%s", apiRoot, "/zmCloud/v1/upload_seatStatus");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Integer> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Integer>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());
                }
                // Only a successful reply gets here, since a failed one has already thrown; the
                // Integer model of the reply is not read.
                return true;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public List<SeatStatus> getSeatStatus(String entityId, List<String> seatStatusIdList) {
        // Seat status is requested per entity; the id list is serialized by ParseContentUtils, and
        // a null id list sends seatStatusIdList as null. The models list of a successful Result is
        // returned.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String seatStatusIds = null;
        if (seatStatusIdList != null) {
            seatStatusIds = ParseContentUtils.writeValueAsString(seatStatusIdList, objectMapper);
        }
        params.put("seatStatusIdList", seatStatusIds);

        String url = String.format("%s%s", apiRoot, "/zmCloud/v1/getSeatStatusList");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<SeatStatus> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<SeatStatus>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean uploadMenuBalance(List<MenuBalance> menuBalances, boolean isDelete) {
        Map<String, String> params = new HashMap<String, String>();
        String menuBalanceList = null;
        if (menuBalances != null) {
            menuBalanceList = ParseContentUtils.writeValueAsString(menuBalances, objectMapper);
        }
        params.put("menuBalanceList", menuBalanceList);
        params.put("isDelete", String.valueOf(isDelete));

        String url = String.format("%s%s", apiRoot, "/zmCloud/v1/upload_menuBalance");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Integer> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Integer>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());
                }
                return true;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public List<MenuBalance> getMenuBalances(String entityId, List<String> menuBalanceIds) {
        // Menu balances are requested per entity, with the id list sent under menuIdList; the
        // models list of a successful Result is returned.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String menuIdList = null;
        if (menuBalanceIds != null) {
            menuIdList = ParseContentUtils.writeValueAsString(menuBalanceIds, objectMapper);
        }
        params.put("menuIdList", menuIdList);

        String url = String.format("%s%s", apiRoot, "/zmCloud/v1/getMenuBalanceList");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<MenuBalance> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<MenuBalance>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean clearMenuBalance(String entityId, List<String> menuBalanceIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String menuIdList = null;
        if (menuBalanceIds != null) {
            menuIdList = ParseContentUtils.writeValueAsString(menuBalanceIds, objectMapper);
        }
        // The id list goes under menuBalanceList here, while getMenuBalances sends the same kind
        // of list under menuIdList; change either key only together with the matching server
        // endpoint.
        params.put("menuBalanceList", menuIdList);

        String url = String.format("%s%s", apiRoot, "/zmCloud/v1/clearMenuBalance");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Integer> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Integer>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());
                }
                // Reached only on a successful reply, because a failed one throws above; the
                // Integer model is not used.
                return true;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public InstanceOfOrderVo getInstanceOfOrder(String orderId) {
        // Uses the ApiResult envelope, whose data is itself a JSON string that is parsed in a
        // second pass into InstanceOfOrderVo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getInstanceOfOrder");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            ApiResult apiresult;
            try {
                apiresult = objectMapper.readValue(resultStr, ApiResult.class);
                if (apiresult.isSuccess()) {
                    // Success with blank data returns null rather than an empty object, so a null
                    // return can mean either no order data or a blank or unparsable reply.
                    return StringUtils.isBlank(apiresult.getData()) ? null : objectMapper.readValue(
                            apiresult.getData(), InstanceOfOrderVo.class);
                } else {
                    throw new RuntimeException(apiresult.getMessage());
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<TotalPayInfoVo> getOrderBySeatCode(String entityId, String seatCode) {
        // The data string of a successful ApiResult is parsed a second time into a list through a
        // TypeReference; blank data gives null, not an empty list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        params.put("seatCode", seatCode);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getOrderBySeatCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            ApiResult apiresult;
            try {
                apiresult = objectMapper.readValue(resultStr, ApiResult.class);
                if (apiresult.isSuccess()) {
                    return StringUtils.isBlank(apiresult.getData()) ? null : objectMapper.readValue(
                            apiresult.getData(), new TypeReference<List<TotalPayInfoVo>>() {
                            });
                } else {
                    throw new RuntimeException(apiresult.getMessage());
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public TotalPayInfoVo getOrderByGlobalCode(String globalCode) {
        // Same two-pass ApiResult handling as getInstanceOfOrder, but for one TotalPayInfoVo
        // looked up by global code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("globalCode", globalCode);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getOrderByGlobalCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            ApiResult apiresult;
            try {
                apiresult = objectMapper.readValue(resultStr, ApiResult.class);
                if (apiresult.isSuccess()) {
                    return StringUtils.isBlank(apiresult.getData()) ? null : objectMapper.readValue(
                            apiresult.getData(), TotalPayInfoVo.class);
                } else {
                    throw new RuntimeException(apiresult.getMessage());
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public TotalPay getTotalPayIdById(String totalPayId) {
        // Returns the whole TotalPay model of a successful Result looked up by totalPayId; failure
        // throws and a blank or unparsable reply gives null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("totalPayId", totalPayId);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getTotalPayIdById");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<TotalPay> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<TotalPay>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Order getOrderById(String orderId) {
        // Returns the Order model of a successful Result for one order id, with the usual throw on
        // failure and null on a blank or unparsable reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getOrderById");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Order> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Order>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfo(String entityId) {
        // Returns every OrderTimeInfo of an entity from the models list of the Result.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getOrderTimeInfoList");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<OrderTimeInfo> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<OrderTimeInfo>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<TaskResult> getTaskResults(String entityId, List<String> taskIdLists) {
        // The task id list is serialized by ParseContentUtils and posted to serverRoot; the models
        // list of a successful Result is returned.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String taskIdList = null;
        if (taskIdLists != null) {
            taskIdList = ParseContentUtils.writeValueAsString(taskIdLists, objectMapper);
        }
        params.put("taskIdList", taskIdList);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/get_task_result_list_by_task_ids");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<TaskResult> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<TaskResult>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void rejectedTask(String taskId, short status, TaskResult taskResult, String errorMessage, String entityId) {
        // Builds exactly the same fields as updateTask but posts them to rejected_task; when a
        // field is added to one of the two, the other usually needs it too.
        String resultMessage = null;
        if (taskResult != null) {
            try {
                resultMessage = objectMapper.writeValueAsString(taskResult);
            } catch (JsonProcessingException e) {
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("status", String.valueOf(status));
        params.put("resultMessage", resultMessage);
        params.put("errorMessage", errorMessage);
        params.put("entityId", entityId);
        params.put("dealDeviceId", callDeviceId);
        params.put("dealBusinessSubType", String.valueOf(dealBusinessSubType));
        // Like updateTask, this returns nothing on success, throws on a failed Result, and returns
        // quietly on a blank or unparsable reply.
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/rejected_task");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<String> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<String>>() {
                });
                if (result.isSuccess()) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Shop getShopByCode(String shopCode) {
        // Looks up a Shop by shop code under apiRoot and returns the model of a successful Result.
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        String url = String.format("%s%s", apiRoot, "/newwisdom/v1/getShopByCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<Shop> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<Shop>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public User login(String shopCode, String username, String password) {
        // Username and password are posted exactly as given together with shopCode; this method
        // applies no hashing or encoding of its own.
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        params.put("username", username);
        params.put("password", password);
        String url = String.format("%s%s", apiRoot, "/member/v1/waiterLogin");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<User> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<User>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public CloudTask getCloudTaskById(String taskId, String entityId) {
        // Differs from getByTaskId in both endpoint and return type: this one reads
        // get_task_by_task_id and returns the CloudTask model, not its TaskResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/get_task_by_task_id");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<CloudTask> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<CloudTask>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public SyncFileData downloadFile(String entityId) {
        // Returns the SyncFileData model of a successful Result for an entity; failure throws and
        // a blank or unparsable reply gives null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String url = String.format("%s%s", apiRoot, "/cashierload/downloadFile");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<SyncFileData> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<SyncFileData>>() {
                });
                if (result.isSuccess()) {
                    return result.getModel();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfoBySeatId(String entityId, List<String> seatIds) {
        // Only a non-empty list is serialized; a null list, an empty list and a failed
        // serialization, which is not printed, all send seatIds as null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String seatIdStr = null;
        if (seatIds != null && !seatIds.isEmpty()) {
            try {
                seatIdStr = objectMapper.writeValueAsString(seatIds);
            } catch (JsonProcessingException e) {
            }
        }
        params.put("seatIds", seatIdStr);
        String url = String.format("%s%s", apiRoot, "/getOrder/v1/getOrderTimeInfoListBySeatIds");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<OrderTimeInfo> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<OrderTimeInfo>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public UserStatusInfo getUserStatusInfoByWX(String weixinId, String weixinName, String imgUrl, String sex,
                                                String deviceId) {
        // The whole reply is mapped straight onto UserStatusInfo, with no envelope and no success
        // check, so a server-side error is only visible through whatever fields that object ends
        // up holding.
        Map<String, String> params = new HashMap<String, String>();
        params.put("weixinId", weixinId);
        params.put("weixinName", weixinName);
        params.put("imgUrl", imgUrl);
        params.put("sex", sex);
        params.put("deviceId", deviceId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/startWork");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            try {
                return objectMapper.readValue(resultStr, UserStatusInfo.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public boolean sendVerCode(String mobile, String weixinId) {
        // The reply is read into RemoteResult with Jackson rather than with getRemoteResult; code
        // 1 returns true and any other code throws with the message.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("weixinId", weixinId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/sendVerCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            try {
                RemoteResult result = objectMapper.readValue(resultStr, RemoteResult.class);
                if (result.getCode() == 1) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
                return true;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public String verifyCode(String mobile, String weixinId, String weixinName, String imgUrl, String sex, String code,
                             String deviceId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("weixinId", weixinId);
        params.put("weixinName", weixinName);
        params.put("imgUrl", imgUrl);
        params.put("sex", sex);
        params.put("code", code);
        params.put("deviceId", deviceId);

        String url = String.format("%s%s", apiRoot, "/permission/v1/verifyCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        // Uses isNotEmpty rather than isNotBlank, so a whitespace-only reply still goes to the
        // parser. It fails there and null is returned.
        if (StringUtils.isNotEmpty(resultStr)) {
            try {
                RemoteResult result = objectMapper.readValue(resultStr, RemoteResult.class);
                if (result.getCode() == 1) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
                // On code 1 the data string is handed back unparsed.
                return result.getData();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // For a null or empty reply, the raw response text is returned. A reply that fails to
        // parse gives null. A code other than 1 throws instead.
        return resultStr;

    }

    @Override
    public List<MemberUser> getListByMemberId(String memberId) {
        // The envelope is read with getRemoteResult and a code other than 1 throws before any
        // parsing; only then is the data text parsed a second time as a list of MemberUser.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/getListByMemberId");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            try {
                RemoteResult result = getRemoteResult(resultStr);
                if (result.getCode() == 1) {
                } else {
                    throw new RuntimeException(result.getMessage());

                }
                return objectMapper.readValue(result.getData(), new TypeReference<List<MemberUser>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public Waiter queryWaiterInfo(String customerRegisterId, boolean isShopName, boolean isRanking) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerRegisterId", customerRegisterId);
        // Both flags travel as "true" or "false" under getShopName and getRanking.
        params.put("getShopName", String.valueOf(isShopName));
        params.put("getRanking", String.valueOf(isRanking));
        String url = String.format("%s%s", apiRoot, "/waiter/v1/waiter_info");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            try {
                RemoteResult result = getRemoteResult(resultStr);
                if (result != null) {
                    if (result.getCode() == 1) {
                        // Code 1 parses data into a Waiter. Unlike several methods below, a data
                        // parse failure here is printed and gives null rather than a
                        // RuntimeException.
                        return objectMapper.readValue(result.getData(), Waiter.class);
                    } else {
                        throw new RuntimeException(result.getMessage());
                    }
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 获取RemoteResult 返回码信息
     */
    private RemoteResult getRemoteResult(String text) {
        // Reads the four envelope keys by hand with org.json, each one only if present, so a reply
        // without a code key leaves getCode() at whatever value a new RemoteResult starts with.
        // Invalid JSON is printed and the partly filled object is still returned; this method
        // never returns null, so callers can call getCode() on its result without a check.
        RemoteResult result = new RemoteResult();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(text);
            if (jsonObject.has("code")) {
                result.setCode(jsonObject.getInt("code"));
            }
            if(jsonObject.has("data")) {
                // data is read with getString and kept as text; most callers then run it through
                // Jackson a second time to get their typed object.
                result.setData(jsonObject.getString("data"));
            }
            if (jsonObject.has("message")) {
                result.setMessage(jsonObject.getString("message"));
            }
            if (jsonObject.has("status")) {
                // status is stored separately from code; registerPhone decides its answer from it.
                result.setStatus(jsonObject.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public String getCurrentTime() {
        Map<String, String> params = new HashMap<String, String>();
        String url = String.format("%s%s", apiRoot, "/system/v1/get_current_time");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
            } else {
                throw new RuntimeException(result.getMessage());
            }
            // The data text of a code-1 reply is returned unparsed, in whatever format the server
            // sends.
            return result.getData();
        }
        return null;
    }

    @Override
    public MemberUser bindWorkShop(String shopCode, String userName, String password, String time, String memberId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        params.put("userName", userName);
        params.put("password", password);
        params.put("time", time);
        params.put("memberId", memberId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/bindWorkShop");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            JSONObject jsonObject = null;
            try {
                // An unparsable reply leaves jsonObject null, which sends control to the else
                // branch below.
                jsonObject = new JSONObject(resultStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply holding both a code key and a status key is taken as a bind-status answer: a
            // new MemberUser gets only bindStatus and is returned, with no other fields set and no
            // detail lookup. If status cannot be read as an int, the error is printed and the
            // empty MemberUser is still returned.
            if (jsonObject != null && jsonObject.has("code") && jsonObject.has("status")) {
                MemberUser memberUser = new MemberUser();
                try {
                    memberUser.setBindStatus(jsonObject.getInt("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return memberUser;
            } else {
                // On the other path any non-blank message throws, even when code is 1, because the
                // message is checked before the code.
                RemoteResult result = getRemoteResult(resultStr);
                if(StringUtils.isNotBlank(result.getMessage())) {
                    throw new RuntimeException(result.getMessage());
                }
                // With a blank message, a code other than 1 returns null instead of throwing.
                if (result.getCode() == 1) {
                } else {
                    return null;
                }

                try {
                    // Success costs a second request: the record parsed from data supplies only
                    // its id, and getBindShopDetail fetches the full record that is returned.
                    // getBindShopDetail can throw a RuntimeException of its own, which is not
                    // caught here.
                    MemberUser memberUser = objectMapper.readValue(result.getData(), MemberUser.class);
                    MemberUser memberUserDetail = getBindShopDetail(memberUser.getId());
                    if (memberUserDetail != null) {
                        // The detail record's name is copied into shopName, so callers read the
                        // shop name from shopName on the returned object.
                        memberUserDetail.setShopName(memberUserDetail.getName());
                    }
                    return memberUserDetail;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    public boolean deleteShop(String id) {
        // Removes one bound shop by id: code 1 returns true, other codes throw, and a blank reply
        // returns false.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        String url = String.format("%s%s", apiRoot, "/permission/v1/deleteBindShop");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
            } else {
                throw new RuntimeException(result.getMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public ShopSwitch switchShop(String memberUserId, String userId, String entityId, String deviceId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberUserId", memberUserId);
        params.put("userId", userId);
        params.put("entityId", entityId);
        params.put("deviceId", deviceId);
        // The only method that posts to rerp4Root; it still goes through getBaseParams like the
        // rest.
        String url = String.format("%s%s", rerp4Root, "/rerp4/admin/login!switchShop.action");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            // Any non-blank message counts as an error whatever the code is, so a successful
            // switch reply must carry no message.
            if(StringUtils.isNotBlank(result.getMessage())) {
                throw new RuntimeException(result.getMessage());
            }
            // 解析返回数据
            try {
                ShopSwitch shopSwitch = new ShopSwitch();
                // The reply is parsed a second time as a whole, because the employee, entity and
                // user parts sit at the top level rather than inside data.
                JSONObject jsonObject = new JSONObject(resultStr);
                // Each part that is present is read as text and mapped by Jackson; a missing key
                // leaves that part of ShopSwitch unset.
                if (jsonObject.has("employee")) {
                    Employee employee = objectMapper.readValue(jsonObject.getString("employee"), Employee.class);
                    shopSwitch.setEmployee(employee);
                }
                if (jsonObject.has("entity")) {
                    Entity entity = objectMapper.readValue(jsonObject.getString("entity"), Entity.class);
                    shopSwitch.setEntity(entity);
                }
                if (jsonObject.has("shop")) {
                }
                if (jsonObject.has("user")) {
                    String userstr = jsonObject.getString("user");
                    User user = objectMapper.readValue(userstr, User.class);
                    shopSwitch.setUser(user);
                }
                // A failure while reading any part is printed and ends in the null return at the
                // bottom, never in a partly filled ShopSwitch.
                return shopSwitch;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public WXUser getWXUserByMemberId(String memberId) {
        // Fetches the WXUser linked to a member id from the data of a code-1 reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/getbyMemberId");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
                try {
                    // When data cannot be parsed, the error is printed and control falls through
                    // to the throw below, so a code-1 reply can still end in a RuntimeException.
                    return objectMapper.readValue(result.getData(), WXUser.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached for any code other than 1 and for a code-1 reply with unparsable data; only
            // a blank reply avoids both and returns null.
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }

	@Override
	public List<MemberUser> getNormalListByMemberId(String memberId) {
		// Same shape as getWXUserByMemberId but returns a list: code 1 with parseable data returns
		// it, and anything else with a non-blank reply throws.
		Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/getListAndNormalByMemberId");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
                try {
                    return objectMapper.readValue(result.getData(), new TypeReference<List<MemberUser>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException(result.getMessage());
        }
        return null;
	}

	@Override
	public MemberUser getBindShopDetail(String id) {
		MemberUser memberUser = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        String url = String.format("%s%s", apiRoot, "/permission/v1/getBindShopDetail");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
                String memberStr = result.getData();
                // !isNotBlank is the same test as isBlank: null, empty and whitespace-only data
                // all count as no record.
                if(!StringUtils.isNotBlank(memberStr)) {
                    return memberUser;
                }
                try {
                    memberUser = objectMapper.readValue(memberStr, MemberUser.class);
                    return memberUser;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException(result.getMessage());
        }
		return memberUser;
	}

	@Override
	public List<Report> queryReports(String employeeId) {
		// Unlike most methods here, a code other than 1 returns null quietly instead of throwing;
		// only a code-1 reply whose data cannot be parsed ends in a RuntimeException.
		List<Report> reports = null;
        Map<String, String> params = new HashMap<String, String>();
        // The key is EmployeeId with a capital E, unlike the camel-case keys used elsewhere in
        // this class.
        params.put("EmployeeId", employeeId);
        String url = String.format("%s%s", apiRoot, "/waiter/reports/v1/waiter_report_for_waiter");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result != null) {
                if (result.getCode() != 1) {
                    return reports;
                }
                try {
                    return objectMapper.readValue(result.getData(), new TypeReference<List<Report>>() {});
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw new RuntimeException(result.getMessage());
            }
        }
		return reports;
	}

	@Override
	public MemberUser changeBindWorkShop(String shopCode, String userName,
			String password, String time, String memberId) {
		// Follows the second half of bindWorkShop without its status shortcut or its message-first
		// check: code 1 parses the record and returns its detail through getBindShopDetail, and
		// anything else with a reply, including an unparsable record, throws.
		Map<String, String> params = new HashMap<String, String>();
        params.put("shopCode", shopCode);
        params.put("userName", userName);
        params.put("password", password);
        params.put("time", time);
        params.put("memberId", memberId);
        String url = String.format("%s%s", apiRoot, "/permission/v1/changeBindWorkShop");
        MemberUser memberUser = null;
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if (result.getCode() == 1) {
                try {
                    memberUser = objectMapper.readValue(result
                            .getData(), MemberUser.class);
                    // The parsed record supplies only its id; the returned object comes from a
                    // second request, with shopName set from its name.
                    MemberUser memberUserDetail = getBindShopDetail(memberUser.getId());
                    if (memberUserDetail != null) {
                        memberUserDetail.setShopName(memberUserDetail.getName());
                    }
                    return memberUserDetail;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached for any code other than 1 and for a code-1 reply whose record could not be
            // parsed.
            throw new RuntimeException(result.getMessage());
        }
		return null;
	}

	@Override
	public List<CloudTask> queryWaitingTasksWithMacCheck(long start,
			String entityId, String key) {
		// Sends the same fields as queryWaitingTasks to a different endpoint,
		// get_new_waiting_task_list_by_query, and handles the reply the same way.
		Map<String, String> params = new HashMap<String, String>();
        params.put("startId", String.valueOf(start));
        params.put("dealBusinessType", String.valueOf(bizSystemType));
        params.put("entityId", entityId);
        // The key argument travels under the field name mac.
        params.put("mac",key);

        String url = String.format("%s%s", serverRoot, "/api/juice/v1/task/get_new_waiting_task_list_by_query");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            Result<CloudTask> result;
            try {
                result = objectMapper.readValue(resultStr, new TypeReference<Result<CloudTask>>() {
                });
                if (result.isSuccess()) {
                    return result.getModels();
                } else {
                    throw new RuntimeException(result.getMessage());

                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
	}

	@Override
	public boolean feedBack(String moblieModel, String cashierVersion,
			String moblieManufacturers, String version, String appName,
			String email, String code, String shopName, String account,
			String backMemo, String type) {
		// Keys are posted with the spellings shown, such as moblieModel and moblieManufacturers,
		// and renaming one changes the request the server gets.
		Map<String, String> params = new HashMap<String, String>();
		params.put("moblieModel", moblieModel);
		params.put("cashierVersion", cashierVersion);
		params.put("moblieManufacturers", moblieManufacturers);
		params.put("version", version);
		params.put("appName", appName);
		params.put("email", email);
		params.put("code", code);
		params.put("shopName", shopName);
		params.put("account", account);
		params.put("backMemo", backMemo);
		params.put("type", type);
		String url = String.format("%s%s", apiRoot, "/feed/v1/waiter_back");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            // Code 1 returns true, any other code throws with the message, and a blank reply
            // returns false.
            if (result.getCode() == 1) {
                return true;
            }
            throw new RuntimeException(result.getMessage());
        }
		return false;
	}

    @Override
    public boolean uploadUserPrinter(String userId, String entityId, String printerIp, String paperWidth, String lineNum) {
        // All values are posted as strings; code 1 returns true, other codes throw, and a blank
        // reply returns false.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("entityId", entityId);
        params.put("printerIp", printerIp);
        params.put("paperWidth", paperWidth);
        params.put("lineNum", lineNum);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/uploadUserPrinter");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                return true;
            }else {
                throw new RuntimeException(result.getMessage());
            }
        }
        return false;
    }

    @Override
    public boolean uploadUserSettings(String userId, String entityId, String singlePrintMenu,
                                      String backDishPrintMenu, String turnTablesPrintMenu) {
        // Same contract as uploadUserPrinter for the three print-menu settings: true on code 1, a
        // throw on other codes, false on a blank reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("entityId", entityId);
        params.put("singlePrintMenu", singlePrintMenu);
        params.put("backDishPrintMenu", backDishPrintMenu);
        params.put("turnTablesPrintMenu", turnTablesPrintMenu);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/uploadUserSettings");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                return true;
            }else {
                throw new RuntimeException(result.getMessage());
            }
        }
        return false;
    }

    @Override
    public UserPrinter getUserPrinterByUserId(String userId, String entityId) {
        // Reads one user's printer record for an entity; a code other than 1 throws before data is
        // looked at.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/getUserPrinterByUserId");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            try {
                // Blank data and the literal text [] are both treated as no record and give null;
                // any other data must map onto a single UserPrinter, or the error is printed and
                // null is returned.
                if(StringUtils.isNotBlank(result.getData())
                        && !"[]".equals(result.getData())) {
                    return objectMapper.readValue(result.getData(),UserPrinter.class);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public UserSetting getUserSettingsByUserId(String userId, String entityId) {
        // Same flow as getUserPrinterByUserId, mapping the data onto a UserSetting instead.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("entityId", entityId);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/getUserSettingsByUserId");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            try {
                // Here too blank data or the literal [] gives null, so a stored empty list is
                // never returned as an object.
                if(StringUtils.isNotBlank(result.getData())
                        && !"[]".equals(result.getData())) {
                    return objectMapper.readValue(result.getData(),UserSetting.class);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean uploadUserSeatList(List<UserSeat> seats) {
        Map<String, String> params = new HashMap<String, String>();
        // seatList starts as the empty string rather than null, so a null list or a failed
        // serialization, which is printed, posts an empty value.
        String seatList = "";
        if(seats != null) {
            try {
                seatList = objectMapper.writeValueAsString(seats);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // The whole seat list goes as one JSON array string under seatList; code 1 returns true
        // and any other code throws.
        params.put("seatList",seatList);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/uploadUserSeatList");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                return true;
            }else {
                throw new RuntimeException(result.getMessage());
            }
        }
        return false;
    }

    @Override
    public List<UserSeat> getUserSeatList(String userId, String entityId, String seatIdList) {
        // seatIdList is posted as the caller's string without change; the data of a code-1 reply
        // is parsed as a list of UserSeat.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("entityId", entityId);
        params.put("seatIdList", seatIdList);
        String url = String.format("%s%s", apiRoot,"/user/settings/v1/getUserSeatList");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            try {
                // An unparsable list is printed and gives null, while a code other than 1 has
                // already thrown above.
                return objectMapper.readValue(result.getData(),new TypeReference<List<UserSeat>>(){});
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getQueryWaitingTasksUrl(String root, Map<String, String> getParamsMap, long start, String entityId) {
        // Builds a GET URL for the endpoint used by queryWaitingTasks instead of posting to it,
        // and signs the URL locally with SignGenerator.client.
        StringBuilder sb = new StringBuilder(root);
        sb.append("/api/juice/v1/task/get_waiting_task_list_by_query");
        Map<String, String> params = new HashMap<String, String>();
        params.put("startId", String.valueOf(start));
        params.put("dealBusinessType", String.valueOf(bizSystemType));
        params.put("entityId", entityId);
        // The timestamp is in whole seconds: 12345678 ms divided by 1000 gives 12345, the
        // remainder dropped by integer division.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> signParamsMap = new HashMap<String, String>();
        // The signed map is the caller's parameters plus the task fields; because the task fields
        // are put second, they win on any shared key.
        signParamsMap.putAll(getParamsMap);
        signParamsMap.putAll(params);
        // The sign is computed before it is put into params, so it is never part of its own input,
        // yet it still ends up in the query string.
        params.put("sign", SignGenerator.client(appSecret, signParamsMap));
        // The caller's parameters are written first, each pair followed by &, in the iteration
        // order of that map.
        if (getParamsMap != null) {
            sb.append("?");
            for (String str : getParamsMap.keySet()) {
                sb.append(str).append("=").append(getParamsMap.get(str)).append("&");
            }
            // 去掉最后一个&
            if (sb.indexOf("&", sb.length() - 1) > 0) {
                // The check finds an & only in the last position, e.g. "...?a=1&" loses its final
                // character and becomes "...?a=1".
                sb = sb.delete(sb.length() - 1, sb.length());
            }
        }
        if (params != null) {
            // With getParamsMap {a=1} and start 5, the result reads root +
            // "/api/juice/v1/task/get_waiting_task_list_by_query?a=1&startId=5&dealBusinessType=...&entityId=...&timestamp=...&sign=...",
            // with the pairs of each map in hash order.
            sb.append("&");
            for (String str : params.keySet()) {
                sb.append(str).append("=").append(params.get(str)).append("&");
            }
            // 去掉最后一个&
            if (sb.indexOf("&", sb.length() - 1) > 0) {
                // params always holds five entries at this point, the four task fields plus sign,
                // so the loop always leaves one trailing & for this step to remove.
                sb = sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }


    @Override
    public SysNotificationResult getSysNotification(String serverRoot) {
        // The serverRoot argument, not the field of the same name, fills the %s of
        // SYSNOTIFICATION; a null argument skips the request and returns null.
        SysNotificationResult result = null;
        if (serverRoot != null) {
            String url = String.format(SYSNOTIFICATION, serverRoot);
            try {
                // The post carries null params, so no base parameters are added to this request.
                String resultStr = OkHttpUtils.post(url, null, application);
                result = objectMapper.readValue(resultStr, SysNotificationResult.class);
            } catch (Throwable e) {
                result = null;
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int getSysNotificationCount(String serverRoot) {
        // Returns 0 for a null root and for any Throwable, so a result of 0 does not tell no
        // notifications apart from a failed request.
        int count = 0;
        if (serverRoot != null) {
            String url = String.format(SYSNOTIFICATIONCOUNT, serverRoot);
            try {
                String resultStr = OkHttpUtils.post(url, null, application);
                SysNotificationCount sysNotificationCount = objectMapper.readValue(resultStr,
                        SysNotificationCount.class);
                // The count field of the parsed reply is returned as it is.
                count = sysNotificationCount.getSysNotificationCount();
            } catch (Throwable ce) {
                ce.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public boolean acceptComment(String waiterMemberId,String waiterUserId, String orderId,
			String shopEntityId) {
    	// Records a comment link between a waiter and an order in a shop; code 1 returns true, any
    	// other code throws, and a blank reply returns false.
    	Map<String, String> params = new HashMap<String, String>();
        params.put("waiterMemberId", waiterMemberId);
        params.put("waiterUserId", waiterUserId);
        params.put("orderId", orderId);
        params.put("shopEntityId", shopEntityId);
        String url = String.format("%s%s", apiRoot,"/waiter/v1/accept_comment");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            if(result.getCode() == 1) {
            	return true;
            }
        }
		return false;
	}

    @Override
    public int isOrderWaiterExit(String orderId) {
        // Asks whether an order has a waiter and returns the integer in data of a code-1 reply;
        // any other code throws.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        String url = String.format("%s%s", apiRoot,"/waiter/v1/is_order_waiter_Exit");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            try {
                // Integer.valueOf also throws NumberFormatException for null data, so missing or
                // non-numeric data falls to the fallback below, e.g. data "0" gives 0 and data "x"
                // gives 1.
                return Integer.valueOf(result.getData());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both a blank reply and an unreadable number return 1.
        return 1;
    }

    @Override
    public List<WaiterReviews> getWaiterReviews(String memberId, int page, int pageSize) {
        // memberId is sent as customerRegisterId and pageSize as page_size; both page values
        // travel as decimal text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerRegisterId", memberId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        String url = String.format("%s%s", apiRoot,"/waiter/comments/v1/comment_list_for_waiter");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }

            try {
                return objectMapper.readValue(result.getData(), new TypeReference<List<WaiterReviews>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	@Override
	public boolean updateOrderId(String entityId, String orderId, String waitingOrderId) {
		// Never throws on a failed reply: a code other than 1 and a blank reply both return false.
		Map<String, String> params = new HashMap<String, String>();
		params.put("entityId", entityId);
		params.put("orderId", orderId);
		params.put("waitingOrderId", waitingOrderId);
		String url = String.format("%s%s", apiRoot,"/cashierorder/v1/updateOrderId");
		params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            	return true;
            }
        }
		return false;
	}

	@Override
	public ScanBean queryScanInfo(String qrUrl) {
		// The URL is posted under the key qrurl. Code 1 with parseable data returns a ScanBean;
		// any other reply, including code 1 with unparsable data, ends in the throw below.
		Map<String, String> params = new HashMap<String, String>();
		params.put("qrurl", qrUrl);
		String url = String.format("%s%s", apiRoot,"/qrcode/v1/scanBean");
		params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
             try {
                 return objectMapper.readValue(result.getData(), ScanBean.class);
             } catch (JsonParseException e) {
                 e.printStackTrace();
             } catch (JsonMappingException e) {
                 e.printStackTrace();
             } catch (IOException e) {
                 e.printStackTrace();
             }
         }
         throw new RuntimeException(result.getMessage());
     }
        return null;
    }

    @Override
    public boolean registerPhone(String phoneNum) {
        // Posts the number as mobile and checks its member status.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        String url = String.format("%s%s", apiRoot,"/member/v1/member_exists");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            // Returns true only for a code-1 reply whose status field equals 2; code 1 with any
            // other status, or with none, gives false.
            return result.getStatus()==2;
        }
        return false;
    }

    @Override
    public boolean sendVerCode(String phoneNum) {
        // isOk is never reassigned, so a code-1 reply always yields true; other codes throw and a
        // blank reply gives false.
        boolean isOk = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        String url = String.format("%s%s", apiRoot,"/member/v1/send_verCode");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            return isOk;
        }
        return false;
    }

    @Override
    public boolean verifyCode(String phoneNum, String code) {
        // Same contract as the one-argument sendVerCode: true on code 1, a throw on any other
        // code, false on a blank reply.
        boolean isOk = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("code", code);
        String url = String.format("%s%s", apiRoot,"/member/v1/verify_code");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            return isOk;
        }
        return false;
    }

    @Override
    public UserStatusInfo loginByPhone(String phoneNum, String password, String deviceId) {
        // Code 1 parses data into a UserStatusInfo; the path segment memer_login is used exactly
        // as written.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("password", password);
        params.put("deviceId", deviceId);
        String url = String.format("%s%s", apiRoot,"/member/v1/memer_login");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                String data = result.getData();
                try {
                    return objectMapper.readValue(data, UserStatusInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached for any code other than 1 and for a code-1 reply whose data could not be
            // parsed.
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }

    @Override
    public boolean resetPassword(String phoneNum) {
        // Posts to forget_password with the number only; true on code 1, a throw on other codes,
        // false on a blank reply.
        boolean isOk = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        String url = String.format("%s%s", apiRoot,"/member/v1/forget_password");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            return isOk;
        }
        return false;
    }

    @Override
    public UserStatusInfo setRegisterPhonePassWord(String phoneNum, String pwd) {
        // Registers a password for a number and, on code 1, returns the UserStatusInfo parsed from
        // data; an unparsable reply still ends in the throw below.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("password", pwd);
        String url = String.format("%s%s", apiRoot,"/member/v1/member_register");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                String data = result.getData();
                try {
                    return objectMapper.readValue(data, UserStatusInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }

    @Override
    public boolean changePassword(String oldPWd, String newPwd, String memberId) {
        // true on code 1, a throw on any other code, false on a blank reply.
        boolean isOk = true;
        Map<String, String> params = new HashMap<String, String>();
        // The two passwords are sent under md5OldPwd and md5NewPwd exactly as passed; this method
        // does no hashing of its own.
        params.put("md5OldPwd", oldPWd);
        params.put("md5NewPwd", newPwd);
        params.put("customerRegisterId", memberId);
        String url = String.format("%s%s", apiRoot,"/member/v1/change_password");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
            }else {
                throw new RuntimeException(result.getMessage());
            }
            return isOk;
        }
        return false;
    }

    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd) {
        // Two-argument reset posts to member_reset_password and returns the UserStatusInfo in the
        // data of a code-1 reply, throwing otherwise.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("password", pwd);
        String url = String.format("%s%s", apiRoot,"/member/v1/member_reset_password");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                String data = result.getData();
                try {
                    return objectMapper.readValue(data, UserStatusInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }

    @Override
    public String getserverStateDetection(String api) {
        // SleepUtils.sleep(3000L) runs before anything else, and only then is the health path, api
        // plus /check_health, posted with null params.
        SleepUtils.sleep(3000L);
        String result;
        String url = String.format(SERVERSTATEDETECTION, api);
        try {
            String resultStr = OkHttpUtils.post(url, null, application);
            result = resultStr;
        } catch (Throwable e) {
            // Any Throwable from the post is returned as its message instead of being thrown, so
            // the result is either the server's raw text or an error description, which can be
            // null when the exception carries no message.
            result = e.getMessage();
        }
        return result;
    }

    @Override
    public String scanMenuCode(String qrcode, String entityId) {
    	// The code is posted under the key shorUrl together with the entity id.
    	Map<String, String> params = new HashMap<String, String>();
        params.put("shorUrl", qrcode);
        params.put("entityId", entityId);
        String url = String.format("%s%s", apiRoot,"/qrcode/v1/getMenuWithShortUrl");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
        	String menuId = null;
            RemoteResult result = getRemoteResult(resultStr);
            try {
                if(result.getCode() == 1) {
                	// Only a code-1 reply whose data is a JSON object with a menuId key returns
                	// that id.
                	JSONObject object = new JSONObject(result.getData());
                	if(object.has("menuId")) {
                		menuId = object.getString("menuId");
                		return menuId;
                	}
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
            // Every other outcome with a reply, including a parse error caught as Exception and a
            // missing menuId key, ends here with the reply message.
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }

    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd, String code) {
        // Three-argument reset adds the verification code and posts to new_member_reset_password;
        // the reply is handled the same way as in the two-argument form.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("password", pwd);
        params.put("code", code);
        String url = String.format("%s%s", apiRoot,"/member/v1/new_member_reset_password");
        params = ApiBaseParamUtil.getBaseParams(appSecret, apiParamMap, params);
        String resultStr = OkHttpUtils.post(url, params, application);
        if (StringUtils.isNotBlank(resultStr)) {
            RemoteResult result = getRemoteResult(resultStr);
            if(result.getCode() == 1) {
                String data = result.getData();
                try {
                    return objectMapper.readValue(data, UserStatusInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new RuntimeException(result.getMessage());
        }
        return null;
    }
}
