/*
 * Connects this device to the cloud order-message service in three directions. Incoming push
 * notifications become Android Message objects sent through ListenerRegister. Server task results
 * are applied to locally stored CloudTask records by updateLocalTask, whose type switch picks one
 * of several update helpers, each run while holding cashLock. Waiter actions are serialized with
 * objectMapper and sent through cloudConfigService.uploadMessage under a freshly generated message
 * id. Only when an upload returns true does the method build an unsaved in-process FireCloudTask.
 * That task carries the same id and payload, so a later result for that id can be matched in
 * updateLocalTask.
 */
package com.elnolin.embed.message.impl;

import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import com.ralsalor.ap.storage.StorageService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.cloud.bo.ResultMap;
import com.elnolin.eatery.helper.UUIDGenerator;
import com.elnolin.eatery.task.vo.MiniFireInstance;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.eatery.vo.SendResult2;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.ApiBaseParamUtil;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.MsgLockUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.OkHttpUtils;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.CancelInstance;
import com.elnolin.mobile.task.vo.CancelOrder;
import com.elnolin.mobile.task.vo.CustomerOrder;
import com.elnolin.mobile.task.vo.EditOrder;
import com.elnolin.mobile.task.vo.GiveInstance;
import com.elnolin.mobile.task.vo.MiniWaiterNewOrder;
import com.elnolin.mobile.task.vo.PrintCustomer;
import com.elnolin.mobile.task.vo.PrintOrder;
import com.elnolin.mobile.task.vo.UrgeInstances;
import com.elnolin.mobile.task.vo.UrgeOrder;
import com.elnolin.mobile.task.vo.WaiterDrawInstance;
import com.elnolin.mobile.task.vo.WaiterEditInstancePrice;
import com.elnolin.mobile.task.vo.WaiterEditInstanceWeight;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CloudMessageServiceImpl implements ICloudMessageService {
    /**
     * 上下文
     */
    private Application application;
    /**
     * 基础API
     */
    private IBaseService baseService;
    /**
     * 消息事件监听注册器，用于分发消息
     */
    private ListenerRegister listenerRegister;

    /**
     * 平台信息
     */
    private Platform platform;

    private IRemoteCall remoteCall;

    /**
     * JSON解析器
     */
    private ObjectMapper objectMapper;

    /**
     * 缓存API
     */
    private ICacheService cacheService;

    /**
     * 事务锁
     */
    private AppLock cashLock;

    private ICloudTaskService cloudTaskService;

    private IOrderService orderService;

    private IInstanceService instanceService;

    private IOrderOperInfoService orderOperService;

    private FileLog fileLog;

    private StorageService storageService;

    private ICloudConfigService cloudConfigService;

    private static final String GET_WAITING__ORDER_PATH = "%s/getOrder/v1/get_waiting_order_by_waiting_order_id";

    private static final String URL = "%s/getOrder/v1/%s";

    /**
     * Task types that, together with an su value of "0", make processCloudMessagesByFireWaiter
     * dispatch message 10010 carrying the seat code; contains() compares boxed Integers by equals,
     * so a null type simply fails the check.
     */
    private ArrayList<Integer> poTypes = new ArrayList<Integer>() {
        {
            add(112);
            add(105);
            add(111);
            add(141);
            add(104);
            add(103);
            add(142);
            add(102);
            add(101);
        }
    };

    /**
     * Stores each collaborator exactly as given; nothing is checked or created here, so every
     * dependency must be supplied ready to use.
     */
    public CloudMessageServiceImpl(
            Application application,
            Platform platform,
            IBaseService baseService,
            ICacheService cacheService,
            ListenerRegister listenerRegister,
            IRemoteCall remoteCall,
            ObjectMapper objectMapper,
            AppLock cashLock,
            ICloudTaskService cloudTaskService,
            IOrderService orderService,
            IInstanceService instanceService,
            IOrderOperInfoService orderOperService,
            FileLog fileLog,
            StorageService storageService,
            ICloudConfigService cloudConfigService
    ) {
        this.application = application;
        this.platform = platform;
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
        this.baseService = baseService;
        this.cacheService = cacheService;
        this.listenerRegister = listenerRegister;
        this.cashLock = cashLock;
        this.cloudTaskService = cloudTaskService;
        this.orderService = orderService;
        this.instanceService = instanceService;
        this.orderOperService = orderOperService;
        this.fileLog = fileLog;
        this.storageService = storageService;
        this.cloudConfigService = cloudConfigService;
    }


    @Override
    public void sendClientMessage(String messagesData) {

    }

    @Override
    public void refreshServiceCallFromServer() {

    }

    @Override
    public void sendPushMessage(String messagesData) {

    }

    @Override
    public String getServerRingTimeStamp() {
        return null;
    }

    /**
     * Acts only while MsgLockUtils reports no MQTT/JPush lock, and takes that lock before
     * processing, so a second call that arrives while the lock is held does nothing. Nothing in
     * this method releases the lock.
     */
    @Override
    public void processCloudMessages(Short type) {
        // 未被锁定时才处理
        if (!MsgLockUtils.isMqttOrJPushLock()) {
            // 锁定MQTT/JPush消息获取
            MsgLockUtils.lockMqttOrJPushGetMsg();
            // Forwards with a null seat-id list; the two-argument overload does not read that
            // list, so passing null has no effect on the result.
            processCloudMessages(type, null);
        }
    }

    @Override
    public void processCloudMessages(Short type, List<String> myServiceSeatIds) {
        // The Short type is unboxed for each comparison, so a null type throws
        // NullPointerException here. Listed types end in a single new-task broadcast; every other
        // type is ignored without any message.
        if (111 == type
                || 103 == type
                || 112 == type
                || 141 == type
                || 101 == type
                || 102 == type
                || 123 == type) {

            processNewCloudTasks(myServiceSeatIds);
        }
    }

    @Override
    public void processCloudMessagesByFireWaiter(Integer type, String ringSeatCode, String su) {
        // Three outcomes depending on su: "0" with a type in poTypes dispatches 10010 with the
        // seat code; any su other than "0" or "1" dispatches KEY_DEAL_CLOUDTASK with the type in a
        // bundle; "1", or "0" with an unlisted type, dispatches nothing. A null su takes the
        // second branch, because both equals() calls return false.
        if (String.valueOf(0).equals(su) && poTypes.contains(type)) {
            Message msg = new Message();
            msg.what = 10010;
            msg.obj = ringSeatCode;
            listenerRegister.dispatchMessage(msg);
        } else if (!String.valueOf(0).equals(su) && !String.valueOf(1).equals(su)) {
            Message msg = new Message();
            msg.what = IMessageKey.KEY_DEAL_CLOUDTASK;
            Bundle bundle = new Bundle();
            // putInt unboxes type, so a null type reaching this branch throws
            // NullPointerException.
            bundle.putInt("TYPE", type);
            msg.setData(bundle);
            listenerRegister.dispatchMessage(msg);
        }
    }

    /**
     * Synchronized, so concurrent triggers dispatch one at a time. The KEY_NEW_TASK message
     * carries no data; the seat-id list is not put into it, and listeners must fetch the new tasks
     * themselves.
     */
    private synchronized void processNewCloudTasks(List<String> myServiceSeatIds) {
        Message msg = new Message();
        msg.what = IMessageKey.KEY_NEW_TASK;
        listenerRegister.dispatchMessage(msg);

    }


    /**
     * Reloads one task from cloudTaskService by id and applies it through updateLocalTask. The
     * broadcast fires only when a matching local record existed. Its bundle takes task id, order
     * id and status from the argument passed in, not from the refreshed result.
     */
    private void updateCloudTask(TaskResult taskResult) {

        if (taskResult != null) {
            // 重新获取任务结果并更新本地
            TaskResult newTaskResult = cloudTaskService.getByTaskId(taskResult.getTaskId());
            if (newTaskResult != null) {
                boolean result = updateLocalTask(newTaskResult.getTaskId(),
                        newTaskResult.getOrderId(), newTaskResult.getStatus(), newTaskResult.getMemo(), newTaskResult.getMsg());

                if (result) {// send to client
                    Message msg = new Message();
                    msg.what = IMessageKey.KEY_DEAL_CLOUDTASK;
                    Bundle bundle = new Bundle();
                    bundle.putString("TASKID", taskResult.getTaskId());
                    bundle.putString("ORDERID", taskResult.getOrderId());
                    bundle.putShort("STATUS", taskResult.getStatus());
                    msg.setData(bundle);
                    listenerRegister.dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * Batch form of the single-task refresh. Results marked STATUS_UN_EXIST are skipped entirely,
     * and each broadcast bundle uses the refreshed values. A null or empty id list makes no remote
     * call.
     */
    @Deprecated
    @Override
    public void reloadCloudTask(List<String> cloudTaskIds) {
        if (cloudTaskIds != null && !cloudTaskIds.isEmpty()) {
            List<TaskResult> taskResults = cloudTaskService.getTaskResults(cloudTaskIds);
            if (taskResults != null && !taskResults.isEmpty()) {
                for (TaskResult newTaskResult : taskResults) {
                    if (newTaskResult != null && !TaskResult.STATUS_UN_EXIST.equals(newTaskResult.getStatus())) {
                        boolean result = updateLocalTask(newTaskResult.getTaskId(),
                                newTaskResult.getOrderId(), newTaskResult.getStatus(), newTaskResult.getMemo(), newTaskResult.getMsg());

                        if (result) {// send to client
                            Message msg = new Message();
                            msg.what = IMessageKey.KEY_DEAL_CLOUDTASK;
                            Bundle bundle = new Bundle();
                            bundle.putString("TASKID", newTaskResult.getTaskId());
                            bundle.putString("ORDERID", newTaskResult.getOrderId());
                            bundle.putShort("STATUS", newTaskResult.getStatus());
                            msg.setData(bundle);
                            listenerRegister.dispatchMessage(msg);
                        }
                    }
                }
            }
        }

    }

    /**
     * Performs the same payload-free KEY_NEW_TASK broadcast as processCloudMessages; the seat ids
     * are not passed on.
     */
    @Override
    public void reloadWaitingTasks(List<String> myServiceSeatIds) {

        processNewCloudTasks(myServiceSeatIds);

    }

    /**
     * Returns true whenever taskId is non-blank and a local CloudTask exists, whether or not its
     * type matched a case, including the default case. Returns false otherwise. The status written
     * here is what the success checks in the cancel and edit helpers later read from the task.
     */
    public boolean updateLocalTask(String taskId, String orderId, Short status, String memo, String errorMessage) {
        boolean result = false;
        if (StringUtils.isNotBlank(taskId)) {
            CloudTask cloudTask = baseService.get(CloudTask.class, taskId);
            if (cloudTask != null) {
                // A "no exist" result is treated as a timeout. The order id reverts to the stored
                // one, and the stored status is left unchanged. The caller's status variable
                // becomes TIME_OUT, which updateMessage and updateWaiterAddInstance act on
                // directly.
                if (CloudTask.STATUS_NO_EXIT.equals(status)) {
                    status = CloudTask.STATUS_TIME_OUT;
                    orderId = cloudTask.getOrderId();
                } else {
                    // Must run before the switch, because updateWaiterEditOrder,
                    // updateWaiterCancelOrder and updateWaiterCancelInstance decide from
                    // cloudTask.getStatus() rather than from the status parameter.
                    cloudTask.setStatus(status);
                }
                // 按任务类型分别更新
                switch (cloudTask.getTaskType()) {
                    case 101:
                    case 102:
                        updateAddInstanceByScan(cloudTask, memo, errorMessage, orderId, status);
                        break;
                    case 103:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 104:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 105:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 111:
                    case 112:
                    case 141:
                        updateMessage(cloudTask, status);
                        break;
                    case 121:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 122:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1001:
                    case 1002:
                    case 1010:
                        updateWaiterAddInstance(cloudTask, status, memo, errorMessage);
                        break;
                    case 1003:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1004:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1005:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1006:
                        updateWaiterCancelInstance(cloudTask, orderId, memo, errorMessage);
                        break;
                    case 1007:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1008:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1009:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1011:
                        updateWaiterEditOrder(cloudTask, orderId, memo, errorMessage);
                        break;
                    case 1012:
                        updateWaiterCancelOrder(cloudTask, orderId, memo, errorMessage);
                        break;
                    case 1023:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1031:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1032:
                    case 1042:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1033:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1034:
                        updateCloudTask(cloudTask, memo, errorMessage);
                        break;
                    case 1101:
                    case 1102:
                        updateAddInstanceByScan(cloudTask, memo, errorMessage, orderId, status);
                        break;
                    case 1103:
                        updateCloudTask(cloudTask, memo, errorMessage, orderId, status);
                        break;
                    case 1104:
                        updateCloudTask(cloudTask, memo, errorMessage, orderId, status);
                        break;
                    case 1105:
                        updateCloudTask(cloudTask, memo, errorMessage, orderId, status);
                        break;
                    // Unknown types save nothing, yet the method still returns true below.
                    default:
                        break;
                }
                result = true;
            }

        }
        return result;
    }


    /***
     * 更新并开启事务锁
     */
    private void updateCloudTask(CloudTask cloudTask, String content, String errorMsg, String orderId, Short status) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            cloudTask.setResultMessage(content);
            cloudTask.setErrorMsg(errorMsg);
            baseService.saveProtocol(cloudTask);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // transaction
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Same lock-and-save pattern: it records the result text and error text on the task and
     * persists them. Other helpers call it while they already hold cashLock, so lock and unlock
     * calls nest in those paths.
     */
    private void updateCloudTask(CloudTask cloudTask, String resultMessage, String errorMessage) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            cloudTask.setResultMessage(resultMessage);
            cloudTask.setErrorMsg(errorMessage);
            baseService.saveProtocol(cloudTask);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // transaction
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * 修改云消息状态
     */
    private void updateMessage(CloudTask cloudTask, Short status) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            cloudTask.setStatus(status);
            baseService.saveProtocol(cloudTask);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // transaction
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Applies the server's answer to a waiter's add-dishes task. The requested dish ids come from
     * the task content and the outcome comes from the SendResult2 in resultMessage. Requested ids
     * not confirmed by the server are marked PROCESS_FAIL, confirmed ids are set to NORMAL, and a
     * summary text is built. The local Order under the task's old order id is then removed and the
     * task is repointed to the server's order id. The task is always saved, even when the content
     * cannot be parsed.
     */
    private void updateWaiterAddInstance(CloudTask cloudTask, Short status, String resultMessage, String errerMessage) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            // 获取云任务中包含的菜品信息
            MiniWaiterNewOrder waiterNewOrder = ParseContentUtils.parseMiniWaiterNewOrder(cloudTask.getContent(), objectMapper);
            if (waiterNewOrder != null) {
                List<MiniFireInstance> instances = waiterNewOrder.getInstances();
                // Starts as every requested id. On success, confirmed ids are removed from it, so
                // whatever remains is the failed set used both for status updates and for the
                // summary split below.
                List<String> instanceIds = new ArrayList<>();
                if (instances != null) {
                    for (MiniFireInstance instance : instances) {
                        instanceIds.add(instance.getId());
                    }
                }
                // 获取服务端返回结果
                SendResult2 sendResult = ParseContentUtils.parseSendResult2(resultMessage, objectMapper);
                // Stays null when the result has no order; the instance updates and the task's new
                // order id then use null.
                String orderId = null;
                if (sendResult != null && sendResult.getOrder() != null) {
                    orderId = sendResult.getOrder().getId();
                }
                // 处理不成功菜品
                if (CloudTask.STATUS_PROCESS_FAIL.equals(status)
                        || CloudTask.STATUS_TIME_OUT.equals(status)) {
                    instanceService.updateInstanceStatus(instanceIds,
                            Instance.STATUS_PROCESS_FAIL, orderId);
                } else if (CloudTask.STATUS_PROCESS_SUCCESS.equals(status)
                        && StringUtils.isNotBlank(resultMessage)) {
                    // 处理成功时，区分下单成功与失败的菜品
                    if (sendResult != null) {
                        // The server's error messages and the incoming error text are joined with
                        // no separator. For example, errorMsgs ["A","B"] plus errerMessage "C" are
                        // stored as "ABC".
                        String[] errorMsg = sendResult.getErrorMsgs();
                        StringBuilder sb = new StringBuilder();
                        if (errorMsg != null && errorMsg.length > 0) {
                            for (String msg : errorMsg) {
                                sb.append(msg);
                            }
                        }
                        if(StringUtils.isNotBlank(errerMessage)) {
                            sb.append(errerMessage);
                        }
                        cloudTask.setErrorMsg(sb.toString());
                        // The stored result message becomes just the serialized returned order,
                        // replacing the full send result.
                        cloudTask.setResultMessage(ParseContentUtils.writeValueAsString(sendResult.getOrder(), objectMapper));
                        String[] successInstanceIds = sendResult.getSuccessInstanceIds();

                        Map<String, List<String>> newSuitOldChildId = sendResult.getNewSuitOldChildId();
                        List<MiniFireInstance> successInstances = new ArrayList<>();
                        List<MiniFireInstance> failInstances = new ArrayList<>();
                        // Worked example: requested [a,b,c] and confirmed [a,c] leave instanceIds
                        // as [b]. So b becomes PROCESS_FAIL, a and c become NORMAL, and showResult
                        // lists [a,c].
                        if (successInstanceIds != null && successInstanceIds.length != 0) {
                            for (String successId : successInstanceIds) {
                                if (instanceIds.contains(successId)) {
                                    // List.remove(Object) removes one occurrence, so an id
                                    // requested twice still leaves one copy in the failed set.
                                    instanceIds.remove(successId);
                                }

                            }

                            instanceService.updateInstanceStatus(instanceIds,
                                    Instance.STATUS_PROCESS_FAIL, orderId);

                            if (newSuitOldChildId != null && !newSuitOldChildId.isEmpty()) {
                                for (Map.Entry<String, List<String>> newOldEntry : newSuitOldChildId.entrySet()) {
                                    // Each map key is a new suit id, and its value lists older
                                    // child instance ids that are given that suit as their parent.
                                    instanceService.updateOldChildInstanceParentId(newOldEntry.getValue(), newOldEntry.getKey());
                                }
                            }
                            // 更新成功的菜品
                            instanceService.updateInstanceStatus(Arrays.asList(successInstanceIds),
                                    Instance.STATUS_NORMAL);
                            cloudTask.setShowResult(ParseContentUtils.writeValueAsString(Arrays.asList(successInstanceIds), objectMapper));
                        } else {
                            // With no confirmed ids, every requested dish is failed, but suit
                            // reparenting is still applied.
                            instanceService.updateInstanceStatus(instanceIds,
                                    Instance.STATUS_PROCESS_FAIL, orderId);
                            if (newSuitOldChildId != null && !newSuitOldChildId.isEmpty()) {
                                for (Map.Entry<String, List<String>> newOldEntry : newSuitOldChildId.entrySet()) {
                                    instanceService.updateOldChildInstanceParentId(newOldEntry.getValue(), newOldEntry.getKey());
                                }
                            }
                        }
                        // Splits the original request by membership in the remaining failed set,
                        // keeping the request order, so processSucessInstances can list names for
                        // each group.
                        if (instances != null) {
                            for (MiniFireInstance instance : instances) {
                                if (instanceIds.contains(instance.getId())) {
                                    failInstances.add(instance);
                                } else {
                                    successInstances.add(instance);
                                }
                            }
                        }
                        cloudTask.setShowContent(processSucessInstances(successInstances, failInstances));
                    }

                }
                // Drops the local Order stored under the task's previous order id before the task
                // is repointed to the server's order id.
                Order order = baseService.get(Order.class, cloudTask.getOrderId());
                if (order != null) {
                    baseService.remove(order);
                }
                cloudTask.setOrderId(orderId);
            }
            baseService.saveProtocol(cloudTask);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // transaction
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * 更新扫码点菜
     */
    private void updateAddInstanceByScan(CloudTask cloudTask, String resultMessage, String errorMessage, String orderId, Short status) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            // 获取点菜信息
            if (StringUtils.isNotBlank(resultMessage)) {
                CustomerOrder customerOrder = ParseContentUtils.parseCustomerOrder(cloudTask.getContent(), objectMapper);
                List<Instance> instances = ParseContentUtils.parseInstances(resultMessage, objectMapper);
                if (customerOrder != null && customerOrder.getWaitingInstances() != null) {
                    if (instances != null) {
                        List<WaitingInstance> waitingInstances = customerOrder.getWaitingInstances();
                        List<String> waitingInstanceIds = new ArrayList<>();
                        // Example: waiting dishes w1, w2, w3 and returned instances pointing at w1
                        // and w3 give w1 and w3 PROCESS_SUCCESS and w2 DELETE.
                        for (Instance instance : instances) {
                            waitingInstanceIds.add(instance.getWaitingInstanceId());
                        }
                        for (WaitingInstance waitingInstance : waitingInstances) {
                            if (!waitingInstanceIds.contains(waitingInstance.getId())) {
                                waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);
                            } else {
                                waitingInstance.setStatus(WaitingInstance.STATUS_PROCESS_SUCCESS);
                            }
                        }
                    } else {
                        if (customerOrder != null && customerOrder.getWaitingInstances() != null) {
                            List<WaitingInstance> waitingInstances = customerOrder.getWaitingInstances();
                            for (WaitingInstance waitingInstance : waitingInstances) {
                                waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);
                            }
                        }
                    }
                }
                cloudTask.setContent(ParseContentUtils.writeValueAsString(customerOrder, objectMapper));
            }
            cloudTask.setOrderId(orderId);
            cloudTask.setErrorMsg(errorMessage);
            baseService.saveProtocol(cloudTask);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // transaction
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * On a successful edit, the current order is fetched from cloudTaskService and its operation
     * info is refreshed. That order's JSON then becomes the task's result message. The nested
     * updateCloudTask takes and releases cashLock again inside this method's own lock.
     */
    private void updateWaiterEditOrder(CloudTask cloudTask, String orderId, String resultMessage, String errorMessage) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            Order order = null;
            // Reads the status already set by updateLocalTask. For a "no exist" result that is
            // still the previously stored status, so no order is fetched unless that status was
            // success.
            if (!StringUtils.isBlank(cloudTask.getId()) && CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                order = cloudTaskService.getOrderById(orderId);
                if (order != null)
                    orderOperService.updateOrderOperInfo(order);
            }
            // When the status is not success, order is null, and its serialized form is what gets
            // stored.
            updateCloudTask(cloudTask, ParseContentUtils.writeValueAsString(order, objectMapper), errorMessage);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }


    /**
     * After a successful cancel, the local operation info for the order is deleted before the
     * result text is recorded; a blank order id skips that deletion.
     */
    private void updateWaiterCancelOrder(CloudTask cloudTask, String orderId, String resultMessage, String errorMessage) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            if (!StringUtils.isBlank(orderId) && CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                orderOperService.deleteOrderOperInfo(orderId);
            }
            updateCloudTask(cloudTask, resultMessage, errorMessage);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Here resultMessage is treated as the id of the cancelled instance. On success, a suit's
     * children are removed first, then that instance's NORMAL addition instances, then the
     * instance itself. All of these are soft deletes through deleteInstance.
     */
    private void updateWaiterCancelInstance(CloudTask cloudTask, String orderId, String resultMessage, String errorMessage) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            if (!StringUtils.isBlank(resultMessage) && CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                Instance instance = baseService.get(Instance.class, resultMessage);
                if (instance != null) {
                    if (Instance.KIND_SUIT.equals(instance.getKind()) || Instance.KIND_SELF_SUIT.equals(instance.getKind())) {
                        removeChild(instance.getId());
                    }
                    List<Instance> additionInstances = instanceService.getInstances(instance.getOrderId(), instance.getId(), Instance.STATUS_NORMAL, Instance.KIND_ADDITION);
                    for (Instance instance2 : additionInstances) {
                        deleteInstance(instance2);
                    }
                    deleteInstance(instance);
                }
            }
            updateCloudTask(cloudTask, resultMessage, errorMessage);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Finds children of the given suit whose status is not CANCEL. For each child, its WAIT_SEND
     * addition instances are deleted first, then the child itself. This status filter differs from
     * the NORMAL filter used for the parent's additions.
     */
    private void removeChild(String instanceId) {
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.ne("STATUS", Instance.STATUS_CANCEL);
        queryBuilder.eq("PARENTID", instanceId);
        List<Instance> instanceList = baseService.query(Instance.class, queryBuilder);
        if (instanceList != null && !instanceList.isEmpty()) {
            for (Instance instanceInfo : instanceList) {
                List<Instance> additionInstances = instanceService.getInstances(instanceInfo.getOrderId(), instanceInfo.getId(), Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
                if (additionInstances != null) {
                    for (Instance instance : additionInstances) {
                        deleteInstance(instance);
                    }
                }
                deleteInstance(instanceInfo);
            }
        }
    }

    /**
     * A soft delete: the row is kept with isValid set to FALSE and saved through save rather than
     * saveProtocol.
     */
    private void deleteInstance(Instance instance) {
        instance.setIsValid(Base.FALSE);
        baseService.save(instance);
    }


    /**
     * Builds the summary shown to the waiter, one sentence per non-empty group. Names are joined
     * with "、", the last name gets "等", and then the count and closing text follow. For example,
     * success [X,Y] and no failures give "品名：X、Y等2个商品下单成功。". Two empty lists give an empty string.
     */
    private String processSucessInstances(List<MiniFireInstance> successInstances, List<MiniFireInstance> failInstance) {
        StringBuffer sb = new StringBuffer();
        int i;
        if (successInstances != null && !successInstances.isEmpty()) {
            sb.append("品名：");
            for (i = 0; i < successInstances.size(); i++) {
                MiniFireInstance instance = successInstances.get(i);
                if (i == successInstances.size() - 1) {
                    sb.append(instance.getName()).append("等");
                } else {
                    sb.append(instance.getName()).append("、");
                }
            }
            sb.append(successInstances.size()).append("个商品下单成功。");
        }
        if (failInstance != null && !failInstance.isEmpty()) {
            sb.append("品名：");
            for (i = 0; i < failInstance.size(); i++) {
                MiniFireInstance instance = failInstance.get(i);
                if (i == failInstance.size() - 1) {
                    sb.append(instance.getName()).append("等");
                } else {
                    sb.append(instance.getName()).append("、");
                }
            }
            sb.append(failInstance.size()).append("个商品下单失败，可能被沽请。");
        }
        return sb.toString();

    }


    /**
     * Returns null for a null order or for a failed upload. Without a configured printer, the
     * payload gets char width 0 and a null printer IP. The platform's change-seat print flag and
     * oldSeatId go into the payload. The returned task stores the same serialized payload under
     * the uploaded message id, with null result and null error.
     */
    @Override
    public FireCloudTask editOrder(Order order, String opUserId, String seatCode, String showContent, String oldSeatId) {
        if (order == null) return null;
        FireCloudTask result = null;
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        Integer charWidth = 0;
        String printerIp = null;
        if (systemPrinter != null) {
            charWidth = systemPrinter.getCharWidth();
            printerIp = systemPrinter.getPrinterIp();
        }
        String msgId;
        // Each upload gets a new generated id, which becomes both the message id and the
        // FireCloudTask id. This is how updateLocalTask later finds the matching record.
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        EditOrder editOrder = new EditOrder(order, opUserId, platform.isPrintChangeSeat(), printerIp, charWidth, oldSeatId);
        boolean remoteResult = cloudConfigService.uploadMessage(1011, platform.getEntityId(), "改单"
                , ParseContentUtils.writeValueAsString(editOrder, objectMapper), order.getId(), msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, order.getId(), seatCode, FireCloudTask.STATUS_IN_PROCESS, 1011, ParseContentUtils.writeValueAsString(editOrder, objectMapper), null, null, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask cancelOrder(String orderId, String reason, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        if (StringUtils.isBlank(orderId)) return null;
        FireCloudTask result = null;
        CancelOrder cancelOrder = new CancelOrder(orderId, reason, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1012, platform.getEntityId(), " 撤单"
                , ParseContentUtils.writeValueAsString(cancelOrder, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1012, ParseContentUtils.writeValueAsString(cancelOrder, objectMapper), null, null, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask urgeOrder(String orderId, String customerRegisterId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        if (StringUtils.isBlank(orderId)) return null;
        FireCloudTask result = null;
        UrgeOrder urgeOrder = new UrgeOrder(orderId, opUserId, customerRegisterId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1003, platform.getEntityId(), "整单催菜"
                , ParseContentUtils.writeValueAsString(urgeOrder, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1003, ParseContentUtils.writeValueAsString(urgeOrder, objectMapper), null, null, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask printCustomer(String orderId, String totalPayId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        if (systemPrinter == null || StringUtils.isBlank(orderId)) return null;
        FireCloudTask result = null;
        String printerIp = systemPrinter.getPrinterIp();
        int charNum = systemPrinter.getCharWidth();
        PrintCustomer printCustomer = new PrintCustomer(totalPayId, printerIp, charNum, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1031, platform.getEntityId(),
                "打印客户联", ParseContentUtils.writeValueAsString(printCustomer, objectMapper),
                orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1031, ParseContentUtils.writeValueAsString(printCustomer, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }


    @Override
    public FireCloudTask printOrder(String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        if (systemPrinter == null || StringUtils.isBlank(orderId)) return null;
        FireCloudTask result = null;
        String printerIp = systemPrinter.getPrinterIp();
        int charNum = systemPrinter.getCharWidth();
        PrintOrder printOrder = new PrintOrder(orderId, printerIp, charNum, platform.getOpUserId());
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1032, platform.getEntityId(), "打印点菜单"
                , ParseContentUtils.writeValueAsString(printOrder, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1032, ParseContentUtils.writeValueAsString(printOrder, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask drawInstance(List<String> batchInstanceIds, Short kind, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        // A null or empty id list returns null without uploading. The kind value is passed through
        // unchecked in the WaiterDrawInstance payload.
        if (batchInstanceIds == null || batchInstanceIds != null && batchInstanceIds.isEmpty()) return null;
        FireCloudTask result = null;
        WaiterDrawInstance waiterDrawInstance = new WaiterDrawInstance(batchInstanceIds, kind, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1009, platform.getEntityId(), "标记上菜状态"
                , ParseContentUtils.writeValueAsString(waiterDrawInstance, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1009, ParseContentUtils.writeValueAsString(waiterDrawInstance, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask urgeInstance(String[] instanceIds, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        if (instanceIds == null) return null;
        FireCloudTask result = null;
        UrgeInstances instances = new UrgeInstances(opUserId, instanceIds);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1004, platform.getEntityId(), " 催菜"
                , ParseContentUtils.writeValueAsString(instances, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1004, ParseContentUtils.writeValueAsString(instances, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask editIntancePrice(String instanceId, Double price, String memo, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        if (StringUtils.isBlank(instanceId)) return null;
        FireCloudTask result = null;
        Assert.hasLength(instanceId, application.getString(R.string.orderpo_caipinID_blank));
        WaiterEditInstancePrice instancePrice = new WaiterEditInstancePrice(instanceId, price, memo, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1005, platform.getEntityId(), " 改价"
                , ParseContentUtils.writeValueAsString(instancePrice, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1005, ParseContentUtils.writeValueAsString(instancePrice, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask editInstanceWeight(String instanceId, Double buyNumber, Double accountNumber, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        if (StringUtils.isBlank(instanceId)) return null;
        FireCloudTask result = null;
        Instance instance = instanceService.getInstanceById(instanceId);
        // Subtracting unboxes both Doubles, so a null buyNumber or accountNumber, or a null stored
        // value, throws NullPointerException here.
        if (NumberUtils.isZero(instance.getNum() - buyNumber)
                && NumberUtils.isZero(instance.getAccountNum() - accountNumber)) {
            return result;
        }
        if (NumberUtils.isNumOverLarge(buyNumber)) {
            // The message is the localized text followed directly by the maximum allowed number.
            throw new BizException(application.getString(R.string.weight_curtnum_large) + NumberUtils.getMaxNum());
        }
        if (NumberUtils.isNumOverLarge(accountNumber)) {
            throw new BizException(application.getString(R.string.weight_billnum_large) + NumberUtils.getMaxNum());
        }
        // 已退菜的菜品不能改重量
        if (Instance.STATUS_CANCEL.equals(instance.getStatus())) {
            throw new BizException(application.getString(R.string.orderpo_not_modi));
        }
        if (Base.FALSE.equals(instance.getIsValid())) {
            throw new BizException(application.getString(R.string.orderpo_have_delete));
        }
        // An exact equals check on the boxed values, run after the tolerance check above, again
        // returns null when nothing changed.
        if (instance.getAccountNum().equals(accountNumber) && instance.getNum().equals(buyNumber)) {
            return result;
        }
        WaiterEditInstanceWeight instanceWeight = new WaiterEditInstanceWeight(instanceId, buyNumber, accountNumber, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1007, platform.getEntityId(), " 改重量"
                , ParseContentUtils.writeValueAsString(instanceWeight, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1007, ParseContentUtils.writeValueAsString(instanceWeight, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask cancelInstance(String instanceId, Double buyNumber, Double accountNumber, String cancelMenuReason, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        Assert.hasLength(instanceId, application.getString(R.string.orderpo_rebackID_blank));
        Assert.notNull(buyNumber, application.getString(R.string.orderpo_rebacknum_blank));
        Assert.notNull(accountNumber, application.getString(R.string.orderpo_billnum_blank));
        FireCloudTask result = null;
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        Integer charWidth = 0;
        String printerIp = null;
        if (systemPrinter != null) {
            charWidth = systemPrinter.getCharWidth();
            printerIp = systemPrinter.getPrinterIp();
        }
        CancelInstance cancelInstance = new CancelInstance(instanceId, buyNumber, accountNumber, cancelMenuReason, opUserId, printerIp, platform.isPrintCancelInstance(), charWidth, printerIp);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1006, platform.getEntityId(), " 退菜"
                , ParseContentUtils.writeValueAsString(cancelInstance, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1006, ParseContentUtils.writeValueAsString(cancelInstance, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

    @Override
    public FireCloudTask giveInstance(String giveInstanceId, String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        FireCloudTask result = null;
        Assert.hasLength(giveInstanceId, application.getString(R.string.give_instance_id_hint));
        GiveInstance giveInstance = new GiveInstance(giveInstanceId, opUserId);
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1008, platform.getEntityId(), " 赠菜"
                , ParseContentUtils.writeValueAsString(giveInstance, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1008, ParseContentUtils.writeValueAsString(giveInstance, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }


    @Override
    public CustomerOrder getWaitingOrderByWaitingOrderId(String entityId, String waitingOrderId, String appSecret) {
        try {
            // This local variable hides the class constant of the same name; only the
            // waiting-order path is used here.
            String URL = String.format(GET_WAITING__ORDER_PATH, platform.getApiRoot());
            Map<String, String> params = new HashMap<>();
            params.put("entity_id", entityId);
            params.put("waiting_order_id", waitingOrderId);
            params = ApiBaseParamUtil.getBaseParams(appSecret, platform.getApiParamMap(), params);
            String result = OkHttpUtils.post(URL, params, application);
            if (result != null) {
                ResultMap<CustomerOrder> resultTask = objectMapper.readValue(result,
                        new TypeReference<ResultMap<CustomerOrder>>() {

                        });
                if (resultTask != null && resultTask.getCode() == 1) {
                    return resultTask.getData();
                }

            }
        } catch (Exception e) {
            throw new BizException("查询待审核订单失败");

        }
        return null;
    }

    @Override
    public void sendPrepayOrderMessage(String messagesData) {

    }

    @Override
    public boolean printConfirmOrder(String cloudMessageId, String seatCode, String s_id) {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        if (systemPrinter == null || StringUtils.isBlank(cloudMessageId))
            return false;
        boolean uploadResult = false;
        String printerIp = systemPrinter.getPrinterIp();
        int charNum = systemPrinter.getCharWidth();
        PrintOrder printOrder = new PrintOrder(null, printerIp, charNum, platform.getOpUserId(), cloudMessageId);
        fileLog.i("开始打印点菜单 time= " + System.currentTimeMillis());
        uploadResult = cloudConfigService.uploadMessage(1042, platform.getEntityId(), ""
                , ParseContentUtils.writeValueAsString(printOrder, objectMapper), cloudMessageId, s_id, seatCode, platform.getAppSecret());
        return uploadResult;
    }

    /**
     * Only builds the object, stamped with the current time in milliseconds; nothing here persists
     * it. Callers pass the uploaded message id, so the record's id matches what the server reports
     * back.
     */
    private FireCloudTask createFireCloudTask(String id, String orderId, String seatCode, Short status, int taskType, String content, String resultMessage, String errorMsg, String showContent) {
        FireCloudTask cloudTask = new FireCloudTask();
        cloudTask.setId(id);
        cloudTask.setOrderId(orderId);
        cloudTask.setSeatCode(seatCode);
        cloudTask.setStatus(status);
        cloudTask.setTaskType(taskType);
        cloudTask.setContent(content);
        cloudTask.setResultMessage(resultMessage);
        cloudTask.setErrorMsg(errorMsg);
        cloudTask.setShowContent(showContent);
        cloudTask.setCreateTime(System.currentTimeMillis());
        return cloudTask;
    }

    @Override
    public FireCloudTask reUploadTask(FireCloudTask fireCloudTask) {
        if (fireCloudTask == null) return null;
        FireCloudTask result = null;
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(fireCloudTask.getTaskType(), platform.getEntityId(), "重新提交"
                , fireCloudTask.getContent(), fireCloudTask.getOrderId(), msgId, platform.getOpUserId(), fireCloudTask.getSeatCode(), platform.getAppSecret());
        if (remoteResult) {
            try {
                cloudConfigService.updateMessage(platform.getEntityId(), fireCloudTask.getId(), platform.getOpUserId(), -4, null, platform.getOpUserId(), fireCloudTask.getOrderId(), platform.getAppSecret());
            } catch (Exception ignored) {
            }
            result = createFireCloudTask(msgId, fireCloudTask.getOrderId(), fireCloudTask.getSeatCode(), FireCloudTask.STATUS_IN_PROCESS, fireCloudTask.getTaskType(), fireCloudTask.getContent(), null, null, fireCloudTask.getShowContent());
        }
        return result;
    }

    @Override
    public FireCloudTask reUploadTask(MessageVo messageVo) {
        if (messageVo == null) return null;
        FireCloudTask result = null;
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(messageVo.getType(), platform.getEntityId(), "重新提交"
                , messageVo.getContent(), messageVo.getBusiness_id(), msgId, platform.getOpUserId(), messageVo.getSeat_code(), platform.getAppSecret());
        if (remoteResult) {
            try {
                cloudConfigService.updateMessage(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), -4, null, platform.getOpUserId(), messageVo.getBusiness_id(), platform.getAppSecret());
            } catch (Exception ignored) {
            }
            result = createFireCloudTask(msgId, messageVo.getBusiness_id(), messageVo.getSeat_code(), FireCloudTask.STATUS_IN_PROCESS, messageVo.getType(), messageVo.getContent(), null, null, "");
        }
        return result;
    }

    @Override
    public FireCloudTask printTest(String orderId, String opUserId, String seatCode, String errorMsg, String resultMessage, String showContent) {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        if (systemPrinter == null || StringUtils.isBlank(orderId)) return null;
        FireCloudTask result = null;
        String printerIp = systemPrinter.getPrinterIp();
        int charNum = systemPrinter.getCharWidth();
        PrintOrder printOrder = new PrintOrder(orderId, printerIp, charNum, platform.getOpUserId());
        String msgId;
        UUIDGenerator idGenerator = new UUIDGenerator();
        msgId = (String) idGenerator.generate();
        boolean remoteResult = cloudConfigService.uploadMessage(1034, platform.getEntityId(), "打印测试"
                , ParseContentUtils.writeValueAsString(printOrder, objectMapper), orderId, msgId, platform.getOpUserId(), seatCode, platform.getAppSecret());
        if (remoteResult) {
            result = createFireCloudTask(msgId, orderId, seatCode, FireCloudTask.STATUS_IN_PROCESS, 1034, ParseContentUtils.writeValueAsString(printOrder, objectMapper), resultMessage, errorMsg, showContent);
        }
        return result;
    }

}
