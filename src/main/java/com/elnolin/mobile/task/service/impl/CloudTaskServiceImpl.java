/*
 * Keeps a local table of cloud tasks in step with a remote task service, and also forwards many
 * order, seat, menu balance, shop, member and waiter calls to that service. Incoming tasks are
 * polled from the remote side starting after the largest waitingTaskId kept in shared preferences,
 * then filtered and stored by saveCloudTask. Status changes flow through updateTask,
 * updateLocalTask and their variants, which write the local row and report to the remote service.
 * Outgoing tasks are stored locally first, uploaded, and removed again when the upload does not
 * return true. Housekeeping methods expire, time out or soft-delete old rows, mostly by setting
 * IsValid to false rather than removing them.
 */
package com.elnolin.mobile.task.service.impl;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.ralsalor.ap.storage.BatchSql;
import com.ralsalor.ap.storage.ExecSqlItem;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.StorageService;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.ShopSwitch;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.task.vo.MiniFireInstance;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.eatery.vo.SendResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceOfOrderVo;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.eatery.work.vo.TotalPayInfoVo;
import com.elnolin.embed.Page;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.message.client.vo.MessageType;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.support.IExecuteCallback;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.OpenTimeUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.util.TagUtils;
import com.elnolin.mobile.task.CloudTaskRegist;
import com.elnolin.mobile.task.R;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.service.IRemoteCloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.CustomerOrder;
import com.elnolin.mobile.task.vo.MiniWaiterNewOrder;
import com.elnolin.mobile.task.vo.PrintCustomer;
import com.elnolin.mobile.task.vo.PrintOrder;
import com.elnolin.setting.bo.UserPrinter;
import com.elnolin.setting.bo.UserSetting;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.MiniCloudTask;
import com.elnolin.waiter.bo.Report;
import com.elnolin.waiter.bo.ScanBean;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.waiter.bo.WaiterReviews;
import com.elnolin.weichat.bo.UserStatusInfo;
import com.elnolin.weichat.bo.WXUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CloudTaskServiceImpl implements ICloudTaskService {
    /**
     * Statements run by clearExpiredCloudTask, each with the current time in milliseconds bound to
     * its single placeholder. (?-CREATETIME)/1000 is the task's age in seconds, so a row matches
     * once its EXPIREDTIME, in seconds, is below that age: a task created 130000 ms ago with
     * EXPIREDTIME 120 has age 130 and matches. The first statement deletes matching type-111 rows
     * outright; the second only changes the status of matching rows whose status is 1, 2 or 6.
     */
    private static final ClearItem[] SQL_CLEAR_CLOUDTASK = new ClearItem[]{

            new ClearItem(CloudTask.class, "DELETE FROM CLOUDTASK WHERE TASKTYPE=111 and EXPIREDTIME<((?-CREATETIME)/ 1000)"),// 消息过期删除

            new ClearItem(CloudTask.class, "UPDATE CLOUDTASK SET STATUS=5 WHERE STATUS in(1,2,6) and EXPIREDTIME<((?-CREATETIME)/ 1000)"),
    };
    /**
     * Period selectors compared with the currentPeriod argument of
     * getUncheckedTakeoutWithPeriodNum: HOUR keeps orders reserved less than an hour ahead, and
     * HOUR_AFTER keeps those reserved more than an hour ahead.
     */
    private final Short HOUR = 1;
    public final Short HOUR_AFTER = 2;
    /**
     * 远程操作CloudTask服务
     */
    private IRemoteCloudTaskService remoteCloudTaskService;
    /**
     * 基础服务
     */
    private IBaseService baseService;
    /**
     * 点单存储
     */
    private IInstanceService instanceService;

    /**
     * Cache store; reloadInstances clears its Instance entries after replacing an order's local
     * instances.
     */
    private StorageService storageService;
    /**
     * 平台信息
     */
    private Platform platform;
    /**
     * 配置信息服务
     */
    private IConfigService configService;
    /**
     * 沽清服务
     */
    private IMenuBalanceService menuBalanceService;
    /**
     * sharepreference 保存最后的任务id
     */
    private SharedPreferences sp;
    /**
     * 云消息类型注册
     */
    private CloudTaskRegist cloudTaskRegist;
    /**
     * 今天
     */
    private Date today;
    /**
     * 数据解析
     */
    private ObjectMapper objectMapper;
    /**
     * 上下文
     */
    private Application application;

    /**
     * Task types counted and listed by getAddInstanceCloudTasksCount and getAddInstanceCloudTasks.
     */
    private List<Integer> addInstanceType = new ArrayList<Integer>(Arrays.asList(101, 102, 1001, 1002));
    /**
     * 待处理的消息
     */
    private List<Integer> dealMsgType = new ArrayList<Integer>(Arrays.asList(111, 141, 112));

    /**
     * Stores the collaborators and derives the rest: the shared preferences holding the
     * waitingTaskId polling cursor, the JSON mapper taken from the platform so task content is
     * parsed the same way as elsewhere, and the start of the current day.
     */
    public CloudTaskServiceImpl(Application app, Platform platform, IRemoteCloudTaskService remoteCloudTaskService, IBaseService baseService,
                                IInstanceService instanceService, IMenuBalanceService menuBalanceService, IConfigService configService, StorageService storageService,
                                CloudTaskRegist cloudTaskRegist) {
        this.application = app;
        this.platform = platform;
        this.remoteCloudTaskService = remoteCloudTaskService;
        this.baseService = baseService;
        this.instanceService = instanceService;
        this.menuBalanceService = menuBalanceService;
        this.configService = configService;
        this.storageService = storageService;
        this.sp = ShareUtils.getSP(application);
        this.today = DateUtils.getDayStart(new Date());
        objectMapper = platform.getObjectMapper();
        this.cloudTaskRegist = cloudTaskRegist;
    }

    @Override
    public void lockTask(String taskId, String entityId) {
        // TagUtils.start and TagUtils.end bracket only the remote lock call, under the same tag
        // name.
        TagUtils.start("remoteCloudTaskService-lockTask", "remoteCloudTaskService-lockTask");
        remoteCloudTaskService.lockTask(taskId, entityId);
        TagUtils.end("remoteCloudTaskService-lockTask");
    }

    @Override
    public void unLockTask(String taskId, String entityId) {
        remoteCloudTaskService.unLockTask(taskId, entityId);
    }

    @Override
    public CloudTask getCloudTaskById(String taskId) {
        // Reads only the local store, and a blank id returns null without a lookup; the
        // two-argument overload fetches from the remote service instead.
        return StringUtils.isNotBlank(taskId) ? baseService.get(CloudTask.class, taskId) : null;
    }

    @Override
    public CloudTask createCloudTask(String cloudTaskId, String refTaskId, String content, Integer taskType, Short status, String areaId, String seatId,
                                     String entityId, String errorMsg, String resultMessage, String callDeviceId, String orderId, String showContent,
                                     String showResult, Long expiredTime, Short source) {
        // Builds a fully populated task with create and op time set to now, IsValid true and
        // version 1. Every argument is copied as given, including nulls.
        CloudTask cloudTask = new CloudTask();
        cloudTask.setAreaId(areaId);
        cloudTask.setCallDeviceId(callDeviceId);
        cloudTask.setContent(content);
        cloudTask.setCreateTime(System.currentTimeMillis());
        cloudTask.setEntityId(entityId);
        cloudTask.setErrorMsg(errorMsg);
        cloudTask.setExpiredTime(expiredTime);
        cloudTask.setIsValid(Base.TRUE);
        cloudTask.setOpTime(System.currentTimeMillis());
        cloudTask.setOrderId(orderId);
        cloudTask.setRefTaskId(refTaskId);
        cloudTask.setSeatId(seatId);
        cloudTask.setShowContent(showContent);
        cloudTask.setShowResult(showResult);
        cloudTask.setStatus(status);
        cloudTask.setTaskType(taskType);
        cloudTask.setSource(source);
        cloudTask.setLastVer(1);

        // A caller-supplied id is kept and stored with saveProtocol; otherwise save is used, and
        // the uploadTask methods afterwards read the id back through task.getId() to send it.
        if (StringUtils.isNotBlank(cloudTaskId)) {
            cloudTask.setId(cloudTaskId);
            baseService.saveProtocol(cloudTask);
        } else {
            baseService.save(cloudTask);
        }
        return cloudTask;
    }

    @Override
    public boolean updateTask(String taskId, short status, String entityId, String msg, String memo) {
        // Both ids must be non-blank, and the local task must exist and not already be in a final
        // fail or success state; otherwise nothing is sent and false is returned. The local row is
        // updated before the remote call, so if the remote call throws, the new status is already
        // stored locally. The remote side receives the task's stored error message and a
        // TaskResult built from this device's call id and the task's order id.
        if (StringUtils.isNotBlank(taskId) && StringUtils.isNotBlank(entityId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null && !CloudTask.STATUS_PROCESS_FAIL.equals(cloudTask.getStatus())
                    && !CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                TaskResult taskResult = new TaskResult(platform.getCallDeviceId(), taskId, status, cloudTask.getOrderId(), msg, memo);
                updateCloudTask(cloudTask, status);
                remoteCloudTaskService.updateTask(taskId, status, taskResult, cloudTask.getErrorMsg(), entityId);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean updateTask(String taskId, String refTaskId, short status, String orderId, String errorMessage, String entityId, String msg, String memo) {
        boolean result = false;
        // Unlike the five-argument overload, there is no check on the current status, and the
        // remote service is told even when no local row exists. The caller supplies the order id
        // and error message instead of having them read from the task.
        if (StringUtils.isNotBlank(taskId) && StringUtils.isNotBlank(entityId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null) {
                updateCloudTask(cloudTask, status);
            }

            // The referenced task, when there is one, gets the same status, so both rows end up in
            // step.
            if (StringUtils.isNotBlank(refTaskId)) {
                CloudTask refCloudTask = baseService.get(CloudTask.class, refTaskId);
                if (refCloudTask != null) {
                    updateCloudTask(refCloudTask, status);
                    Log.i("CLOUDMESSAGE", "refCloudTask status:" + refCloudTask.getStatus() + " / " + status);
                }
            }

            TaskResult taskResult = new TaskResult(platform.getCallDeviceId(), taskId, status, orderId, msg, memo);
            remoteCloudTaskService.updateTask(taskId, status, taskResult, errorMessage, entityId);
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateLocalTask(String taskId, Short status, String content, String errorMsg, String showContent, String resultMessage, String showResult,
                                   String memo) {

        boolean result = false;
        // Overwrites the status, content, error, show and result fields on the local row only;
        // nothing goes to the remote service. Null arguments overwrite the stored values with
        // null.
        if (StringUtils.isNotBlank(taskId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null) {
                cloudTask.setStatus(status);
                cloudTask.setContent(content);
                cloudTask.setErrorMsg(errorMsg);
                cloudTask.setShowContent(showContent);
                cloudTask.setResultMessage(resultMessage);
                cloudTask.setShowResult(showResult);
                // A blank resultMessage is replaced by memo, so resultMessage "" with memo "ok"
                // stores "ok".
                if (StringUtils.isBlank(resultMessage)) {
                    cloudTask.setResultMessage(memo);
                }
                baseService.saveProtocol(cloudTask);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean updateLocalTask(String taskId, Short status) {
        boolean result = false;
        // Status-only local change; returns false for a blank id or a missing row.
        if (StringUtils.isNotBlank(taskId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null) {
                cloudTask.setStatus(status);
                baseService.saveProtocol(cloudTask);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean updateLocalTask(String taskId, Short status, String memo, String errorMessage) {
        // Applies a status reported back for a task to the local row, to the instances of its
        // order for order task types, and to its referenced task. Returns true only when a local
        // row existed and was not skipped by the status or type checks below.
        boolean result = false;
        if (StringUtils.isNotBlank(taskId)) {

            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);

            // With no local row, a FAIL status triggers a remote fetch through
            // getCloudTaskById(taskId, entityId), which stores the task locally only for some
            // types. The method still returns false in that case.
            if (cloudTask == null) {
                if (TaskResult.STATUS_PROCESS_FAIL.equals(status) && StringUtils.isNotEmpty(platform.getEntityId())) {
                    getCloudTaskById(taskId, platform.getEntityId());
                }
            } else if (TaskResult.STATUS_IN_PROCESS.equals(status) || TaskResult.STATUS_PROCESSED_BY_WAITER.equals(status)) {
                // 进行中的消息不更新
                return false;
            } else {
                // 消息不存在时按超时处理
                if (CloudTask.STATUS_NO_EXIT.equals(status)) {
                    // STATUS_NO_EXIT is turned into STATUS_TIME_OUT only in the local variable,
                    // which then drives the branches below and the status given to the referenced
                    // task. The task's own status field is not set in this case.
                    status = CloudTask.STATUS_TIME_OUT;
                } else {
                    cloudTask.setStatus(status);
                }

                // Type 123 stops here and returns false. The status set above stays in memory and
                // is not saved.
                if (123 == cloudTask.getTaskType()) {
                    return false;
                }

                // Type 111 rows are also marked invalid when their status is saved.
                if (111 == cloudTask.getTaskType()) {
                    cloudTask.setIsValid(Base.FALSE);
                    baseService.saveProtocol(cloudTask);
                } else if (1010 == cloudTask.getTaskType()
                        || 1001 == cloudTask.getTaskType()
                        || 1002 == cloudTask.getTaskType()) {
                    // 更新点单状态
                    MiniWaiterNewOrder waiterNewOrder = ParseContentUtils.parseMiniWaiterNewOrder(cloudTask.getContent(), objectMapper);
                    // When the task content does not parse, only the status is saved below.
                    // confirmInstanceIds starts as every instance id in the order and is narrowed
                    // to the failures further down.
                    if (waiterNewOrder != null) {
                        List<MiniFireInstance> instances = waiterNewOrder.getInstances();
                        List<String> confirmInstanceIds = new ArrayList<String>();
                        if (null != instances) {
                            for (MiniFireInstance instance : instances) {
                                confirmInstanceIds.add(instance.getId());
                            }
                        }
                        // 点单存储更新
                        if (CloudTask.STATUS_PROCESS_FAIL.equals(status) || CloudTask.STATUS_TIME_OUT.equals(status)) {
                            // 消息处理失败 ， 将对应的点单处理失败
                            instanceService.updateInstanceStatus(confirmInstanceIds, Instance.STATUS_PROCESS_FAIL);
                        } else if (CloudTask.STATUS_PROCESS_SUCCESS.equals(status)) {
                            // 根据提交结果更新点单状态
                            if (StringUtils.isNotBlank(memo)) {
                                // memo carries the serialized send result. When it parses, it
                                // decides which instances succeeded; a blank or unparseable memo
                                // leaves the instances untouched.
                                SendResult sendResult = ParseContentUtils.parseSendResult(memo, objectMapper);
                                if (sendResult != null) {

                                    // All error messages are concatenated with no separator into
                                    // the task's error field, so ["a","b"] gives "ab".
                                    String[] errorMsgs = sendResult.getErrorMsgs();
                                    if (errorMsgs != null && errorMsgs.length > 0) {
                                        StringBuilder sb = new StringBuilder();
                                        for (String errorMsg : errorMsgs) {
                                            sb.append(errorMsg);
                                        }
                                        cloudTask.setErrorMsg(sb.toString());
                                    }
                                    // The result message becomes the JSON of the returned order.
                                    // When there are success ids, showResult below becomes the
                                    // JSON list of those ids.
                                    cloudTask.setResultMessage(ParseContentUtils.writeValueAsString(sendResult.getOrder(), objectMapper));
                                    String[] successInstanceIds = sendResult.getSuccessInstanceIds();
                                    List<MiniFireInstance> successfulInstances = new ArrayList<MiniFireInstance>();
                                    List<MiniFireInstance> failureInstances = new ArrayList<MiniFireInstance>();

                                    // Removing every success id leaves confirmInstanceIds holding
                                    // only the failures. Example: instances a, b and c with
                                    // success ids [a, c] leave [b], so b is set to PROCESS_FAIL
                                    // and a and c to NORMAL. Success ids that are not among the
                                    // order's instances are still set to NORMAL.
                                    if (successInstanceIds != null) {
                                        for (String successInstanceId : successInstanceIds) {
                                            if (confirmInstanceIds.contains(successInstanceId)) {
                                                confirmInstanceIds.remove(successInstanceId);
                                            }
                                        }
                                        instanceService.updateInstanceStatus(confirmInstanceIds, Instance.STATUS_PROCESS_FAIL);
                                        instanceService.updateInstanceStatus(Arrays.asList(successInstanceIds), Instance.STATUS_NORMAL);
                                        cloudTask.setShowResult(ParseContentUtils.writeValueAsString(Arrays.asList(successInstanceIds), objectMapper));
                                    } else {
                                        // With no success ids, every instance in the order is
                                        // marked failed.
                                        instanceService.updateInstanceStatus(confirmInstanceIds, Instance.STATUS_PROCESS_FAIL);
                                    }

                                    // Splits the order's instances by the narrowed id list, so the
                                    // summary stored in showContent names the successes and the
                                    // failures separately. A null instance list gives an empty
                                    // summary.
                                    for (MiniFireInstance miniFireInstance : instances != null ? instances : new ArrayList<MiniFireInstance>()) {
                                        if (confirmInstanceIds.contains(miniFireInstance.getId())) {
                                            failureInstances.add(miniFireInstance);
                                        } else {
                                            successfulInstances.add(miniFireInstance);
                                        }
                                    }
                                    String processSucessInstances = processSucessInstances(successfulInstances, failureInstances);
                                    cloudTask.setShowContent(processSucessInstances);
                                }
                            }
                        }
                    }

                    // Saves the status set earlier together with any result fields, even when the
                    // content or memo yielded nothing.
                    baseService.saveProtocol(cloudTask);
                } else if (101 == cloudTask.getTaskType()
                        || 102 == cloudTask.getTaskType()) {
                    // Types 101 and 102, like every other type, store memo as the result message
                    // and errorMessage as the error field.
                    cloudTask.setResultMessage(memo);
                    cloudTask.setErrorMsg(errorMessage);
                    baseService.saveProtocol(cloudTask);
                } else {
                    cloudTask.setResultMessage(memo);
                    cloudTask.setErrorMsg(errorMessage);
                    baseService.saveProtocol(cloudTask);
                }

                // The referenced task takes the same, possibly translated, status unless it has
                // already reached PROCESS_SUCCESS, which is never overwritten here.
                if (StringUtils.isNotBlank(cloudTask.getRefTaskId())) {
                    CloudTask refCloudTask = getCloudTaskById(cloudTask.getRefTaskId());
                    if (refCloudTask != null && !CloudTask.STATUS_PROCESS_SUCCESS.equals(refCloudTask.getStatus())) {
                        refCloudTask.setStatus(status);
                        baseService.saveProtocol(refCloudTask);
                    }
                }

                result = true;
            }
        }
        return result;
    }

    /**
     * Builds the readable summary stored as showContent. Names in each group are joined by "、",
     * the last name is followed by "等", then come the group count and a success or failure phrase.
     * For example, successes [A, B] and failures [C] give "品名：A、B等2个商品下单成功。品名：C等1个商品下单失败，可能被沽请。".
     * Empty or null groups add nothing, so two empty groups give an empty string.
     */
    private String processSucessInstances(List<MiniFireInstance> successfulInstances, List<MiniFireInstance> failureInstances) {

        StringBuffer memo = new StringBuffer();
        if (successfulInstances != null && !successfulInstances.isEmpty()) {
            memo.append("品名：");
            for (int i = 0; i < successfulInstances.size(); i++) {
                MiniFireInstance miniFireInstance = successfulInstances.get(i);
                if (i == successfulInstances.size() - 1) {
                    memo.append(miniFireInstance.getName()).append("等");
                } else {
                    memo.append(miniFireInstance.getName()).append("、");
                }
            }
            memo.append(successfulInstances.size()).append("个商品下单成功。");
        }

        if (failureInstances != null && !failureInstances.isEmpty()) {
            memo.append("品名：");
            for (int i = 0; i < failureInstances.size(); i++) {
                MiniFireInstance miniFireInstance = failureInstances.get(i);
                if (i == failureInstances.size() - 1) {
                    memo.append(miniFireInstance.getName()).append("等");
                } else {
                    memo.append(miniFireInstance.getName()).append("、");
                }
            }
            memo.append(failureInstances.size()).append("个商品下单失败，可能被沽请。");
        }
        return memo.toString();
    }

    @Override
    public boolean uploadTask(String taskId, int taskType, String content) {
        // Creates a new outgoing task that answers an existing local task. Area, seat and order
        // come from the source task, refTaskId points at it, expiry is 120 and source is FALSE.
        // Needs the source row and a non-blank entity id; otherwise returns false.
        if (StringUtils.isNotBlank(taskId)) {
            CloudTask srcTask = baseService.get(CloudTask.class, taskId);
            if (srcTask != null && StringUtils.isNotBlank(platform.getEntityId())) {
                CloudTask task = createCloudTask(null, taskId, content, taskType, CloudTask.STATUS_UN_PROCESS, srcTask.getAreaId(), srcTask.getSeatId(),
                        platform.getEntityId(), "", "", platform.getCallDeviceId(), srcTask.getOrderId(), "", "", 120L, Base.FALSE);
                baseService.saveProtocol(task);
                // 将原消息状态改为服务员已处理
                srcTask.setStatus(CloudTask.STATUS_PROCESSED_BY_WAITER);
                baseService.saveProtocol(srcTask);

                boolean reslt = false;
                // The finally block removes the new local task whenever the upload did not return
                // true, including when it throws; the exception still propagates to the caller.
                try {
                    reslt = remoteCloudTaskService.uploadTask(task.getId(), taskType, content, task.getAreaId(), task.getSeatId(), task.getOrderId(),
                            platform.getEntityId(), task.getRefTaskId());
                    return reslt;
                } finally {
                    if (!reslt) {
                        baseService.remove(task);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<CloudTask> getCloudTasksByPage(Short type, int pageNum, int pageSize) {

        // type TRUE lists finished tasks created since the current business day began (from the
        // open time plan), excluding type 111. Any other value, including null, lists unprocessed
        // tasks of any date. Both exclude types 121 and 122 and the two cash-update message types,
        // newest first. Returns null when the query gives no page.
        QueryBuilder qb = QueryBuilder.newInstance();
        if (Base.TRUE.equals(type)) {
            long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
            qb.ge("CREATETIME", opentimeBeginTime);
            // 已完成的消息
            qb.ne("TASKTYPE", 111);
            qb.ne("STATUS", CloudTask.STATUS_UN_PROCESS);
            qb.ne("STATUS", CloudTask.STATUS_IN_PROCESS);

        } else {
            qb.eq("STATUS", CloudTask.STATUS_UN_PROCESS);
            // 未处理的消息
        }

        qb.ne("TASKTYPE", 121);
        qb.ne("TASKTYPE", 122);

        qb.ne("TASKTYPE", MessageType.TYPE_UPDATE_CASH_IP);
        qb.ne("TASKTYPE", MessageType.TYPE_UPDATE_CASH_MAC_ADDR);
        qb.orderByDesc("CREATETIME");
        Page<CloudTask> query = baseService.query(CloudTask.class, qb, pageNum, pageSize);
        return query == null ? null : query.getRecords();
    }

    @Override
    public int getCloudTasksCount(Short type) {
        // Counts only the listed task types. The unprocessed count (type not TRUE) also includes
        // type 111, while the finished count is limited to the current business day.
        List<Integer> includeTypes = new ArrayList<Integer>() {
            {
                add(103);
                add(101);
                add(102);
                add(132);
                add(131);
                add(141);
                add(112);
            }
        };
        QueryBuilder qb = QueryBuilder.newInstance();
        if (Base.TRUE.equals(type)) {
            // 已完成的消息
            qb.ne("STATUS", CloudTask.STATUS_UN_PROCESS);
            qb.ne("STATUS", CloudTask.STATUS_IN_PROCESS);
            long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
            qb.ge("CREATETIME", opentimeBeginTime);
        } else {
            includeTypes.add(111);
            qb.eq("STATUS", CloudTask.STATUS_UN_PROCESS);
            // 未处理的消息
        }

        qb.in("TASKTYPE", includeTypes);
        return baseService.count(CloudTask.class, qb);
    }

    @Override
    public int getCloudTasksCount(Short source, Short... status) {
        // Counts the tasks of one source; when status values are given, only tasks with those
        // statuses. The source filter is always applied, even when source is null.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("SOURCE", source);
        if (status != null) {
            List<Short> statusList = new ArrayList<Short>();
            for (Short temp : status) {
                statusList.add(temp);
            }
            qb.in("STATUS", statusList);
        }
        return baseService.count(CloudTask.class, qb);
    }

    @Override
    public void deleteCloudTaskByOrderId(String orderId) {
        // Soft-deletes every local task for the order through deleteCloudTask, so the rows stay
        // but are marked invalid. A blank id does nothing.
        if (StringUtils.isNotBlank(orderId)) {
            QueryBuilder qb = new QueryBuilder();
            qb.eq("ORDERID", orderId);
            List<CloudTask> cloudTasks = baseService.query(CloudTask.class, qb);
            if (cloudTasks != null && !cloudTasks.isEmpty()) {
                for (CloudTask cloudTask : cloudTasks) {
                    deleteCloudTask(cloudTask);
                }
            }
        }
    }

    @Override
    public boolean updateLocalCloudTask() {
        // Sweeps every local task and picks one action for each expired row; returns true if any
        // row changed. Age is in whole seconds and expiry is compared in seconds, so a task 150 s
        // old with expiry 120 is handled. Tasks with a null expiry are never touched.
        boolean result = false;
        List<CloudTask> cloudTasks = baseService.getAll(CloudTask.class);
        if (cloudTasks != null && !cloudTasks.isEmpty()) {
            for (CloudTask cloudTask : cloudTasks) {
                if (cloudTask != null) {
                    long minusTime = ((System.currentTimeMillis() - cloudTask.getCreateTime()) / 1000);
                    // 判断超时时间，已经超时
                    if (cloudTask.getExpiredTime() != null && minusTime > cloudTask.getExpiredTime()) {

                        // Expired type-111 tasks are only invalidated, before the age checks
                        // below.
                        if (111 == cloudTask.getTaskType()) {
                            cloudTask.setIsValid(Base.FALSE);
                            baseService.saveProtocol(cloudTask);
                            result = true;
                            continue;
                        }

                        // 判断失效时间，超过24小时删除该消息
                        if ((minusTime / 3600) > 24L) {
                            // Hours use integer division, so this needs 25 whole hours: 90000 s
                            // gives 25 and is invalidated, while 89999 s gives 24 and falls
                            // through.
                            cloudTask.setIsValid(Base.FALSE);
                            baseService.saveProtocol(cloudTask);
                            result = true;
                            continue;
                        }

                        // 判断是否超过2小时，如果超过2小时
                        if (((minusTime / 3600) >= 2L) && Base.FALSE.equals(cloudTask.getSource())) {
                            // Expired tasks at least two whole hours old with source FALSE, the
                            // value the uploadTask methods set, are soft-deleted: 7200 s gives 2
                            // and qualifies, 7199 s gives 1 and does not.
                            deleteCloudTask(cloudTask);
                            result = true;
                            continue;
                        }
                        // Any other expired task that is still waiting, in process or processed by
                        // the waiter becomes TIME_OUT. Rows in other statuses are left as they
                        // are.
                        if (CloudTask.STATUS_IN_PROCESS.equals(cloudTask.getStatus()) || CloudTask.STATUS_UN_PROCESS.equals(cloudTask.getStatus())
                                || CloudTask.STATUS_PROCESSED_BY_WAITER.equals(cloudTask.getStatus())) {
                            // For types 1001 and 1002 with an order id, the order's instances
                            // still in process are marked failed first, so they do not stay
                            // pending after the task times out.
                            if (1002 == cloudTask.getTaskType()
                                    || 1001 == cloudTask.getTaskType()) {
                                if (cloudTask.getOrderId() != null && StringUtils.isNotBlank(cloudTask.getOrderId())) {//添加菜品
                                    List<Instance> confirmInstances = instanceService.getInstances(cloudTask.getOrderId(), Base.FALSE);
                                    if (confirmInstances != null && !confirmInstances.isEmpty()) {
                                        for (Instance instance : confirmInstances) {
                                            if (instance != null && instance.getStatus() == Instance.STATUS_IN_PROCESS) {
                                                instance.setStatus(Instance.STATUS_PROCESS_FAIL);
                                                baseService.save(instance);
                                            }
                                        }
                                    }
                                }
                            }
                            cloudTask.setStatus(CloudTask.STATUS_TIME_OUT);//消息超时
                            baseService.saveProtocol(cloudTask);
                            result = true;
                        }
                    }
                }
            }
        } else {
            return result;
        }
        return result;
    }

    /**
     * 更新云消息的状态
     */
    private void updateCloudTask(CloudTask cloudTask, short status) {
        // Sets and saves the status locally only; type 111 is also invalidated. A null task is
        // ignored.
        if (cloudTask != null) {
            if (111 == cloudTask.getTaskType()) {
                cloudTask.setIsValid(Base.FALSE);
                cloudTask.setStatus(status);
                baseService.saveProtocol(cloudTask);
            } else {
                cloudTask.setStatus(status);
                baseService.saveProtocol(cloudTask);
            }
        }
    }

    /**
     * 删除云消息
     */
    private void deleteCloudTask(CloudTask cloudTask) {
        // Soft delete: the row is kept with IsValid false.
        if (cloudTask != null) {
            cloudTask.setIsValid(Base.FALSE);
            baseService.saveProtocol(cloudTask);
        }
    }

    /**
     * 返回不是处于待处理状态的云消息
     */
    @Override
    public Page<CloudTask> getDealCloudTask(int pageNum, int pageSize, Short source) {
        // Lists tasks of one source that have left the waiting, in-process and processed-by-waiter
        // states, leaving out types 111 and 123, newest first. The same builder is reused for a
        // count, which fills the page's record count and paging fields before pageNum is set as
        // the shown page.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("SOURCE", source);
        qb.ne("STATUS", CloudTask.STATUS_UN_PROCESS);
        qb.ne("STATUS", CloudTask.STATUS_IN_PROCESS);
        qb.ne("STATUS", CloudTask.STATUS_PROCESSED_BY_WAITER);
        qb.ne("TASKTYPE", 111);
        qb.ne("TASKTYPE", 123);

        qb.orderByDesc("CREATETIME");
        Page<CloudTask> query = baseService.query(CloudTask.class, qb, pageNum, pageSize);
        int count = baseService.count(CloudTask.class, qb);
        if (query == null) {
            return null;
        } else {
            query.setRecordCount(count);
            query.setPageSize(pageSize);
            query.page();
            query.setShowPage(pageNum);
            return query;
        }

    }

    @Override
    public boolean updateTasks(List<String> taskIds, short status, String entityId, String msg, String memo) {
        // Each task is locked remotely and then updated. If the update throws, the local row is
        // marked PROCESS_FAIL and the loop goes on with the next id. Always returns true, whatever
        // updateTask returned.
        for (String taskId : taskIds) {
            lockTask(taskId, entityId);
            try {
                updateTask(taskId, status, entityId, msg, memo);
            } catch (Exception e) {
                CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
                updateCloudTask(cloudTask, CloudTask.STATUS_PROCESS_FAIL);
            }
        }
        return true;
    }

    @Override
    public int getAddInstanceCloudTasksCount(Short status) {
        // Counts tasks of the addInstanceType types with the given status;
        // getAddInstanceCloudTasks below returns the rows for the same filter.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("STATUS", status);
        qb.in("TASKTYPE", addInstanceType);
        return baseService.count(CloudTask.class, qb);
    }

    @Override
    public List<CloudTask> getAddInstanceCloudTasks(Short status) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("STATUS", status);
        qb.in("TASKTYPE", addInstanceType);
        return baseService.query(CloudTask.class, qb);
    }

    @Override
    public List<CloudTask> getCloudTaskByStatus(Short source, Short... status) {
        // With statuses, filters on them, adds the source only when it is non-null and sorts
        // newest first. When status is null, only the source filter applies and no order is set.
        if (status != null) {
            QueryBuilder qb = QueryBuilder.newInstance();
            if (source != null) {
                qb.eq("SOURCE", source);
            }

            List<Short> statusList = new ArrayList<Short>();
            for (Short temp : status) {
                statusList.add(temp);
            }
            qb.in("STATUS", statusList);
            qb.orderByDesc("CREATETIME");
            return baseService.query(CloudTask.class, qb);
        } else {
            QueryBuilder qb = QueryBuilder.newInstance();
            qb.eq("SOURCE", source);
            return baseService.query(CloudTask.class, qb);
        }
    }

    @Override
    public List<String> getCloudTaskByStatusForList(int index, int maxCount, Short source, Short... status) {
        // Returns only task ids of valid rows, read from column 0 by the callback. With statuses,
        // the values are written directly into an IN list and the rows are sorted oldest first and
        // paged; index 40 with maxCount 20 appends " limit 20 offset 40". Without statuses, the
        // source is bound as a string parameter and no order or paging is applied.
        SqlQueryBuilder sb = new SqlQueryBuilder("select id from cloudtask where isvalid = 1");
        if (status != null) {
            if (source != null) {
                sb.addSql("and CloudTask.SOURCE=?", new String[]{String.valueOf(source)});
            }
            StringBuilder status_sb = new StringBuilder();
            status_sb.append("and CloudTask.STATUS in (");
            for (int i = 0; i < status.length; i++) {
                if (i > 0)
                    status_sb.append(",");
                status_sb.append(status[i]);
            }
            status_sb.append(")");

            sb.addSql(status_sb.toString());
            sb.addSql("order by CREATETIME");
            StringBuilder page_sb = new StringBuilder();
            page_sb.append(" limit ").append(maxCount).append(" offset ").append(index);
            sb.addSql(page_sb.toString());
            return baseService.selectList(String.class, sb, new IExecuteCallback() {
                @Override
                public Object execute(Cursor cursor) {
                    return cursor.getString(0);
                }
            });
        } else {
            sb.addSql("and CloudTask.SOURCE=?", new String[]{String.valueOf(source)});
            return baseService.selectList(String.class, sb, new IExecuteCallback() {
                @Override
                public Object execute(Cursor cursor) {
                    return cursor.getString(0);
                }
            });
        }
    }

    @Override
    public List<CloudTask> queryWaitingTasksByCashDesk() {
        // Polls the remote service for tasks after the waitingTaskId cursor kept in shared
        // preferences ("0" when unset), which saveCloudTask advances. Returns null without an
        // entity id.
        long start = Long.valueOf(ShareUtils.getValue(this.sp, "waitingTaskId", "0"));
        String entityId = platform.getEntityId();
        List<CloudTask> list = StringUtils.isNotBlank(entityId) ? remoteCloudTaskService.queryWaitingTasks(start, entityId) : null;
        return list;
    }

    @Override
    public CloudTask uploadTask(int taskType, String content, String areaId, String seatId, String errorMsg, String resultMessage, String orderId,
                                String showContent, String showResult) {
        // Stores the task locally as unprocessed with expiry 120 and source FALSE, then uploads
        // it. Returns the task only if the remote call returned true.
        CloudTask task = createCloudTask(null, null, content, taskType, CloudTask.STATUS_UN_PROCESS, areaId, seatId, platform.getEntityId(), errorMsg,
                resultMessage, platform.getCallDeviceId(), orderId, showContent, showResult, 120L, Base.FALSE);
        baseService.saveProtocol(task);
        boolean result = false;
        try {
            result = remoteCloudTaskService.uploadTask(task.getId(), taskType, content, task.getAreaId(), task.getSeatId(), task.getOrderId(),
                    platform.getEntityId(), task.getRefTaskId());
            return result ? task : null;
        } finally {
            // On failure or exception the local row is removed, except for type 141, which is kept
            // and only logged.
            if (!result) {
                if (141 == taskType) {
                    Log.i("JPUSH_MQTT", "创建本地支付记录消息失败");
                } else {
                    baseService.remove(task);
                }

            }

        }

    }

    @Override
    public CloudTask uploadTask(String cloudTaskId, int taskType, String content, String areaId, String seatId, String errorMsg, String resultMessage,
                                String orderId, String showContent, String showResult) {
        CloudTask task = null;
        // Without an entity id nothing is created and null is returned.
        if (StringUtils.isBlank(platform.getEntityId())) {
            return null;
        }
        // A non-blank cloudTaskId becomes the task's id and is stored through saveProtocol in
        // createCloudTask; otherwise save is used. A failed upload removes the row in the finally
        // block below.
        task = createCloudTask(cloudTaskId, null, content, taskType, CloudTask.STATUS_UN_PROCESS, areaId, seatId, platform.getEntityId(), errorMsg,
                resultMessage, platform.getCallDeviceId(), orderId, showContent, showResult, 120L, Base.FALSE);
        baseService.saveProtocol(task);
        boolean result = false;
        try {
            result = remoteCloudTaskService.uploadTask(task.getId(), taskType, content, task.getAreaId(), task.getSeatId(), task.getOrderId(),
                    platform.getEntityId(), task.getRefTaskId());
            return result ? task : null;
        } finally {
            if (!result) {
                baseService.remove(task);
            }
        }
    }

    @Override
    public boolean deleteCloudTaskById(String cloudTaskId) {
        // Soft delete by id; true only when the row was found.
        if (StringUtils.isNotBlank(cloudTaskId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, cloudTaskId);
            if (cloudTask != null) {
                cloudTask.setIsValid(Base.FALSE);
                baseService.saveProtocol(cloudTask);
                return true;
            }
        }
        return false;
    }

    @Override
    public CloudTask reUploadTask(String cloudTaskId, Short status) {
        // Sends a copy of an existing local task with a new status and marks the original invalid.
        // The copy keeps every other field, including refTaskId, expiry and source. Its content is
        // rewritten only for types 1031 and 1032.
        CloudTask task = null;
        if (StringUtils.isNotBlank(cloudTaskId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, cloudTaskId);
            if (cloudTask != null) {
                cloudTask.setIsValid(Base.FALSE);
                // Types 1031 and 1032 need the platform's system printer: its IP and character
                // width are written into the parsed content before it is serialized again. Without
                // a printer, null is returned before anything is created.
                if (1031 == cloudTask.getTaskType()) {
                    SystemPrinter systemPrinter = platform.getSystemPrinter();
                    if (systemPrinter == null) {
                        return null;
                    }
                    String printerIp = systemPrinter.getPrinterIp();
                    int charWidth = systemPrinter.getCharWidth();

                    PrintCustomer customer = ParseContentUtils.parsePrintCustomer(cloudTask.getContent(), objectMapper);
                    customer.setCharNum(charWidth);
                    customer.setPrinterIp(printerIp);

                    task = createCloudTask(null, cloudTask.getRefTaskId(), ParseContentUtils.writeValueAsString(customer, objectMapper),
                            cloudTask.getTaskType(), status, cloudTask.getAreaId(), cloudTask.getSeatId(), cloudTask.getEntityId(),
                            cloudTask.getErrorMsg(), cloudTask.getResultMessage(), cloudTask.getCallDeviceId(), cloudTask.getOrderId(),
                            cloudTask.getShowContent(), cloudTask.getShowResult(), cloudTask.getExpiredTime(), cloudTask.getSource());
                } else if (1032 == cloudTask.getTaskType()) {
                    SystemPrinter systemPrinter = platform.getSystemPrinter();
                    if (systemPrinter == null) {
                        return null;
                    }
                    String printerIp = systemPrinter.getPrinterIp();
                    int charWidth = systemPrinter.getCharWidth();

                    PrintOrder customer = ParseContentUtils.parsePrintOrder(cloudTask.getContent(), objectMapper);
                    customer.setCharNum(charWidth);
                    customer.setPrinterIp(printerIp);

                    task = createCloudTask(null, cloudTask.getRefTaskId(), ParseContentUtils.writeValueAsString(customer, objectMapper),
                            cloudTask.getTaskType(), status, cloudTask.getAreaId(), cloudTask.getSeatId(), cloudTask.getEntityId(),
                            cloudTask.getErrorMsg(), cloudTask.getResultMessage(), cloudTask.getCallDeviceId(), cloudTask.getOrderId(),
                            cloudTask.getShowContent(), cloudTask.getShowResult(), cloudTask.getExpiredTime(), cloudTask.getSource());
                } else {
                    task = createCloudTask(null, cloudTask.getRefTaskId(), cloudTask.getContent(), cloudTask.getTaskType(), status, cloudTask.getAreaId(),
                            cloudTask.getSeatId(), cloudTask.getEntityId(), cloudTask.getErrorMsg(), cloudTask.getResultMessage(),
                            cloudTask.getCallDeviceId(), cloudTask.getOrderId(), cloudTask.getShowContent(), cloudTask.getShowResult(),
                            cloudTask.getExpiredTime(), cloudTask.getSource());
                }

                // The original's invalid flag is saved only after a successful upload. On failure
                // or exception the new copy is removed and the original stays as stored.
                if (null != task && StringUtils.isNotEmpty(platform.getEntityId())) {
                    boolean result = false;
                    try {
                        result = remoteCloudTaskService.uploadTask(task.getId(), task.getTaskType(), task.getContent(), task.getAreaId(), task.getSeatId(),
                                task.getOrderId(), platform.getEntityId(), task.getRefTaskId());
                        if (result) {
                            baseService.saveProtocol(cloudTask);
                            return task;
                        }
                    } finally {
                        if (!result) {
                            baseService.remove(task);
                        }
                    }
                }

            }
        }
        return null;

    }

    @Override
    public boolean clearCloudTaskIng() {
        // Soft-deletes valid tasks with SOURCE 1 that are in process or processed by the waiter,
        // using a raw condition with the status constants concatenated in. Returns true if any row
        // matched.
        QueryBuilder qb = new QueryBuilder();
        qb.addSql("ISVALID=1 and SOURCE=1 and (STATUS = " + CloudTask.STATUS_IN_PROCESS + " or STATUS = " + CloudTask.STATUS_PROCESSED_BY_WAITER + ")");
        List<CloudTask> cloudTasks = baseService.query(CloudTask.class, qb);
        if (cloudTasks != null && !cloudTasks.isEmpty()) {
            for (CloudTask cloudTask : cloudTasks) {
                deleteCloudTask(cloudTask);
            }
            return true;
        }

        return false;
    }

    @Override
    public void saveCloudTask(List<CloudTask> cloudTasks) {
        // Stores polled tasks and advances the polling cursor. The cursor becomes the largest
        // waitingTaskId among all tasks in the batch, including skipped ones, so ids 5, 9 and 7
        // store 9. It starts from 0, not from the stored value.
        if (cloudTasks != null && !cloudTasks.isEmpty()) {
            long waitingTaskId = 0;
            for (CloudTask cloudTask : cloudTasks) {
                if (cloudTask.getWaitingTaskId() > waitingTaskId) {
                    waitingTaskId = cloudTask.getWaitingTaskId();
                }
                if (!platform.isReceiveCallWaiter() && 111 == cloudTask.getTaskType()) {
                    // 不接收呼叫消息，跳过
                } else if (!cloudTaskRegist.getSaveType().contains(cloudTask.getTaskType())) {
                    // 不在需保存的消息类型内，跳过
                } else {
                    // A task whose id already exists locally is not touched, so polling the same
                    // task twice keeps its local status.
                    CloudTask oldCloudTask = baseService.get(CloudTask.class, cloudTask.getId());
                    if (oldCloudTask != null) {
                        continue;
                    }
                    // Types 101, 102, 131 and 132 pass the filters above but are not stored here.
                    // Every other type is stored as unprocessed and valid, with source TRUE and
                    // with version 1 when none was given.
                    switch (cloudTask.getTaskType()) {
                        case 101:
                        case 102:
                        case 131:
                        case 132:
                            break;
                        default:
                            cloudTask.setStatus(CloudTask.STATUS_UN_PROCESS);
                            // 将消息设置为有效
                            cloudTask.setIsValid(Base.TRUE);
                            if (cloudTask.getLastVer() == null) {
                                cloudTask.setLastVer(1);
                            }
                            cloudTask.setSource(Base.TRUE);
                            baseService.saveProtocol(cloudTask);
                    }
                }
            }
            // The cursor is written even when no task was stored. A null or empty list leaves it
            // unchanged.
            ShareUtils.updateValue(sp, "waitingTaskId", String.valueOf(waitingTaskId));
        }

    }

    /**
     * Single-task form of the loop body in saveCloudTask: the same filters and normalisation,
     * returning the larger of the given cursor and the task's waitingTaskId. It has no type
     * exception, so types 101, 102, 131 and 132 are stored too. It does not write the cursor to
     * shared preferences.
     */
    private long innerSaveCloudTask(long waitingTaskId, CloudTask cloudTask) {
        if (cloudTask.getWaitingTaskId() > waitingTaskId) {
            waitingTaskId = cloudTask.getWaitingTaskId();
        }
        if (!platform.isReceiveCallWaiter() && 111 == cloudTask.getTaskType()) {
            // 不接收呼叫消息
        } else if (!cloudTaskRegist.getSaveType().contains(cloudTask.getTaskType())) {
            // 不在需保存的消息类型内
        } else {
            CloudTask oldCloudTask = baseService.get(CloudTask.class, cloudTask.getId());
            if (oldCloudTask != null) {

            } else {
                cloudTask.setStatus(CloudTask.STATUS_UN_PROCESS);
                // 将消息设置为有效
                cloudTask.setIsValid(Base.TRUE);
                if (cloudTask.getLastVer() == null) {
                    cloudTask.setLastVer(1);
                }
                cloudTask.setSource(Base.TRUE);
                baseService.saveProtocol(cloudTask);
            }

        }
        return waitingTaskId;
    }

    @Override
    public TaskResult getByTaskId(String taskId) {
        // Remote lookup scoped to the current entity; null without an entity id.
        return StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService.getByTaskId(taskId, platform.getEntityId());

    }

    @Override
    public List<CloudTask> getUnCheckedCloudTasks(int taskType, Short status, int pageNum, int pageSize) {

        // Page of tasks of one type and status created since the current business day began,
        // oldest first. getUnCheckedCloudtasks below counts the same filter.
        QueryBuilder qb = QueryBuilder.newInstance();

        long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
        qb.ge("CREATETIME", opentimeBeginTime);
        qb.eq("TASKTYPE", taskType);
        qb.eq("STATUS", status);
        qb.orderByAsc("CREATETIME");
        Page<CloudTask> query = baseService.query(CloudTask.class, qb, pageNum, pageSize);
        return query == null ? null : query.getRecords();
    }

    @Override
    public Integer getUnCheckedCloudtasks(int taskType, Short status) {
        QueryBuilder qb = QueryBuilder.newInstance();

        long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
        qb.ge("CREATETIME", opentimeBeginTime);
        qb.eq("TASKTYPE", taskType);
        qb.eq("STATUS", status);
        return baseService.count(CloudTask.class, qb);
    }

    @Override
    public boolean batchUpdateTask(List<CloudTask> cloudTasks, Short status, String entityId, String memo) {
        // The remote batch update runs first, then each task object passed in is updated and saved
        // locally, so if the remote call throws, no local row changes. Null or empty input returns
        // false.
        if (cloudTasks != null && !cloudTasks.isEmpty()) {

            remoteCloudTaskService.batchUpdateTask(cloudTasks, status, entityId, memo);
            for (CloudTask cloudTask : cloudTasks) {
                updateCloudTask(cloudTask, status);
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public List<CloudTask> queryDealTask() {
        // Waiting tasks of the dealMsgType types. The IBaseService used here comes from the
        // platform's bean factory and hides the field of the same name.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.in("TASKTYPE", dealMsgType);
        qb.eq("STATUS", CloudTask.STATUS_UN_PROCESS);
        IBaseService baseService = platform.getBeanFactory().getBean(IBaseService.class);
        return baseService.query(CloudTask.class, qb);
    }

    @Override
    public boolean uploadSeatStatus(List<String> seatStatuIDs) {
        // With ids, uploads those seat statuses as read locally, with delete false. With none,
        // uploads every local seat status with delete true. Each record gets the current entity id
        // before sending.
        boolean delete = false;
        List<SeatStatus> seatStatus = null;
        if (seatStatuIDs != null && !seatStatuIDs.isEmpty()) {
            delete = false;
            // 上传变化的seatStatus
            seatStatus = new ArrayList<SeatStatus>();
            for (String id : seatStatuIDs) {
                SeatStatus seatStatus2 = baseService.get(SeatStatus.class, id);
                seatStatus.add(seatStatus2);
            }
        } else {
            // 上传全部布局
            delete = true;
            seatStatus = baseService.getAll(SeatStatus.class);
        }

        if (seatStatus != null && !seatStatus.isEmpty()) {
            for (SeatStatus seatStatus2 : seatStatus) {
                seatStatus2.setEntityId(platform.getEntityId());
            }
        }
        // seatStatus is null only when the full-table read returned null; the remote call is then
        // skipped and false is returned.
        return seatStatus == null ? false : remoteCloudTaskService.uploadSeatStatus(seatStatus, delete);
    }

    @Override
    public List<SeatStatus> getSeatStatus(List<String> seatStatusIdList) {
        return StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService.getSeatStatus(platform.getEntityId(), seatStatusIdList);
    }

    @Override
    public boolean uploadMenuBalance(String[] menuBalanceIds) {
        // A null id array means a full upload with isDelete true; an array means only those
        // balances, with isDelete false. When the full set is empty, the remote balances are
        // cleared instead, and when a selected set is empty nothing is sent. Each balance is
        // stamped with the entity id. Without an entity id, returns false.
        boolean isDelete = false;
        List<MenuBalance> menuBalances = null;
        boolean result = false;
        if (!StringUtils.isBlank(platform.getEntityId())) {
            if (menuBalanceIds == null) {
                isDelete = true;
                menuBalances = menuBalanceService.getAllMenuBalances();
            } else {
                isDelete = false;
                menuBalances = menuBalanceService.getMenuBalanceByIds(menuBalanceIds);
            }

            if (menuBalances != null && !menuBalances.isEmpty()) {
                for (MenuBalance menuBalance : menuBalances) {
                    menuBalance.setEntityId(platform.getEntityId());
                }
                result = remoteCloudTaskService.uploadMenuBalance(menuBalances, isDelete);
            } else {
                if (isDelete) {
                    result = remoteCloudTaskService.clearMenuBalance(platform.getEntityId(), null);
                }
            }
        }
        return result;
    }

    @Override
    public List<MenuBalance> getMenuBalances(List<String> menuBalanceIds) {
        // Downloads balances and saves each locally. A null or empty id list is treated as a full
        // refresh, so clearAll resets the local balances first, also when the remote returns none.
        // Returns the remote list, or null without an entity id.
        List<MenuBalance> menuBalances = null;
        if (StringUtils.isBlank(platform.getEntityId())) {
            return null;
        } else {
            // 获取沽清
            menuBalances = remoteCloudTaskService.getMenuBalances(platform.getEntityId(), menuBalanceIds);
            if (menuBalances != null && !menuBalances.isEmpty()) {
                if (menuBalanceIds == null || menuBalanceIds.isEmpty()) {
                    clearAll();
                }
                for (MenuBalance menuBalance : menuBalances) {
                    baseService.saveProtocol(menuBalance);
                }

            } else {
                if (menuBalanceIds == null || menuBalanceIds.isEmpty()) {
                    clearAll();
                }
            }
        }
        return menuBalances;
    }

    /**
     * Resets every local balance whose BALANCEMODE is 2, or whose BALANCENUM is within 0.00001 of
     * zero, through MenuBalance.clear() and saves it. The tolerance makes a stored value such as
     * 0.000001 count as zero despite floating-point storage.
     */
    public void clearAll() {
        // 本地的沽清均为未沽清
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.addSql("(BALANCEMODE=2 or (BALANCENUM<0.00001 and BALANCENUM>-0.00001))");
        List<MenuBalance> menuBalances = baseService.query(MenuBalance.class, qb);
        if (menuBalances != null && menuBalances.size() > 0) {
            for (MenuBalance menuBalance : menuBalances) {

                menuBalance.clear();
                baseService.save(menuBalance);
            }
        }
    }

    @Override
    public boolean clearMenuBalance(List<String> menuBalanceIds) {
        // Sends a clear only for a non-empty id list with an entity id; otherwise returns false. A
        // full clear goes through uploadMenuBalance(null) instead.
        return menuBalanceIds == null || menuBalanceIds.isEmpty() || StringUtils.isBlank(platform.getEntityId()) ? false : remoteCloudTaskService.clearMenuBalance(
                platform.getEntityId(), menuBalanceIds);
    }

    @Override
    public InstanceOfOrderVo getInstanceOfOrder(String orderId) {
        // This lookup and the ones that follow return null for blank keys instead of calling the
        // remote service; the seat-code lookup also needs an entity id.
        return StringUtils.isBlank(orderId) ? null : remoteCloudTaskService.getInstanceOfOrder(orderId);
    }

    @Override
    public List<TotalPayInfoVo> getOrderBySeatCode(String seatCode) {
        return StringUtils.isBlank(seatCode) || StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService.getOrderBySeatCode(platform.getEntityId(),
                seatCode);
    }

    @Override
    public TotalPayInfoVo getOrderByGlobalCode(String globalCode) {
        return StringUtils.isBlank(globalCode) ? null : remoteCloudTaskService.getOrderByGlobalCode(globalCode);
    }

    @Override
    public TotalPay getTotalPayIdById(String totalPayId) {
        return StringUtils.isBlank(totalPayId) ? null : remoteCloudTaskService.getTotalPayIdById(totalPayId);
    }

    @Override
    public Order getOrderById(String orderId) {
        return StringUtils.isBlank(orderId) ? null : remoteCloudTaskService.getOrderById(orderId);
    }

    @Override
    public Order getOrderById2(String orderId) throws Exception {
        // Checks run in this order, and the first match throws BizException with a localized
        // message: missing order, invalid or cancelled, merged (the order memo is appended to the
        // message), ended. Any other status returns the order.
        Order order = getOrderById(orderId);
        if (order == null) {
            throw new BizException(application.getString(R.string.order_not_exist));
        } else if (Base.FALSE.equals(order.getIsValid()) || Order.STATUS_CANCEL.equals(order.getStatus())) {
            throw new BizException(application.getString(R.string.order_canceled_oper_deny));
        } else if (Order.STATUS_MERGE.equals(order.getStatus())) {
            throw new BizException(application.getString(R.string.order_merged_oper_deny) + order.getMemo());
        } else if (Order.STATUS_END.equals(order.getStatus())) {
            throw new BizException(application.getString(R.string.order_finish_paid_oper_deny));
        }
        return order;
    }

    @Override
    public boolean reloadInstances(String orderId) throws Exception {
        // Replaces an order's local instances with the remote copy. The old local ones from
        // getConfirmInstances are soft-deleted, the Instance cache in storageService is cleared,
        // then each remote instance is saved, with a blank opUserId defaulting to the platform's
        // current user. Returns true only when the remote side gave an instance list; an empty
        // list still removes the local ones.
        boolean result = false;
        if (!StringUtils.isBlank(orderId)) {
            InstanceOfOrderVo instanceOfOrderVo = getInstanceOfOrder(orderId);
            if (instanceOfOrderVo != null) {
                List<Instance> instances = instanceOfOrderVo.getInstances();
                if (instances != null) {
                    List<Instance> oldInstances = instanceService.getConfirmInstances(orderId, Base.FALSE);
                    // 删除本地的instance
                    if (!oldInstances.isEmpty()) {
                        for (Instance oldInstance : oldInstances) {
                            deleteInstance(oldInstance);
                        }
                    }
                    // 清除点单缓存
                    storageService.clear(Instance.class);

                    for (Instance instance : instances) {
                        if (StringUtils.isBlank(instance.getOpUserId())) {
                            instance.setOpUserId(platform.getOpUserId());
                        }
                        baseService.saveProtocol(instance);
                    }

                    result = true;
                }

            }
        }
        return result;
    }

    /**
     * Soft delete stored through save rather than saveProtocol.
     */
    private void deleteInstance(Instance oldInstance) {
        oldInstance.setIsValid(Base.FALSE);
        baseService.save(oldInstance);
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfos() {
        return StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService.getOrderTimeInfo(platform.getEntityId());
    }

    @Override
    public List<TaskResult> getTaskResults(List<String> taskIdLists) {
        return taskIdLists == null || taskIdLists.isEmpty() || StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService.getTaskResults(
                platform.getEntityId(), taskIdLists);
    }

    @Override
    public void reloadCloudTask(List<String> cloudTaskIds) {
        // Pulls remote results for the ids and applies each one to the local row through the
        // four-argument updateLocalTask, passing memo as memo and msg as errorMessage. Results
        // with STATUS_UN_EXIST are skipped, and the status is converted with Short.valueOf.
        if (cloudTaskIds != null && !cloudTaskIds.isEmpty()) {
            List<TaskResult> taskResults = getTaskResults(cloudTaskIds);
            if (taskResults != null && !taskResults.isEmpty()) {
                for (TaskResult taskResult : taskResults) {
                    if (taskResult != null && !TaskResult.STATUS_UN_EXIST.equals(taskResult.getStatus())) {
                        updateLocalTask(taskResult.getTaskId(), Short.valueOf(taskResult.getStatus()), taskResult.getMemo(), taskResult.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public Integer getUncheckedTakeoutWithPeriodNum(int taskType, Short status, Short currentPeriod) {
        // Counts tasks of the type and status created since the business day began whose content
        // parses to a CustomerOrder with a waiting order, filtered by period. A null period counts
        // all of them.
        List<WaitingOrder> waitingOrders = new ArrayList<WaitingOrder>();

        QueryBuilder qb = QueryBuilder.newInstance();

        long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
        qb.ge("CREATETIME", opentimeBeginTime);
        qb.eq("TASKTYPE", taskType);
        qb.eq("STATUS", status);
        qb.orderByDesc("CREATETIME");
        List<CloudTask> periodCloudTasks = baseService.query(CloudTask.class, qb);
        if (periodCloudTasks != null && !periodCloudTasks.isEmpty()) {
            for (CloudTask curCloudTask : periodCloudTasks) {
                CustomerOrder curCustomerOrder = parseCustomerOrder(curCloudTask);
                WaitingOrder curWaitingOrder = curCustomerOrder == null ? null : curCustomerOrder.getWaitingOrder();
                if (curWaitingOrder != null) {
                    // HOUR counts reservations less than 3600000 ms ahead, including ones already
                    // past; HOUR_AFTER counts those more than that ahead. A reservation exactly
                    // one hour ahead matches neither, and any other period value counts nothing.
                    // Example: a reservation 30 minutes ahead counts for HOUR, and one 90 minutes
                    // ahead counts for HOUR_AFTER.
                    if (currentPeriod == null) {
                        waitingOrders.add(curWaitingOrder);
                    } else if (HOUR.equals(currentPeriod)) {
                        // 处于一小时内的外卖单
                        if ((curWaitingOrder.getReserveDate() - System.currentTimeMillis()) < 60 * 60 * 1000) {
                            waitingOrders.add(curWaitingOrder);
                        }
                    } else if (HOUR_AFTER.equals(currentPeriod)) {
                        // 处于一小时后的外卖单
                        if ((curWaitingOrder.getReserveDate() - System.currentTimeMillis()) > 60 * 60 * 1000) {
                            waitingOrders.add(curWaitingOrder);
                        }
                    }
                }

            }
        }
        return waitingOrders.size();
    }

    /**
     * Reads the task content as JSON into CustomerOrder. Blank content, or any parse, mapping or
     * IO error, gives null after the stack trace is printed.
     */
    private CustomerOrder parseCustomerOrder(CloudTask cloudTask) {
        CustomerOrder customerOrder = null;
        String content = cloudTask.getContent();
        if (StringUtils.isNotBlank(content)) {
            try {
                customerOrder = objectMapper.readValue(content, CustomerOrder.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return customerOrder;
    }

    /**
     * 清除所有未处理的消息
     */
    @Override
    public boolean clearAllMessageCloudTask() {
        // Removes waiting tasks of the dealMsgType types outright, unlike the soft deletes
        // elsewhere; true when any existed.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.in("TASKTYPE", dealMsgType);
        qb.eq("STATUS", CloudTask.STATUS_UN_PROCESS);
        List<CloudTask> cloudTasks = baseService.query(CloudTask.class, qb);
        if (cloudTasks != null && !cloudTasks.isEmpty()) {
            for (CloudTask cloudTask : cloudTasks) {
                baseService.remove(cloudTask);
            }

            return true;

        } else {
            return false;

        }
    }

    @Override
    public List<CloudTask> getCloudTaskByOrderId(String orderId) {
        // Waiting tasks of one order, excluding types 131 and 132.
        QueryBuilder qbBuilder = QueryBuilder.newInstance();
        qbBuilder.eq("STATUS", CloudTask.STATUS_UN_PROCESS);
        qbBuilder.eq("ORDERID", orderId);
        qbBuilder.ne("TASKTYPE", 131);
        qbBuilder.ne("TASKTYPE", 132);
        return baseService.query(CloudTask.class, qbBuilder);

    }

    @Override
    public boolean rejectedTask(String taskId, short status, String entityId, String msg, String memo) {
        // Same guards as the five-argument updateTask, but the remote rejection is sent before the
        // local status changes, so if it throws, the local row keeps its old status.
        if (StringUtils.isNotBlank(taskId) && StringUtils.isNotBlank(entityId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null && !CloudTask.STATUS_PROCESS_FAIL.equals(cloudTask.getStatus())
                    && !CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                TaskResult taskResult = new TaskResult(platform.getCallDeviceId(), taskId, status, cloudTask.getOrderId(), msg, memo);
                remoteCloudTaskService.rejectedTask(taskId, status, taskResult, cloudTask.getErrorMsg(), entityId);
                updateCloudTask(cloudTask, status);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean updateTaskUnLock2(String taskId, String orderId, short status, String entityId, String msg, String memo) {
        // The local row changes only when it exists and is not already in a final fail or success
        // state, but the remote update is sent in every case with a null error message, and its
        // exceptions are printed and swallowed. Returns true whenever both ids are non-blank.
        if (StringUtils.isNotBlank(taskId) && StringUtils.isNotBlank(entityId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null && !CloudTask.STATUS_PROCESS_FAIL.equals(cloudTask.getStatus())
                    && !CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                updateCloudTask(cloudTask, status);
            }
            try {
                TaskResult taskResult = new TaskResult(platform.getCallDeviceId(), taskId, status, orderId, msg, memo);
                remoteCloudTaskService.updateTask(taskId, status, taskResult, null, entityId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    @Override
    public Shop getShopByCode(String shopCode) {
        if (StringUtils.isNotBlank(shopCode)) {
            return remoteCloudTaskService.getShopByCode(shopCode);
        }
        return null;
    }

    @Override
    public User login(String shopCode, String username, String password) {
        return remoteCloudTaskService.login(shopCode, username, password);
    }

    @Override
    public CloudTask getCloudTaskById(String taskId, String entityId) {

        // Fetches the task from the remote service. Types 101 to 105 and 123 are also stored
        // locally as valid with source TRUE, and with version 1 if none was set; other types are
        // returned without being stored.
        CloudTask cloudTask = remoteCloudTaskService.getCloudTaskById(taskId, entityId);
        if (cloudTask != null) {

            switch (cloudTask.getTaskType()) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 123:
                    cloudTask.setIsValid(Base.TRUE);
                    if (cloudTask.getLastVer() == null) {
                        cloudTask.setLastVer(1);
                    }
                    cloudTask.setSource(Base.TRUE);
                    baseService.saveProtocol(cloudTask);
                    break;
                default:
                    break;
            }

        }
        return cloudTask;
    }

    @Override
    public Page<MiniCloudTask> getMiniCloudTasksByPage(Short isProcessed, int pageNum, int pageSize) {
        // Two builders describe the same selection: qb drives the count used for paging, and sbp
        // is the raw SQL that reads seven columns into MiniCloudTask objects, so a filter change
        // must be made to both. Processed TRUE lists finished tasks since the business day began;
        // anything else lists waiting tasks, with type 111 added to the types.
        QueryBuilder qb = QueryBuilder.newInstance();
        SqlQueryBuilder sbp = new SqlQueryBuilder("select ID,TASKTYPE,STATUS,AREAID,SEATID,ORDERID,CREATETIME from CLOUDTASK");
        List<Integer> includeTypes = new ArrayList<Integer>() {
            {
                add(103);
                add(101);
                add(102);
                add(132);
                add(131);
                add(141);
                add(112);
                add(123);
            }
        };
        // In the finished branch the type list is written into the SQL as literals and the
        // business-day start is bound as a string parameter, while qb mirrors these with ne, in
        // and ge.
        if (Base.TRUE.equals(isProcessed)) {
            // 已完成的消息
            final long opentimeBeginTime = OpenTimeUtils.getBizDateBeginTime(configService.getOpenTimePlan(), 0).getTime();
            qb.ne("STATUS", MiniCloudTask.STATUS_UN_PROCESS);
            qb.ne("STATUS", MiniCloudTask.STATUS_IN_PROCESS);
            sbp.addSql("where STATUS not in (1,2)");
            StringBuilder sb = new StringBuilder("and TASKTYPE in (");
            for (int i = 0, size = includeTypes.size(); i < size; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(includeTypes.get(i));
            }
            sb.append(")");
            sbp.addSql(sb.toString());
            sbp.addSql("and CREATETIME > ?", new String[]{String.valueOf(opentimeBeginTime)});
            qb.ge("CREATETIME", opentimeBeginTime);
        } else {
            includeTypes.add(111);
            sbp.addSql("where STATUS = 1");
            StringBuilder sb = new StringBuilder("and TASKTYPE in (");
            for (int i = 0, size = includeTypes.size(); i < size; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(includeTypes.get(i));
            }
            sb.append(")");
            sbp.addSql(sb.toString());
            qb.eq("STATUS", MiniCloudTask.STATUS_UN_PROCESS);
            // 未处理的消息
        }

        qb.in("TASKTYPE", includeTypes);
        // Only valid rows are read by the raw query.
        sbp.addSql(" and isvalid = " + Base.TRUE);
        sbp.addSql("order by CREATETIME desc");
        // The page is sized from the count first, so that getFirstResult gives the offset for the
        // limit clause appended below.
        Page<MiniCloudTask> page = new Page<>();
        int count = baseService.count(MiniCloudTask.class, qb);
        page.setRecordCount(count);
        page.setPageSize(pageSize);
        page.page();
        page.setShowPage(pageNum);

        StringBuilder sql = new StringBuilder();
        sql.append(" limit ").append(pageSize).append(" offset ").append(page.getFirstResult());
        sbp.addSql(sql.toString());
        List<MiniCloudTask> miniCloudTasks = baseService.selectList(MiniCloudTask.class, sbp, new IExecuteCallback() {

            @Override
            public Object execute(Cursor cursor) {
                // Column indexes follow the select list: id, type, status, area, seat, order,
                // create time.
                MiniCloudTask cloudTask = new MiniCloudTask();
                cloudTask.setId(cursor.getString(0));
                cloudTask.setTaskType(cursor.getInt(1));
                cloudTask.setStatus(cursor.getShort(2));
                cloudTask.setAreaId(cursor.getString(3));
                cloudTask.setSeatId(cursor.getString(4));
                cloudTask.setOrderId(cursor.getString(5));
                cloudTask.setCreateTime(cursor.getLong(6));
                return cloudTask;
            }
        });
        page.setRecords(miniCloudTasks);

        return page;
    }

    @Override
    public SyncFileData downloadFile(String entityId) {
        return StringUtils.isNotBlank(entityId) ? remoteCloudTaskService.downloadFile(entityId) : null;
    }

    @Override
    public Page<CloudTask> getCloudTasksByPage(int pageNum, int pageSize, Short source, Short... status) {
        // Pages tasks with the given statuses, optionally of one source, excluding types 123 and
        // 142, newest first. A second builder repeats the filters without ordering for the count
        // that fills the page fields. status must not be null, since it is iterated directly.
        QueryBuilder qb = QueryBuilder.newInstance();
        if (source != null) {
            qb.eq("SOURCE", source);
        }
        List<Short> statusList = new ArrayList<Short>();
        for (Short temp : status) {
            statusList.add(temp);
        }

        qb.in("STATUS", statusList);
        qb.ne("TASKTYPE", 123);
        qb.ne("TASKTYPE", 142);
        qb.orderByDesc("CREATETIME");
        Page<CloudTask> query = baseService.query(CloudTask.class, qb, pageNum, pageSize);

        QueryBuilder qb2 = QueryBuilder.newInstance();
        if (source != null) {
            qb2.eq("SOURCE", source);
        }
        qb2.in("STATUS", statusList);
        qb2.ne("TASKTYPE", 123);
        qb2.ne("TASKTYPE", 142);
        int count = baseService.count(CloudTask.class, qb2);
        if (query == null) {
            return null;
        } else {
            query.setRecordCount(count);
            query.setPageSize(pageSize);
            query.page();
            query.setShowPage(pageNum);
            return query;
        }
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfoBySeatId(List<String> seatIds) {
        return seatIds == null || seatIds.isEmpty() || StringUtils.isBlank(platform.getEntityId()) ? null : remoteCloudTaskService
                .getOrderTimeInfoBySeatId(platform.getEntityId(), seatIds);

    }

    @Override
    public List<CloudTask> queryWaitingTasksByCashDeskWithMacCheck() {
        // Uses the same cursor as queryWaitingTasksByCashDesk, but the remote query also takes the
        // platform key. Types 101 and 102 are removed from the returned list when the platform
        // does not receive them from the point menu.
        long start = Long.valueOf(ShareUtils.getValue(this.sp, "waitingTaskId", "0"));
        String entityId = platform.getEntityId();
        String key = platform.getKey();
        if (StringUtils.isNotBlank(entityId)) {
            List<CloudTask> list = remoteCloudTaskService.queryWaitingTasksWithMacCheck(start, entityId, key);
            Iterator<CloudTask> iterator = list.iterator();
            while (iterator.hasNext()) {
                CloudTask temp = iterator.next();
                if ((temp.getTaskType().intValue() == 101 || temp.getTaskType().intValue() == 102)
                        && !platform.isReceiveFromPointmenu()) {
                    iterator.remove();
                    continue;
                }
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    public String getQueryWaitingTasksUrl(String root, Map<String, String> getParamsMap) {
        // Builds the polling URL from the same waitingTaskId cursor; null without an entity id.
        long start = Long.valueOf(ShareUtils.getValue(this.sp, "waitingTaskId", "0"));
        String entityId = platform.getEntityId();
        return StringUtils.isNotBlank(entityId) ? remoteCloudTaskService.getQueryWaitingTasksUrl(root, getParamsMap, start, entityId) : null;
    }

    @Override
    public UserStatusInfo getUserStatusInfoByWX(String weixinId, String weixinName, String imgUrl, String sex, String deviceId) {
        // The methods from here to feedBack forward their arguments unchanged to the remote
        // service, with no local storage or checks.
        return remoteCloudTaskService.getUserStatusInfoByWX(weixinId, weixinName, imgUrl, sex, deviceId);
    }

    @Override
    public boolean sendVerCode(String mobile, String weixinId) {
        return remoteCloudTaskService.sendVerCode(mobile, weixinId);
    }

    @Override
    public String verifyCode(String mobile, String weixinId, String weixinName, String imgUrl, String sex, String code, String deviceId) {
        return remoteCloudTaskService.verifyCode(mobile, weixinId, weixinName, imgUrl, sex, code, deviceId);
    }

    @Override
    public List<MemberUser> getListByMemberId(String memberId) {
        return remoteCloudTaskService.getListByMemberId(memberId);
    }

    @Override
    public String getCurrentTime() {
        return remoteCloudTaskService.getCurrentTime();
    }

    @Override
    public MemberUser bindWorkShop(String shopCode, String userName, String password, String time, String memberId) {
        return remoteCloudTaskService.bindWorkShop(shopCode, userName, password, time, memberId);
    }

    @Override
    public boolean deleteShop(String id) {
        return remoteCloudTaskService.deleteShop(id);
    }

    @Override
    public ShopSwitch switchShop(String memberUserId, String userId, String entityId, String deviceId) {
        return remoteCloudTaskService.switchShop(memberUserId, userId, entityId, deviceId);
    }

    @Override
    public WXUser getWXUserByMemberId(String memberId) {
        return remoteCloudTaskService.getWXUserByMemberId(memberId);
    }

    @Override
    public List<MemberUser> getNormalListByMemberId(String memberId) {
        return remoteCloudTaskService.getNormalListByMemberId(memberId);
    }

    @Override
    public MemberUser getBindShopDetail(String id) {
        return remoteCloudTaskService.getBindShopDetail(id);
    }

    @Override
    public MemberUser changeBindWorkShop(String shopCode, String userName, String password, String time, String memberId) {
        return remoteCloudTaskService.changeBindWorkShop(shopCode, userName, password, time, memberId);
    }

    @Override
    public boolean feedBack(String moblieModel, String cashierVersion, String moblieManufacturers, String version, String appName, String email,
                            String code, String shopName, String account, String backMemo, String type) {
        return remoteCloudTaskService.feedBack(moblieModel, cashierVersion, moblieManufacturers, version, appName, email, code, shopName, account,
                backMemo, type);
    }

    @Override
    public List<CloudTask> getCloudTaskByIds(String[] taskIds) {
        // Local lookups only; ids without a row are skipped, so the list can be shorter than the
        // input. Null or empty input gives null.
        List<CloudTask> cloudTasks = null;
        if (taskIds == null || taskIds.length == 0) {
            return null;
        } else {
            cloudTasks = new ArrayList<CloudTask>();
            for (String taskId : taskIds) {
                CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
                if (cloudTask != null) {
                    cloudTasks.add(cloudTask);
                }
            }
        }
        return cloudTasks;
    }

    //-----------------------------用户打印机设置-------------------------------------------
    @Override
    public boolean uploadUserPrinter(String userId, String entityId, String printerIp, String paperWidth, String lineNum) {
        // The printer, setting, seat and waiter calls in this section are also forwarded unchanged
        // to the remote service.
        return remoteCloudTaskService.uploadUserPrinter(userId, entityId, printerIp, paperWidth, lineNum);
    }

    @Override
    public boolean uploadUserSettings(String userId, String entityId, String singlePrintMenu, String backDishPrintMenu, String turnTablesPrintMenu) {
        return remoteCloudTaskService.uploadUserSettings(userId, entityId, singlePrintMenu, backDishPrintMenu, turnTablesPrintMenu);
    }

    @Override
    public UserPrinter getUserPrinterByUserId(String userId, String entityId) {
        return remoteCloudTaskService.getUserPrinterByUserId(userId, entityId);
    }

    @Override
    public UserSetting getUserSettingsByUserId(String userId, String entityId) {
        return remoteCloudTaskService.getUserSettingsByUserId(userId, entityId);
    }

    //----------------------------用户桌位---------------------------------------------------
    @Override
    public boolean uploadUserSeatList(List<UserSeat> seats) {
        return remoteCloudTaskService.uploadUserSeatList(seats);
    }

    @Override
    public List<UserSeat> getUserSeatList(String userId, String entityId, String seatIdList) {
        return remoteCloudTaskService.getUserSeatList(userId, entityId, seatIdList);
    }

    @Override
    public Waiter queryWaiterInfo(String customerRegisterId, boolean isShopName, boolean isRanking) {
        return remoteCloudTaskService.queryWaiterInfo(customerRegisterId, isShopName, isRanking);
    }

    @Override
    public List<Report> queryReports(String employeeId) {
        return remoteCloudTaskService.queryReports(employeeId);
    }

    @Override
    public boolean acceptComment(String waiterMemberId, String waiterUserId, String orderId, String shopEntityId) {
        return remoteCloudTaskService.acceptComment(waiterMemberId, waiterUserId, orderId, shopEntityId);
    }

    @Override
    public int isOrderWaiterExit(String orderId) {
        return remoteCloudTaskService.isOrderWaiterExit(orderId);
    }

    @Override
    public List<WaiterReviews> getWaiterReviews(String memberId, int page, int pageSize) {
        return remoteCloudTaskService.getWaiterReviews(memberId, page, pageSize);
    }

    @Override
    public boolean clearExpiredCloudTask() {
        // Runs each statement in SQL_CLEAR_CLOUDTASK as its own committed batch, binding a
        // current-time value read separately for each. Always returns true.
        IDatabaseProvider dbProvider = platform.getDatabaseProvider();
        for (ClearItem sqlCurrdates : SQL_CLEAR_CLOUDTASK) {

            dbProvider.batchExecuteWithCommit(new BatchSql(sqlCurrdates.clazz, new ExecSqlItem(sqlCurrdates.sql, new String[]{String
                    .valueOf(System.currentTimeMillis())})));

        }
        return true;
    }

    /**
     * Pairs an entity class with a SQL statement for BatchSql.
     */
    static class ClearItem {
        Class clazz;
        String sql;

        ClearItem(Class clazz, String sql) {
            this.clazz = clazz;
            this.sql = sql;
        }

    }

    @Override
    public void saveCloudTask(CloudTask cloudTask) {
        if (cloudTask != null) {
            // Uses innerSaveCloudTask with cursor 0 and discards the returned cursor, so the
            // stored waitingTaskId is not advanced.
            innerSaveCloudTask(0, cloudTask);
        }
    }

    @Override
    public void saveCloudTask2(CloudTask cloudTask) {
        if (cloudTask != null) {
            // Stores the task exactly as given, without the filters or normalisation of
            // saveCloudTask.
            baseService.saveProtocol(cloudTask);
        }
    }

    @Override
    public boolean updateOrderId(String entityId, String orderId, String waitingOrderId) {
        return remoteCloudTaskService.updateOrderId(entityId, orderId, waitingOrderId);
    }

    @Override
    public CloudTask uploadTask(int taskType, String refTaskId, Short status, String content, String areaId, String seatId, String errorMsg,
                                String resultMessage, String orderId, String showContent, String showResult) {
        // Like the other uploadTask overloads, but the caller chooses the status and refTaskId. A
        // failed upload removes the local row, except for type 141.
        CloudTask task = createCloudTask(null, refTaskId, content, taskType, status, areaId, seatId, platform.getEntityId(), errorMsg, resultMessage,
                platform.getCallDeviceId(), orderId, showContent, showResult, 120L, Base.FALSE);
        baseService.saveProtocol(task);
        boolean result = false;
        try {
            result = remoteCloudTaskService.uploadTask(task.getId(), taskType, content, task.getAreaId(), task.getSeatId(), task.getOrderId(),
                    platform.getEntityId(), task.getRefTaskId());
            return result ? task : null;
        } finally {
            if (!result) {
                if (141 == taskType) {
                    Log.i("JPUSH_MQTT", "创建本地支付记录消息失败");
                } else {
                    baseService.remove(task);
                }
            }
        }
    }

    @Override
    public ScanBean queryScanInfo(String qrUrl) {
        // The remaining scan, phone registration and password methods are forwarded unchanged to
        // the remote service.
        return remoteCloudTaskService.queryScanInfo(qrUrl);
    }

    @Override
    public boolean registerPhone(String phoneNum) {
        return remoteCloudTaskService.registerPhone(phoneNum);
    }

    @Override
    public boolean sendVerCode(String phoneNum) {
        return remoteCloudTaskService.sendVerCode(phoneNum);
    }

    @Override
    public boolean verifyCode(String phoneNum, String code) {
        return remoteCloudTaskService.verifyCode(phoneNum, code);
    }

    @Override
    public UserStatusInfo loginByPhone(String phoneNum, String password, String deviceId) {
        return remoteCloudTaskService.loginByPhone(phoneNum, password, deviceId);
    }

    @Override
    public boolean resetPassword(String phoneNum) {
        return remoteCloudTaskService.resetPassword(phoneNum);
    }

    @Override
    public UserStatusInfo setRegisterPhonePassWord(String phoneNum, String pwd) {
        return remoteCloudTaskService.setRegisterPhonePassWord(phoneNum, pwd);
    }

    @Override
    public boolean changePassword(String oldPWd, String newPwd, String memberId) {
        return remoteCloudTaskService.changePassword(oldPWd, newPwd, memberId);
    }

    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd) {
        return remoteCloudTaskService.resetPassword(phoneNum, pwd);
    }

    @Override
    public String scanMenuCode(String qrcode, String entityId) {
        return remoteCloudTaskService.scanMenuCode(qrcode, entityId);
    }

    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd, String code) {
        return remoteCloudTaskService.resetPassword(phoneNum, pwd, code);
    }

}
