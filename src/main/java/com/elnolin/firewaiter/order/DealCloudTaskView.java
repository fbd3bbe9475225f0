/*
 * Turns cloud task result messages into local data changes and on-screen feedback for the waiter
 * app. onMessageReceive reacts to a few message codes. For KEY_DEAL_CLOUDTASK it fetches the
 * unprocessed messages from cloudConfigService, routes each by type to a handler that edits local
 * instances, orders or the FireCloudTask held in the activity's map, refreshes the matching views,
 * and then reports the message as processed. Handlers that write local data run between
 * cashLock.lock() and cashLock.unlock(success), and most methods synchronize on this object, which
 * also guards the refreshedMessage list that a repeating timer empties. runTimerTask adds a
 * polling path that watches one cloud task until it reaches a final status and then feeds it
 * through the same add-instance handling.
 */
package com.elnolin.firewaiter.order;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.socialize.utils.Log;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.task.vo.MiniFireInstance;
import com.elnolin.eatery.vo.SendResult2;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.ui.util.TimerTaskUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.INotificationSelect;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.NotificationBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.msgcenter.AddFoodView;
import com.elnolin.firewaiter.msgcenter.DealMsgView;
import com.elnolin.firewaiter.msgcenter.NewMsgView;
import com.elnolin.firewaiter.setting.printView;
import com.elnolin.message.bo.CloudMessage;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.MiniWaiterNewOrder;
import com.elnolin.task.bo.FireCloudTask;
import com.elnolin.task.bo.ResultMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * Registers itself both as a message listener and, by passing this to notificationBox.show, as the
 * INotificationSelect callback, so taps on a result box come back to doNotificationSelect.
 */
public class DealCloudTaskView implements IMessageListener, INotificationSelect {

    private FireWaiterApplication application;

    private Map<String, Timer> timers;

    /**
     * Timer of the poll started by runTimerTask; cancelOrderTimer cancels it and sets it back to
     * null, and each new poll replaces the previous one.
     */
    private Timer orderTimer;

    private Platform platform;

    private UiProvider uiProvider;

    private IExceptionHandler exceptionHandler;

    private ICloudTaskService cloudTaskService;

    private IOrderPoService orderPoService;

    private IInstanceService instanceService;

    private NotificationBox notificationBox;

    private ToastBox toastBox;

    private ICloudConfigService cloudConfigService;

    private IConfigService configService;

    /**
     * The activity supplies the FireCloudTask map keyed by message id, the current order and
     * current view, the cached seat ids, and the UI thread used by runOnUiThread.
     */
    private MainActivity context;

    /**
     * App-wide lock taken by the update handlers around their local writes; unlock is given false
     * when the guarded work threw a RuntimeException.
     */
    private AppLock cashLock;

    private ObjectMapper objectMapper;

    private IBaseService baseService;

    private IOrderOperInfoService orderOperService;

    private SharedPreferences sp;

    /**
     * Message ids already pushed to the views by refreshOrderBillView, used to drop repeats;
     * created on first use, read and changed only while holding this object's monitor, and emptied
     * by the refreshMessagesTimer task.
     */
    private List<String> refreshedMessage;

    /**
     * Repeating timer that empties refreshedMessage; runRefreshMessageTask replaces it on each
     * refresh.
     */
    private Timer refreshMessagesTimer;

    /**
     * Services come from the platform bean factory and the boxes from the main box register; the
     * activity is kept because later work reads the task map and current order from it and posts
     * UI work to its thread.
     */
    public DealCloudTaskView(FireWaiterApplication application, MainActivity context) {
        super();
        this.application = application;
        this.context = context;
        this.platform = application.getPlatform();
        this.uiProvider = application.getUiProvider();
        this.exceptionHandler = application.getExceptionHandler();
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        orderPoService = platform.getBeanFactory().getBean(IOrderPoService.class);
        instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
        notificationBox = application.getMainBoxRegister().getNotificationBox();
        toastBox = application.getMainBoxRegister().getToastBox();
        // From this point the instance is in the listener register, so onMessageReceive can be
        // called.
        this.application.getListenerRegister().registListener(this);
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
        configService = platform.getBeanFactory().getBean(IConfigService.class);
        cashLock = application.getAppLock();
        objectMapper = platform.getObjectMapper();
        baseService = platform.getBeanFactory().getBean(IBaseService.class);
        orderOperService = platform.getBeanFactory().getBean(IOrderOperInfoService.class);
        sp = ShareUtils.getSP(application);
        this.application.getUiProvider().regist(this);
    }

    /**
     * Handles three codes: 10010 rings and updates the message view, with a system notification
     * first when the app is not in the foreground; KEY_DEAL_CLOUDTASK processes pending cloud
     * messages on the calling thread; 603 reloads the new-message view if it exists. Any other
     * code is ignored.
     */
    @Override
    public void onMessageReceive(Message message) {
        if (10010 == message.what) {
            // message.obj, when present, must be a String; it is passed unchanged to context.play
            // as the ring to use, and a null obj passes null.
            String ringSc = null;
            if (null != message.obj) {
                ringSc = (String) message.obj;
            }
            // When the app is backgrounded the user also gets a vibrating system notification, in
            // addition to the in-app ring below.
            if (isApplicationBroughtToBackground(context)) {
                showNotify(context);
            }
            refreshNewMsgView(ringSc);
        } else if (IMessageKey.KEY_DEAL_CLOUDTASK == message.what) {
            // Runs synchronously and takes this object's monitor, so the caller blocks until every
            // pending message has been handled and reported.
            this.autoUnprocessedMessage();
        } else if (603 == message.what) {
            // 更新消息数
            final NewMsgView newMsgView = uiProvider.getUI(NewMsgView.class);
            // The view may not have been created yet; null means there is nothing to refresh.
            if (newMsgView != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newMsgView.initDataView();
                    }
                });
            }
        }

    }

    /**
     * Fetches pending messages once, handles each by type, then reports each one back with
     * updateSubMessageStatus. Being synchronized on this, it cannot overlap with
     * refreshAutoUnprocessedMessage, the synchronized handlers, or the timer task that clears
     * refreshedMessage. The timings are only logged.
     */
    public synchronized void autoUnprocessedMessage() {
        long sTime = System.currentTimeMillis();
        Log.i("OPENORDER", "服务生开始查询消息="
                + DateUtils.toDateTimeString(new Date(sTime)));
        List<MessageVo> messageList = getAutoUnProcessedMessageList();
        long eTime = System.currentTimeMillis();
        long times = eTime - sTime;
        Log.i("OPENORDER", "服务生查询消息耗时=" + times);
        Log.i("jpush", "size=" + messageList.size());
        // getAutoUnProcessedMessageList returns a new list even on failure, so the real split is
        // empty versus non-empty; an empty result only refreshes the message view.
        if (messageList != null && messageList.size() > 0) {
            for (Iterator<MessageVo> it = messageList.iterator(); it.hasNext(); ) {
                MessageVo message = it.next();

                // Null entries are skipped and are not reported back.
                if (message != null) {
                    try {
                        Log.i("jpush", message.toString());
                        // Type routing; for example type 1006 goes to updateWaiterCancelInstance
                        // and then refreshOrderBillView, while 1021, 1022 and 1041 change nothing
                        // but are still reported as processed below.
                        switch (message.getType()) {
                            case 101:
                            case 102:
                                // Binding is tried only for ids flagged in the application's
                                // evaluate map; the message view is refreshed whether or not
                                // binding succeeds.
                                bindOrderEvaluate(message);
                                refreshNewMsgView();
                                break;
                            case 1001:
                            case 1002:
                            case 1010:
                                long sTime2 = System.currentTimeMillis();
                                Log.i("OPENORDER", "服务生更新菜单="
                                        + DateUtils.toDateTimeString(new Date(sTime2)));
                                // For these types the message content carries the sent instances,
                                // which updateWaiterAddInstance applies to local data before the
                                // task result is shown.
                                updateWaiterAddInstance(message);
                                long eTime2 = System.currentTimeMillis();
                                Log.i("OPENORDER", "服务生更新菜单耗时=" + (eTime2 - sTime2));
                                refreshOrderBillView(message);
                                break;
                            case 1003:
                            case 1004:
                            case 1005:
                            case 1007:
                            case 1008:
                            case 1009:
                            case 1023:
                            case 1031:
                            case 1032:
                            case 1033:
                            case 1034:
                                // Only the task's error and result text are copied from the
                                // message here; refreshOrderBillView then sets the status and
                                // shows the box.
                                updateCloudTask(message);
                                refreshOrderBillView(message);
                                break;
                            case 1006:
                                updateWaiterCancelInstance(message);
                                refreshOrderBillView(message);
                                break;
                            case 1011:
                                updateWaiterEditOrder(message);
                                refreshOrderBillView(message);
                                break;
                            case 1012:
                                updateWaiterCancelOrder(message);
                                refreshOrderBillView(message);
                                break;
                            case 1021:
                            case 1022:
                            case 1041:
                                break;
                            // This type skips refreshOrderBillView, so no result box appears; only
                            // a visible AddFoodView receives the message to update its print
                            // state.
                            case 1042:
                                updateCloudTask(message);
                                AddFoodView addFoodView = uiProvider.getUI(AddFoodView.class);
                                if (addFoodView != null && !addFoodView.isHidden()) {
                                    addFoodView.refreshPrintStatus(message);
                                }
                                break;
                            default:
                                // Unlisted types are not applied to local data, only reflected in
                                // the message view.
                                refreshNewMsgView();
                                break;
                        }
                    } catch (Exception e) {
                        // A handler failure is reported but stops neither the loop nor the status
                        // report below.
                        exceptionHandler.handlerException(e);
                    }
                    // Kept in its own try so the message is reported back even when its handler
                    // threw; a failure here is only passed to the exception handler and the loop
                    // moves on.
                    try {
                        cloudConfigService.updateSubMessageStatus(
                                platform.getEntityId(), message.getSb_id(),
                                platform.getOpUserId());
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            }
        } else {
            refreshNewMsgView();
        }
    }

    /**
     * Used where no ring is needed. A visible view reloads its whole list while a hidden one only
     * updates its unread count; exceptions inside the runnable are caught and dropped so they do
     * not reach the UI thread.
     */
    private void refreshNewMsgView() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewMsgView newMsgView = uiProvider
                            .getUI(NewMsgView.class);
                    if (null != newMsgView) {
                        if (!newMsgView.isHidden()) {
                            newMsgView.initDataView();

                        } else {
                            newMsgView.refreshMessageNum();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Same handling as autoUnprocessedMessage over a narrower set: types 101, 102 and any unlisted
     * type are only reported as processed, nothing is timed, and an empty result triggers no view
     * refresh.
     */
    public synchronized void refreshAutoUnprocessedMessage() {
        List<MessageVo> messageList = getAutoUnProcessedMessageList();
        Log.i("jpush", "refresh size=" + messageList.size());
        if (messageList != null && messageList.size() > 0) {
            for (Iterator<MessageVo> it = messageList.iterator(); it.hasNext(); ) {
                MessageVo message = it.next();

                if (message != null) {
                    try {
                        Log.i("jpush", "refresh = " + message.toString());
                        switch (message.getType()) {
                            case 1001:
                            case 1002:
                            case 1010:
                                updateWaiterAddInstance(message);
                                refreshOrderBillView(message);
                                break;
                            case 1003:
                            case 1004:
                            case 1005:
                            case 1007:
                            case 1008:
                            case 1009:
                            case 1023:
                            case 1031:
                            case 1032:
                            case 1033:
                            case 1034:
                                updateCloudTask(message);
                                refreshOrderBillView(message);
                                break;
                            case 1006:
                                updateWaiterCancelInstance(message);
                                refreshOrderBillView(message);
                                break;
                            case 1011:
                                updateWaiterEditOrder(message);
                                refreshOrderBillView(message);
                                break;
                            case 1012:
                                updateWaiterCancelOrder(message);
                                refreshOrderBillView(message);
                                break;
                            case 1042:
                                updateCloudTask(message);
                                AddFoodView addFoodView = uiProvider.getUI(AddFoodView.class);
                                if (addFoodView != null && !addFoodView.isHidden()) {
                                    addFoodView.refreshPrintStatus(message);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                    // Same reporting rule as in autoUnprocessedMessage: done after handling, even
                    // if handling threw.
                    try {
                        cloudConfigService.updateSubMessageStatus(
                                platform.getEntityId(), message.getSb_id(),
                                platform.getOpUserId());
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            }
        }
    }

    /**
     * Pushes a task result to the screen once per message id. A blank id does nothing; an id with
     * no task in the activity's map only restarts the clear timer; an id already in
     * refreshedMessage returns early, so a message arriving through both the polling task and the
     * message query is shown once per clear window.
     */
    private synchronized void refreshOrderBillView(MessageVo message) {


        if (StringUtils.isNotBlank(message.getId())) {
            // Restarted on every call, so the list is cleared two minutes after the latest refresh
            // and every two minutes after that; with refreshes at 0 s and 90 s the first clear
            // happens at 210 s.
            runRefreshMessageTask();
            FireCloudTask fireCloudTask = context
                    .getFireCloudTaskMap().get(message.getId());

            if (fireCloudTask != null) {
                if (null == refreshedMessage) {
                    refreshedMessage = new ArrayList<>();
                }
                // The id is checked after the timer restart, so a repeat still pushes the next
                // clear further out.
                if (refreshedMessage.contains(message.getId())) {
                    return;
                }

                refreshedMessage.add(message.getId());
                // The status string must parse as a short; a NumberFormatException here reaches
                // the caller's catch after the id has already been recorded.
                fireCloudTask.setStatus(Short.parseShort(message.getStatus()));
                // showNotificationBox decides from the current view and the task type whether a
                // box appears; the bill view is refreshed afterwards either way.
                showNotificationBox(fireCloudTask);

                OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
                if (null != orderBillView) {
                    orderBillView.refreshResultCloudTask(fireCloudTask);
                }

                printView printViews = uiProvider.getUI(printView.class);
                // The progress box is hidden only for task type 1034 and only while the print view
                // is the current view.
                if (null != printViews && context.getCurrentView() instanceof printView) {
                    if (1034 == fireCloudTask.getTaskType().intValue()) {
                        printViews.hideProgressBox();
                    }
                }
            }
        }
    }

    /**
     * Applies the result of an add-items task to local instances. The result message is parsed
     * into a memo (rm) and error text (em); then, under cashLock, the content gives the sent
     * instances and the memo gives the server's SendResult2. A fail or timeout status marks every
     * sent instance failed; a success status with a memo splits them into succeeded and failed.
     * For any status, a known task then drops its old local Order and takes the new order id.
     */
    private synchronized void updateWaiterAddInstance(MessageVo message) {
        FireCloudTask fireCloudTask = null;
        // The task may be absent; the instance updates below still run and only the task fields
        // are skipped.
        if (context.getFireCloudTaskMap() != null
                && context.getFireCloudTaskMap().containsKey(message.getId())) {
            fireCloudTask = context.getFireCloudTaskMap().get(
                    message.getId());
        }
        Log.i("instance", "dealCloudTaskView content =" + message.getContent());
        boolean isSuccess = true;
        // Parsed before the lock is taken, so a non-numeric status throws without touching
        // cashLock.
        Short status = Short.parseShort(message.getStatus());
        String memo = null;
        String errerMessage = null;
        if (StringUtils.isNotBlank(message.getResult_message())) {
            ResultMessage rm = ParseContentUtils.parseRsultMessage(message.getResult_message(), objectMapper);
            if (rm != null) {
                memo = rm.getRm();
                errerMessage = rm.getEm();
            }
        }
        try {
            // The finally block calls unlock with isSuccess, which is false only when a
            // RuntimeException left the try.
            cashLock.lock();
            MiniWaiterNewOrder waiterInfo = ParseContentUtils
                    .parseMiniWaiterNewOrder(message.getContent(), objectMapper);
            // Content that does not parse leaves both local data and the task untouched.
            if (waiterInfo != null) {
                List<MiniFireInstance> instances = waiterInfo
                        .getInstances();

                // Starts as all sent ids; on success the ids the server accepted are removed, so
                // whatever remains counts as failed.
                List<String> instanceIds = new ArrayList<>();
                if (instances != null) {
                    for (MiniFireInstance instance : instances) {
                        instanceIds.add(instance.getId());
                    }
                }
                SendResult2 sendResult = ParseContentUtils
                        .parseSendResult2(memo, objectMapper);

                // Stays null when the memo has no order; that null is then passed to
                // updateInstanceStatus and finally stored as the task's order id.
                String orderId = null;

                if (sendResult != null && sendResult.getOrder() != null) {
                    orderId = sendResult.getOrder().getId();
                }

                // Timeout is handled the same as failure: every sent instance is set to
                // STATUS_PROCESS_FAIL against orderId.
                if (FireCloudTask.STATUS_PROCESS_FAIL.equals(status) || FireCloudTask.STATUS_TIME_OUT.equals(status)) {
                    instanceService.updateInstanceStatus(instanceIds,
                            Instance.STATUS_PROCESS_FAIL, orderId);

                } else if (FireCloudTask.STATUS_PROCESS_SUCCESS
                        .equals(status)) {
                    // A success status without a memo, or with a memo that does not parse, changes
                    // no instance status.
                    if (StringUtils.isNotBlank(memo) && sendResult != null) {
                        String[] errorMsg = sendResult.getErrorMsgs();
                        // Error text is the server's error messages joined with no separator,
                        // followed by em; for example ["A","B"] and em "C" give "ABC".
                        StringBuilder sb = new StringBuilder();
                        if (errorMsg != null && errorMsg.length > 0) {
                            for (String msg : errorMsg) {
                                sb.append(msg);
                            }
                        }
                        if (StringUtils.isNotBlank(errerMessage)) {
                            sb.append(errerMessage);
                        }
                        if (fireCloudTask != null) {
                            fireCloudTask.setErrorMsg(sb.toString());
                            // The task keeps the returned order as JSON in its result message.
                            fireCloudTask.setResultMessage(ParseContentUtils.writeValueAsString(sendResult.getOrder(), objectMapper));
                        }
                        String[] successInstanceIds = sendResult
                                .getSuccessInstanceIds();

                        Map<String, List<String>> newSuitOldChildId = sendResult
                                .getNewSuitOldChildId();

                        List<MiniFireInstance> successInstances = new ArrayList<>();
                        List<MiniFireInstance> failInstances = new ArrayList<>();

                        // Example: sent [a, b, c] with success ids [a, c]; b is left in
                        // instanceIds and marked failed with orderId, then a and c are set to
                        // STATUS_NORMAL.
                        if (successInstanceIds != null && successInstanceIds.length != 0) {

                            for (String successId : successInstanceIds) {
                                if (instanceIds.contains(successId)) {
                                    instanceIds.remove(successId);
                                }
                            }
                            // Failures are written first, then the suit re-parenting, then the
                            // success update.
                            instanceService.updateInstanceStatus(instanceIds,
                                    Instance.STATUS_PROCESS_FAIL, orderId);
                            Log.i("instance", "dealCloudTaskView orderId =" + orderId);
                            if (newSuitOldChildId != null && !newSuitOldChildId.isEmpty()) {
                                for (Map.Entry<String, List<String>> newOldEntry : newSuitOldChildId.entrySet()) {
                                    // Each entry moves the listed old child instances under the
                                    // suit instance id given by the key.
                                    instanceService.updateOldChildInstanceParentId(newOldEntry.getValue(), newOldEntry.getKey());
                                }
                            }
                            // Success ids are set to normal as the server sent them, without
                            // checking them against the sent ids.
                            instanceService.updateInstanceStatus(
                                    Arrays.asList(successInstanceIds),
                                    Instance.STATUS_NORMAL);

                        } else {
                            // With no success ids, every sent instance counts as failed.
                            instanceService.updateInstanceStatus(instanceIds,
                                    Instance.STATUS_PROCESS_FAIL, orderId);
                            if (newSuitOldChildId != null && !newSuitOldChildId.isEmpty()) {
                                for (Map.Entry<String, List<String>> newOldEntry : newSuitOldChildId.entrySet()) {
                                    instanceService.updateOldChildInstanceParentId(newOldEntry.getValue(), newOldEntry.getKey());
                                }
                            }
                        }

                        // Partitioned by whether the id is still in instanceIds; in the a, b, c
                        // example b goes to failInstances and a, c to successInstances.
                        for (MiniFireInstance instance : instances != null ? instances : new ArrayList<MiniFireInstance>()) {
                            if (instanceIds.contains(instance.getId())) {
                                failInstances.add(instance);
                            } else {
                                successInstances.add(instance);
                            }
                        }
                        if (fireCloudTask != null) {
                            String showMsg = processSucessInstances(successInstances, failInstances);
                            fireCloudTask.setShowContent(showMsg);
                        }

                    }

                }
                // Runs for every status, not only success: the local Order the task pointed to is
                // removed and the task is pointed at orderId, which may be null.
                if (fireCloudTask != null) {

                    Order oldOrder = baseService.get(Order.class, fireCloudTask.getOrderId());
                    if (oldOrder != null) {
                        baseService.remove(oldOrder);
                    }
                    fireCloudTask.setOrderId(orderId);
                }
            }
        } catch (RuntimeException t) {
            // isSuccess false tells the lock the work failed; the exception is rethrown to the
            // dispatch loop's catch.
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Builds the text stored as the task's show content. Each non-empty group starts with "品名：",
     * joins names with "、", ends the last name with "等" and then the count; for example successes
     * X, Y and failure Z give "品名：X、Y等2个商品下单成功。品名：Z等1个商品下单失败，可能被沽请。", and two empty lists give "".
     */
    private String processSucessInstances(List<MiniFireInstance> successInstances,
                                          List<MiniFireInstance> failInstance) {
        StringBuffer sb = new StringBuffer();

        if (successInstances != null && !successInstances.isEmpty()) {
            sb.append("品名：");
            for (int i = 0; i < successInstances.size(); i++) {
                MiniFireInstance instance2 = successInstances.get(i);
                if (i == successInstances.size() - 1) {
                    sb.append(instance2.getName()).append("等");
                } else {
                    sb.append(instance2.getName()).append("、");
                }
            }
            sb.append(successInstances.size()).append("个商品下单成功。");
        }

        if (failInstance != null && !failInstance.isEmpty()) {
            sb.append("品名：");
            for (int i = 0; i < failInstance.size(); i++) {
                MiniFireInstance instance2 = failInstance.get(i);
                if (i == failInstance.size() - 1) {
                    sb.append(instance2.getName()).append("等");
                } else {
                    sb.append(instance2.getName()).append("、");
                }
            }
            sb.append(failInstance.size()).append("个商品下单失败，可能被沽请。");
        }
        return sb.toString();
    }


    /**
     * Applies a cancel-item result. The task's result message, set from the message by
     * updateCloudTask, is used as the id of the local Instance that was cancelled. Suit kinds also
     * lose their children through removeChild, then the instance's normal-status addition
     * instances and the instance itself are marked invalid.
     */
    private synchronized void updateWaiterCancelInstance(MessageVo message) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            FireCloudTask fireCloudTask = updateCloudTask(message);

            // Needs a known task, a non-blank result message and a success status; otherwise only
            // the task fields are updated.
            if (fireCloudTask != null
                    && StringUtils.isNotBlank(fireCloudTask.getResultMessage())
                    && FireCloudTask.STATUS_PROCESS_SUCCESS
                    .equals(Short.parseShort(message.getStatus()))) {
                Instance instance = baseService.get(Instance.class,
                        fireCloudTask.getResultMessage());
                // An id with no local instance changes nothing locally.
                if (instance != null) {
                    if (Instance.KIND_SUIT.equals(instance.getKind())
                            || Instance.KIND_SELF_SUIT
                            .equals(instance.getKind())) {

                        removeChild(instance.getId());

                    }
                    // 退机器附加单，退时只有normal的才做了退操作。
                    List<Instance> instances = instanceService.getInstances(
                            instance.getOrderId(), instance.getId(),
                            Instance.STATUS_NORMAL, Instance.KIND_ADDITION);
                    // Each addition is soft-deleted before its parent instance.
                    for (Instance instance2 : instances) {
                        deleteInstance(instance2);
                    }

                    deleteInstance(instance);

                }
            }
            updateCloudTask(message);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Copies em into the task's error and rm into its result message. Returns null when the
     * activity has no map or no task for the message id; a blank result_message, or one that does
     * not parse, leaves the task's fields as they were but still returns the task.
     */
    private synchronized FireCloudTask updateCloudTask(MessageVo message) {
        FireCloudTask fireCloudTask = null;
        if (context.getFireCloudTaskMap() != null
                && context.getFireCloudTaskMap().containsKey(message.getId())) {
            fireCloudTask = context.getFireCloudTaskMap()
                    .get(message.getId());
        }
        if (fireCloudTask == null) {
            return null;
        } else if (StringUtils.isNotBlank(message.getResult_message())) {
            Log.i("result_message", message.getResult_message());
            ResultMessage rm = ParseContentUtils.parseRsultMessage(message.getResult_message(), objectMapper);
            if (rm != null) {
                fireCloudTask.setErrorMsg(rm.getEm());
                fireCloudTask.setResultMessage(rm.getRm());
            }
        }
        return fireCloudTask;
    }

    /**
     * Variant for results whose text is built by the caller: when the message has a non-blank
     * result_message, the error is replaced (with null if parsing fails) and the result message
     * becomes the given string rather than rm. A blank result_message leaves the task untouched,
     * including the passed text.
     */
    private FireCloudTask updateCloudTask(MessageVo message, String resultMessage) {
        FireCloudTask fireCloudTask = null;
        if (context.getFireCloudTaskMap() != null
                && context.getFireCloudTaskMap().containsKey(message.getId())) {
            fireCloudTask = context.getFireCloudTaskMap()
                    .get(message.getId());
        }
        if (fireCloudTask == null) {
            return null;
        } else if (StringUtils.isNotBlank(message.getResult_message())) {
            ResultMessage rm = ParseContentUtils.parseRsultMessage(message.getResult_message(), objectMapper);
            fireCloudTask.setErrorMsg(rm != null ? rm.getEm() : null);
            fireCloudTask.setResultMessage(resultMessage);
        }
        return fireCloudTask;
    }

    /**
     * Soft-deletes every non-cancelled instance whose PARENTID is instanceId, after first deleting
     * each child's STATUS_WAIT_SEND addition instances; no children, or a null query result,
     * leaves everything as is.
     */
    private void removeChild(String instanceId) {
        // 退加单
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.ne("STATUS", Instance.STATUS_CANCEL);
        queryBuilder.eq("PARENTID", instanceId);
        List<Instance> instanceList = baseService.query(Instance.class,
                queryBuilder);
        if (instanceList != null && !instanceList.isEmpty()) {
            for (Instance instanceInfo : instanceList) {
                List<Instance> instances = instanceService.getInstances(
                        instanceInfo.getOrderId(), instanceInfo.getId(),
                        Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
                if (instances != null) {
                    for (Instance instance2 : instances) {
                        deleteInstance(instance2);
                    }
                }
                deleteInstance(instanceInfo);
            }
        }
    }

    /**
     * The record is kept and saved with isValid set to FALSE rather than removed.
     */
    private void deleteInstance(Instance instance) {
        instance.setIsValid(Base.FALSE);
        baseService.save(instance);

    }

    /**
     * On a success status with a business id, the stored order operation info for that id is
     * deleted; the task fields are then updated from the message in every case.
     */
    private synchronized void updateWaiterCancelOrder(MessageVo message) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            if (StringUtils.isNotBlank(message.getBusiness_id())
                    && FireCloudTask.STATUS_PROCESS_SUCCESS
                    .equals(Short.parseShort(message.getStatus()))) {
                orderOperService.deleteOrderOperInfo(message.getBusiness_id());
            }
            updateCloudTask(message);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }

    }

    /**
     * On success, fetches the edited order from the cloud task service, updates the local
     * operation info from it, and stores the order as JSON in the task's result message. When the
     * status is not success or no order comes back, order stays null and that null is what gets
     * serialized.
     */
    private synchronized void updateWaiterEditOrder(MessageVo message) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            Order order = null;
            if (StringUtils.isNotBlank(message.getBusiness_id())
                    && FireCloudTask.STATUS_PROCESS_SUCCESS
                    .equals(Short.parseShort(message.getStatus()))) {
                order = cloudTaskService.getOrderById(message.getBusiness_id());
                if (order != null) {
                    orderOperService.updateOrderOperInfo(order);
                }
            }
            updateCloudTask(message, ParseContentUtils.writeValueAsString(order, objectMapper));
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }

    }

    // 取未处理的消息
    private List<MessageVo> getAutoUnProcessedMessageList() {
        // Queries messages for this entity and operator with status
        // QUERY_STATUS_ORDER_DESK_PROCESS, starting from the business day's begin time.
        List<MessageVo> list = new ArrayList<MessageVo>();

        try {
            // The begin time is sent in whole seconds: milliseconds divided by 1000 and cast to
            // int, so 1,500,000,500 ms becomes 1,500,000.
            int sdTime = (int) (configService.getBizDateBeginTime().getTime() / 1000);
            // Any failure is printed and an empty list is returned, so callers see no messages
            // rather than an exception.
            MessageVoAll temp = cloudConfigService.getMessageList(
                    this.platform.getEntityId(),
                    this.platform.getOpUserId(), QUERY_STATUS_ORDER_DESK_PROCESS, sdTime, 1, application.getAppSecret());
            // A null response is treated as no messages.
            if (temp != null) {
                list.addAll(temp.getData());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Called back when the user taps a result box. Both type groups lead to the same
     * notificationSelect, which opens the task's order; any other type, a null task or a missing
     * box does nothing.
     */
    @Override
    public synchronized void doNotificationSelect(FireCloudTask fireCloudTask) {
        if (fireCloudTask != null && notificationBox != null) {
            Integer taskType = fireCloudTask.getTaskType();
            if (1003 == taskType
                    || 1011 == taskType
                    || 1031 == taskType
                    || 1010 == taskType
                    || 1001 == taskType
                    || 1002 == taskType) {
                notificationSelect(fireCloudTask);
            } else if (1004 == taskType
                    || 1005 == taskType
                    || 1006 == taskType
                    || 1007 == taskType
                    || 1009 == taskType) {
                notificationSelect(fireCloudTask);
            }
        }
    }

    /**
     * Builds the box text for a task. For 1003, 1004, 1005, 1006, 1007, 1009, 1011 and 1012,
     * success gives the show content plus the matching success string ending in 2, or the plain
     * success string when there is no show content; failure does the same with the fail strings
     * and appends the reason text and error message when one exists. 1031 and 1032 only have
     * failure text, and 1034 never reads show content. Other types or statuses give ""; a null
     * task or box gives null.
     */
    private synchronized String getCloudTaskValue(FireCloudTask fireCloudTask) {
        String value = null;
        if (fireCloudTask != null && notificationBox != null) {
            StringBuffer sb = new StringBuffer();
            Integer taskType = fireCloudTask.getTaskType();
            if (1003 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.push_order_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.push_order_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.push_order_fail2));
                    } else {
                        sb.append(context
                                .getString(R.string.push_order_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1004 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.push_success2));
                    } else {
                        sb.append(context.getString(R.string.push_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.push_fail2));
                    } else {
                        sb.append(context.getString(R.string.push_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1005 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.update_price_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.update_price_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.update_price_fail2));
                    } else {
                        sb.append(context
                                .getString(R.string.update_price_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1006 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.cancel_instance_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.cancel_instance_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.cancel_instance_fail2));
                    } else {
                        sb.append(context.getString(R.string.cancel_instance_fail));
                    }

                    // For example a failed 1006 with blank show content and error "E" yields the
                    // cancel_instance_fail text, then the reason text, then "E".
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1007 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.update_weight_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.update_weight_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.update_weight_fail2));
                    } else {
                        sb.append(context
                                .getString(R.string.update_weight_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1009 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.draw_instance_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.draw_instance_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.draw_instance_fail2));
                    } else {
                        sb.append(context
                                .getString(R.string.draw_instance_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }

            } else if (1011 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.edit_order_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.edit_order_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.edit_order_fail2));
                    } else {
                        sb.append(context.getString(R.string.edit_order_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1012 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.cancel_order_success2));
                    } else {
                        sb.append(context
                                .getString(R.string.cancel_order_success));
                    }
                } else if (FireCloudTask.STATUS_PROCESS_FAIL
                        .equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.cancel_order_fail2));
                    } else {
                        sb.append(context.getString(R.string.cancel_order_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }

            } else if (1031 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_FAIL.equals(fireCloudTask
                        .getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.print_customer_fail2));
                    } else {
                        sb.append(context
                                .getString(R.string.print_customer_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1032 == taskType) {
                if (FireCloudTask.STATUS_PROCESS_FAIL.equals(fireCloudTask.getStatus())) {
                    if (StringUtils.isNotBlank(fireCloudTask.getShowContent())) {
                        sb.append(fireCloudTask.getShowContent()).append(context.getString(R.string.print_order_fail2));
                    } else {
                        sb.append(context.getString(R.string.print_order_fail));
                    }
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                }
            } else if (1034 == taskType) {
                // Test-print results use fixed strings only; show content is not read.
                if (FireCloudTask.STATUS_PROCESS_FAIL.equals(fireCloudTask
                        .getStatus())) {
                    sb.append(context.getString(R.string.print_test_fail));
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        sb.append(context.getString(R.string.reason)).append(
                                fireCloudTask.getErrorMsg());
                    }
                } else if (FireCloudTask.STATUS_PROCESS_SUCCESS
                        .equals(fireCloudTask.getStatus())) {
                    sb.append(context.getString(R.string.print_test_sucess));
                }
            }
            value = sb.toString();
        }

        return value;
    }

    /**
     * Decides whether a result box appears. While the order bill view is current only type 1012 is
     * shown, without a tap callback. Elsewhere, boxes that receive this can be tapped to reach
     * doNotificationSelect; 1012 and 1034 are shown without a callback; 1101 and 1102 send their
     * error text to the exception handler as a BizException instead of a box; other types show
     * nothing.
     */
    private synchronized void showNotificationBox(FireCloudTask fireCloudTask) {
        if (context.getCurrentView() instanceof OrderBillView) {
            if (1012 == fireCloudTask
                    .getTaskType()) {
                String value = getCloudTaskValue(fireCloudTask);
                notificationBox.show(fireCloudTask, value);
            }
        } else {
            if (fireCloudTask != null && notificationBox != null) {
                String value = getCloudTaskValue(fireCloudTask);
                Integer taskType = fireCloudTask.getTaskType();

                if (1003 == taskType
                        || 1004 == taskType
                        || 1005 == taskType
                        || 1006 == taskType
                        || 1007 == taskType
                        || 1009 == taskType
                        || 1011 == taskType) {
                    notificationBox.show(fireCloudTask, value, this);
                } else if (1012 == taskType) {
                    notificationBox.show(fireCloudTask, value);
                } else if (1031 == taskType) {
                    notificationBox.show(fireCloudTask, value, this);
                } else if (1032 == taskType) {
                    notificationBox.show(fireCloudTask, value, this);
                } else if (1101 == taskType) {
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        exceptionHandler.handlerException(new BizException(
                                fireCloudTask.getErrorMsg()));
                    }
                } else if (1102 == taskType) {
                    if (StringUtils.isNotBlank(fireCloudTask.getErrorMsg())) {
                        exceptionHandler.handlerException(new BizException(
                                fireCloudTask.getErrorMsg()));
                    }
                } else if (1034 == taskType) {
                    notificationBox.show(fireCloudTask, value);
                }

            }
        }
    }

    /**
     * 刷新消息view
     */
    private void refreshNewMsgView(final String ringSc) {
        // Plays the ring before touching the view; unlike the no-argument variant, exceptions
        // thrown in this runnable are not caught here.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 响铃
                context.play(ringSc);
                // 更新消息数
                final NewMsgView newMsgView = uiProvider
                        .getUI(NewMsgView.class);
                // Same visible versus hidden split as the no-argument refreshNewMsgView: full
                // reload or only the unread count.
                if (null != newMsgView) {
                    if (!newMsgView.isHidden()) {
                        newMsgView.initDataView();

                    } else {
                        newMsgView.refreshMessageNum();
                    }

                }
            }
        });

    }

    /**
     * 刷新消息处理view
     */
    private void refreshDealMsgView() {

        // Only a visible view is reloaded; the visibility check runs on the calling thread and the
        // reload is posted to the UI thread.
        final DealMsgView dealMsgView = uiProvider.getUI(DealMsgView.class);
        if (null != dealMsgView && !dealMsgView.isHidden()) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    dealMsgView.initDataView();

                }
            });
        }

    }

    /**
     * Opens the task's order. On a worker thread it fetches the order by the task's order id; if a
     * different order is current, the fetched order's confirmed local instances in cancel or
     * normal status are deleted through orderPoService. Then on the UI thread it switches to the
     * order bill view when the order's seat is among the waiter's cached seats, or shows tip_3
     * otherwise. A blank order id does nothing.
     */
    private void notificationSelect(final FireCloudTask fireCloudTask) {
        if (fireCloudTask != null && !StringUtils.isBlank(fireCloudTask.getOrderId())) {
            final String orderId = (fireCloudTask.getOrderId());
            // Fetching and deleting run off the UI thread; exceptions are passed to
            // exceptionHandler by the inner catch, and the same handler is given to
            // ThreadUtils.run.
            ThreadUtils.run(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A null order skips both the cleanup and the view switch.
                        final Order order = cloudTaskService.getOrderById2(orderId);
                        if (null != order) {
                            Order oldOrder = context.getCurrentOrder();
                            // Skipped when there is no current order or it is the same order as
                            // the fetched one.
                            if (oldOrder != null && !oldOrder.getId().equals(order.getId())) {
                                List<Instance> confirmInstances = instanceService.getConfirmInstances(order.getId(), Base.TRUE);
                                if (confirmInstances != null && !confirmInstances.isEmpty()) {
                                    List<Instance> deleteInstances = new ArrayList<>();
                                    for (Instance instance : confirmInstances) {
                                        // Only cancel and normal statuses are collected; an
                                        // instance in STATUS_WAIT_SEND, for example, is kept.
                                        if (Instance.STATUS_CANCEL.equals(instance.getStatus()) || Instance.STATUS_NORMAL.equals(instance.getStatus())) {
                                            deleteInstances.add(instance);
                                        }
                                    }
                                    orderPoService.deleteInstances(deleteInstances);

                                }
                            }

                            context.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // 判断当前餐台是否包含在当前服务生本地包含包含的id中。
                                    if (context.getMyCacheSeatIds().contains(order.getSeatId())) {
                                        OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
                                        // && binds tighter than ||, so this reads: view exists and
                                        // (current order exists and differs from the task's order,
                                        // or the view is hidden). For example, with the bill view
                                        // visible and already showing the task's order, nothing
                                        // changes.
                                        if (null != orderBillView
                                                && (null != context.getCurrentOrder()
                                                && fireCloudTask != null
                                                && !context.getCurrentOrder().getId()
                                                .equals(fireCloudTask.getOrderId())
                                                || orderBillView.isHidden())) {
                                            //判断订单是否当前订单，如果不是就切换到当前订单
                                            context.setCurrentOrder(order);
                                            // The remote flag is set before navigation, then the
                                            // bill view is opened with SEAT_VIEW as the module
                                            // argument.
                                            context.setRemoteOrder(true);
                                            context.goToOrderBillView(IViewModule.SEAT_VIEW);
                                        }
                                    } else {
                                        // The seat is outside the waiter's cached seats, so only a
                                        // tip is shown and the view is not switched.
                                        toastBox.show(context.getString(R.string.tip_3));
                                    }

                                }
                            });
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            }, exceptionHandler);

        }
    }

    /**
     * Tries evaluation binding for flagged messages. Only ids already in the application's
     * evaluate map with false are tried: the order is fetched by business id and acceptComment is
     * called with the member, operator, order and entity ids. A true result or any exception sets
     * the flag to true so the id is not tried again; a false result or a missing order leaves it
     * false for a later call with the same id.
     */
    private synchronized void bindOrderEvaluate(MessageVo messageVo) {
        if (messageVo != null) {
            String messageId = messageVo.getId();
            Map<String, Boolean> map = application.getWaiterEvaluateMap();
            if (map.containsKey(messageId)) {
                if (!map.get(messageId)) {
                    try {
                        Order order = cloudTaskService.getOrderById2(messageVo.getBusiness_id());
                        if (order != null) {
                            // The order id passed on is the fetched order's own id, not the
                            // business id from the message.
                            boolean success = cloudTaskService.acceptComment(application.getMemberId(), platform.getOpUserId(), order.getId(), platform.getEntityId());
                            if (success) {
                                application.getWaiterEvaluateMap().put(messageId, true);
                                Log.i("bindWaiter", "绑定成功cloudmessage=" + messageId);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        application.getWaiterEvaluateMap().put(messageId, true);
                        Log.i("bindWaiter", "强制绑定成功cloudmessage=" + messageId + "\n" + e.getMessage());
                    }
                }
            } else {
                // Ids not in the map are only logged.
                Log.i("bindWaiter", "cloudmessage=" + messageId + "为设置为需绑定");
            }
        }
    }

    /**
     * True when the top running task belongs to another package, or when this app's process is
     * listed and is not in the foreground. Otherwise the result is false.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the single top task; an empty list goes straight to
        // the process check.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    // Only IMPORTANCE_FOREGROUND counts as foreground, so a process that is merely
                    // IMPORTANCE_VISIBLE counts as in the background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // When neither list settles it, the app is treated as in the foreground.
        return false;
    }

    /**
     * Posts a vibrating, auto-cancelling system notification that opens MainActivity with the
     * IsNotification extra set to true; FLAG_ACTIVITY_SINGLE_TOP lets an activity already on top
     * receive the intent instead of a new one being created.
     */
    @SuppressWarnings("deprecation")
    private void showNotify(Context context) {

        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        //创建通知
        builder.setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.firewaiting)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.ring_message))
                .setContentText(context.getString(R.string.message_deal_tip))
                .setTicker("");

        // 源意图为新消息
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("IsNotification", true);
        // 任意多次启动同一个 View 的时候, 就会优先查找最近启动的那个View, 已经存在则不再重新创建.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 定义一个PendingIntent, 当用户点击通知时, 跳转到某个Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, and notify also uses id 0, so each new notification replaces the previous one
        // instead of stacking.
        builder.setContentIntent(pendingIntent);
        // 构建通知条目
        mNotificationManager
                .notify(0, builder.build());
    }

    /**
     * Does nothing when no poll is running; afterwards orderTimer is null.
     */
    public void cancelOrderTimer() {
        if (orderTimer != null) {
            orderTimer.cancel();
            orderTimer = null;
            Log.i("TIMER", "关闭timer 时间 " + DateUtils.toDateTimeString(new Date()));
        }
    }

    /**
     * Starts polling the cloud message with this id through TimerTaskUtils, with 1000L as the
     * schedule argument, after cancelling any earlier poll. Each run fetches the message; a
     * success, fail or timeout status cancels the poll and applies the result with
     * updateWaiterAddInstance and refreshOrderBillView, the same path types 1001, 1002 and 1010
     * take in autoUnprocessedMessage. Other statuses, a null message or an exception leave the
     * poll running.
     */
    public void runTimerTask(final String cloudTaskId) {
        if (StringUtils.isBlank(cloudTaskId)) {
            return;
        }
        cancelOrderTimer();

        Log.i("TIMER", "服务生轮询启动 cloudTaskId=" + cloudTaskId + " 时间 " + DateUtils.toDateTimeString(new Date()));
        // One-element final array so the anonymous task can reach and cancel the very timer
        // created for it, which is only assigned after the task object exists.
        final Timer[] pollTimer = new Timer[1];
        // The assignment runs holding the array's monitor and the task takes the same monitor
        // before cancelling, so a run that reaches a final status early waits until pollTimer[0]
        // is set.
        synchronized (pollTimer) {
        orderTimer = pollTimer[0] = TimerTaskUtils.getRunScheduleTask(new Runnable() {

            @Override
            public void run() {
                try {
                    CloudMessage cloudMessage = cloudConfigService.getMessageById(platform.getEntityId(), cloudTaskId, application.getAppSecret());
                    if (cloudMessage != null) {
                        Short status = Short.parseShort(cloudMessage.getSu());
                        if (FireCloudTask.STATUS_PROCESS_SUCCESS
                                .equals(status)
                                || FireCloudTask.STATUS_PROCESS_FAIL
                                .equals(status)
                                || FireCloudTask.STATUS_TIME_OUT
                                .equals(status)) {
                            synchronized (pollTimer) {
                                // Cancels only pollTimer[0]; orderTimer keeps referring to that
                                // cancelled timer until cancelOrderTimer or the next runTimerTask.
                                pollTimer[0].cancel();
                            }
                            MessageVo messageVo = cloudMessage.toMessageVo();
                            // Both calls take this object's monitor, so they do not interleave
                            // with message-query processing.
                            updateWaiterAddInstance(messageVo);
                            refreshOrderBillView(messageVo);
                        }
                    }

                } catch (Exception e) {
                    // Errors, including a non-numeric status, are printed and the poll is not
                    // cancelled.
                    e.printStackTrace();
                }
            }
        }, 1000L);
        }
    }

    /**
     * Replaces any pending clear timer with a new one; cancel stops the previous timer's thread.
     * The new timer first fires after 120,000 ms and then every 120,000 ms.
     */
    private void runRefreshMessageTask() {
        if (refreshMessagesTimer != null) {
            refreshMessagesTimer.cancel();
            refreshMessagesTimer = null;
        }
        refreshMessagesTimer = new Timer();
        refreshMessagesTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Clears under the same monitor as refreshOrderBillView, so a clear never falls
                // between its check and its add.
                synchronized (DealCloudTaskView.this) {
                    if (refreshedMessage != null) {
                        refreshedMessage.clear();
                    }
                }
            }
        }, 2 * 60 * 1000, 2 * 60 * 1000);
    }

    /**
     * Status filters for the message query; getAutoUnProcessedMessageList passes
     * QUERY_STATUS_ORDER_DESK_PROCESS, value 4.
     */
    public static final int QUERY_STATUS_NEW = 0;
    public static final int QUERY_STATUS_ALL_AUTO_PROCESS = 1;
    public static final int QUERY_STATUS_ALL_PROCESSED = 2;
    public static final int QUERY_STATUS_AUTO_UNPROCESSED = 3;
    public static final int QUERY_STATUS_ORDER_DESK_PROCESS = 4;
    public static final int QUERY_STATUS_ORDER_DESK_ALL = 5;
}
