/*
 * Every call here is forwarded to a wrapped task service, and the proxy adds only locking and
 * change notification around it. Methods that write task data take the shared AppLock before
 * calling the delegate and release it in a finally block. Many of them are also synchronized on
 * this object. For most task updates the order is: acquire the app lock, optionally lockTask, run
 * the delegate, post a change message through the platform's registry on success, then release.
 * The registry and the lock are the only state shared across calls. Lookup, account and settings
 * methods pass straight through, some with only the object monitor and some with no locking at
 * all.
 */
package com.elnolin.mobile.task.service.proxy;

import android.util.Log;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuBalance;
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
import com.elnolin.embed.Page;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.mobile.task.service.ICloudTaskService;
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

import java.util.List;
import java.util.Map;

/**
 * Wraps an {@link ICloudTaskService} and guards its writing calls with the app lock.
 */
public class CloudTaskServiceProxy implements ICloudTaskService {

    /**
     * Delegate that does all the real work. Each method forwards its arguments unchanged to the
     * matching method here. It is set once in the constructor and never reassigned.
     */
    private ICloudTaskService cloudTaskService;
    /**
     * Used only to reach getSimpleObjectChangedRegist, which receives the change message after
     * successful writes.
     */
    private Platform platform;
    /**
     * Shared app lock. Each acquire is paired with a release of the matching kind in finally.
     * lockWithMonitor is always released with unlockWithBroadcast or unlockWithBroadcastNow, and
     * plain lock is always released with unlock.
     */
    private AppLock lock;

    /**
     * Stores the three collaborators as given, with no null checks. Every guarded method
     * dereferences lock, and the notifying ones also dereference platform, so these must not be
     * null.
     */
    public CloudTaskServiceProxy(ICloudTaskService cloudTaskService, Platform platform, AppLock lock) {
        this.cloudTaskService = cloudTaskService;
        this.platform = platform;
        this.lock = lock;
    }

    /**
     * The app lock is taken first, then lockTask marks the task on the delegate, then the update
     * runs. The return value is computed before finally runs, so notification and unlock happen
     * after the delegate returns but before the caller sees the result.
     */
    @Override
    public synchronized boolean updateTask(String taskId, String refTaskId, short status, String orderId, String errorMessage,
                                           String entityId, String msg, String memo) {
        // Starts true so that a normal return counts as success. Only a BizException sets it
        // false. Any other runtime exception leaves it true, and finally then still notifies and
        // passes true to the lock.
        boolean isSuccess = true;
        try {
            // The acquire sits inside the try, so even if it throws a BizException the finally
            // block runs and releases with false.
            lock.lockWithMonitor();
            // Calls this class's own synchronized lockTask. The thread already holds this object's
            // monitor, and Java monitors are reentrant, so the call does not block itself. It runs
            // after the app lock is held.
            lockTask(taskId,entityId);
            return cloudTaskService.updateTask(taskId, refTaskId, status, orderId, errorMessage, entityId, msg, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            // The change message is posted before the release, so it goes out while this thread
            // still holds the app lock.
            if (isSuccess) {
                // notify listeners that the local task data changed
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            // Runs last on every path. If the delegate returns false without throwing, isSuccess
            // stays true, so the message is still posted and true is passed here. The boolean
            // reports whether an exception was raised, not the delegate's answer.
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Same sequence as the eight-argument overload, forwarding the shorter signature; the
     * notification and release rules are identical.
     */
    @Override
    public synchronized boolean updateTask(String taskId, short status, String entityId, String msg, String memo) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            // Written only after lockWithMonitor has returned, so the entry appears only once the
            // app lock is held and just before lockTask.
            Log.i("test","lockTask  taskId ="+taskId);
            lockTask(taskId,entityId);
            return cloudTaskService.updateTask(taskId, status, entityId, msg, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Unlike both updateTask overloads, this skips lockTask and calls the delegate right after the
     * app lock. It still notifies and broadcasts on success.
     */
    @Override
    public synchronized boolean updateTaskUnLock2(String taskId, String orderId, short status, String entityId, String msg, String memo) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.updateTaskUnLock2(taskId, orderId, status, entityId, msg, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Synchronized, so an outside caller waits for any synchronized proxy method in progress.
     * Calls from updateTask and rejectedTask re-enter the monitor they already hold. It takes no
     * app lock of its own.
     */
    @Override
    public synchronized void lockTask(String taskId, String entityId) {
        cloudTaskService.lockTask(taskId, entityId);
    }

    /**
     * Takes only the object monitor, not the app lock, and posts no change message.
     */
    @Override
    public synchronized void unLockTask(String taskId, String entityId) {
        cloudTaskService.unLockTask(taskId, entityId);
    }

    /**
     * Reads like this take the object monitor but not the app lock. They are ordered only against
     * other synchronized methods of this proxy, not against unsynchronized writers such as
     * deleteCloudTaskById.
     */
    @Override
    public synchronized CloudTask getCloudTaskById(String taskId) {
        return cloudTaskService.getCloudTaskById(taskId);
    }

    /**
     * Creation uses the plain lock/unlock pair and posts no change message, unlike the update
     * methods. All sixteen arguments are forwarded in the same order.
     */
    @Override
    public synchronized CloudTask createCloudTask(String cloudTaskId,String refTaskId, String content,
                                                  Integer taskType, Short status, String areaId,
                                                  String seatId, String entityId, String errorMsg,
                                                  String resultMessage,String callDeviceId,String orderId,String showContent,
                                                  String showResult,Long expiredTime,Short source) {
        boolean isSuccess = true;
        try {
            // Plain acquire, matched by the plain unlock in finally rather than a broadcast
            // release.
            lock.lock();
            return cloudTaskService.createCloudTask(cloudTaskId,refTaskId, content, taskType, status, areaId, seatId, entityId, errorMsg,
                    resultMessage,callDeviceId,orderId,showContent,showResult,expiredTime,source);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    /**
     * Four-argument local update: monitor-style app lock, delegate, then notification and
     * broadcast on success, with no lockTask step.
     */
    @Override
    public synchronized boolean updateLocalTask(String taskId, Short status, String memo, String errorMessage) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.updateLocalTask(taskId, status, memo, errorMessage);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Upload by task id uses the plain lock and posts no change message.
     */
    @Override
    public synchronized boolean uploadTask(String taskId, int taskType, String content) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.uploadTask(taskId, taskType, content);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    @Override
    public synchronized List<CloudTask> getCloudTasksByPage(Short type, int pageNum, int pageSize) {
        return cloudTaskService.getCloudTasksByPage(type, pageNum, pageSize);
    }

    /**
     * Not synchronized, unlike the paged query above it. A count can therefore run while another
     * thread is inside a synchronized method, guarded by neither lock.
     */
    @Override
    public int getCloudTasksCount(Short type) {
        return cloudTaskService.getCloudTasksCount(type);
    }

    /**
     * Deletion by order id uses the plain lock and posts no change message. deleteCloudTaskById,
     * by contrast, notifies and releases with unlockWithBroadcastNow.
     */
    @Override
    public synchronized void deleteCloudTaskByOrderId(String orderId) {
        boolean isSuccess = true;
        try {
            lock.lock();
            cloudTaskService.deleteCloudTaskByOrderId(orderId);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    /**
     * Refreshes local tasks with no arguments, using the same notify-and-broadcast pattern as the
     * task updates.
     */
    @Override
    public synchronized boolean updateLocalCloudTask() {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.updateLocalCloudTask();
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public synchronized Page<CloudTask> getDealCloudTask(int pageNum, int pageSize, Short source) {
        return cloudTaskService.getDealCloudTask(pageNum, pageSize, source);
    }

    /**
     * Eight-argument local update. It follows the four-argument form exactly, only forwarding more
     * fields to the delegate.
     */
    @Override
    public synchronized boolean updateLocalTask(String taskId, Short status, String content, String errorMsg, String showContent, String resultMessage, String showResult, String memo) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.updateLocalTask(taskId, status, content, errorMsg, showContent, resultMessage, showResult, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Bulk status change under the object monitor only. There is no app lock, no lockTask per id
     * and no change message, in contrast to the single-task updateTask.
     */
    @Override
    public synchronized boolean updateTasks(List<String> taskIds, short status, String entityId, String msg, String memo) {
        return cloudTaskService.updateTasks(taskIds, status, entityId, msg, memo);
    }

    @Override
    public int getAddInstanceCloudTasksCount(Short status) {
        return cloudTaskService.getAddInstanceCloudTasksCount(status);
    }

    @Override
    public List<CloudTask> getAddInstanceCloudTasks(Short status) {
        return cloudTaskService.getAddInstanceCloudTasks(status);
    }

    /**
     * The varargs status is passed on as an array. A call with no statuses hands the delegate an
     * empty array, not null.
     */
    @Override
    public List<CloudTask> getCloudTaskByStatus(Short source, Short... status) {
        return cloudTaskService.getCloudTaskByStatus(source, status);
    }

    @Override
    public List<String> getCloudTaskByStatusForList(int index, int maxCount, Short source, Short... status) {
        return cloudTaskService.getCloudTaskByStatusForList(index, maxCount, source, status);
    }

    /**
     * Synchronized read with no app lock; it takes no arguments and returns whatever list the
     * delegate produces.
     */
    @Override
    public synchronized List<CloudTask> queryWaitingTasksByCashDesk() {
        return cloudTaskService.queryWaitingTasksByCashDesk();
    }

    /**
     * Differs from the next overload only by having no cloudTaskId argument. Both use the plain
     * lock and post no change message.
     */
    @Override
    public synchronized CloudTask uploadTask(int taskType, String content, String areaId, String seatId, String errorMsg, String resultMessage, String orderId, String showContent, String showResult) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.uploadTask(taskType, content, areaId, seatId, errorMsg, resultMessage, orderId, showContent, showResult);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    @Override
    public synchronized CloudTask uploadTask(String cloudTaskId,int taskType, String content, String areaId, String seatId, String errorMsg, String resultMessage, String orderId, String showContent, String showResult) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.uploadTask(cloudTaskId,taskType, content, areaId, seatId, errorMsg, resultMessage, orderId, showContent, showResult);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    /**
     * Not synchronized, so only the app lock orders it against other writers. After notifying on
     * success it releases with unlockWithBroadcastNow rather than unlockWithBroadcast.
     */
    @Override
    public boolean deleteCloudTaskById(String cloudTaskId) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.deleteCloudTaskById(cloudTaskId);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcastNow(isSuccess);
        }
    }

    /**
     * Re-upload with a new status uses the plain lock, matching the other upload paths.
     */
    @Override
    public synchronized CloudTask reUploadTask(String cloudTaskId, Short status) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.reUploadTask(cloudTaskId, status);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }

    }

    /**
     * Not synchronized and guarded only by the plain lock, with no change message.
     */
    @Override
    public boolean clearCloudTaskIng() {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.clearCloudTaskIng();
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }

    }

    /**
     * Bulk save: monitor-style acquire and immediate broadcast release, but no change message,
     * unlike the update methods.
     */
    @Override
    public void saveCloudTask(List<CloudTask> cloudTasks) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            cloudTaskService.saveCloudTask(cloudTasks);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlockWithBroadcastNow(isSuccess);
        }

    }

    @Override
    public synchronized TaskResult getByTaskId(String taskId) {
        return cloudTaskService.getByTaskId(taskId);
    }

    /**
     * Varargs overload of the count. Like the single-argument form, it is not synchronized and
     * takes no lock.
     */
    @Override
    public int getCloudTasksCount(Short source, Short... status) {
        return cloudTaskService.getCloudTasksCount(source, status);
    }

    @Override
    public List<CloudTask> getUnCheckedCloudTasks(int taskType, Short status, int pageNum, int pageSize) {
        return cloudTaskService.getUnCheckedCloudTasks(taskType, status, pageNum, pageSize);
    }

    @Override
    public Integer getUnCheckedCloudtasks(int taskType, Short status) {
        return cloudTaskService.getUnCheckedCloudtasks(taskType, status);
    }

    /**
     * Not synchronized, unlike updateTasks, yet it takes the app lock and notifies. Bulk changes
     * made here are therefore serialized by the app lock and announced, while updateTasks does
     * neither.
     */
    @Override
    public boolean batchUpdateTask(List<CloudTask> cloudTasks, Short status, String entityId, String memo) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.batchUpdateTask(cloudTasks, status, entityId, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Seat status upload and read go straight to the delegate under the object monitor only.
     */
    @Override
    public synchronized boolean uploadSeatStatus(List<String> seatStatuIDs) {
        return cloudTaskService.uploadSeatStatus(seatStatuIDs);
    }

    @Override
    public synchronized List<SeatStatus> getSeatStatus(List<String> seatStatusIds) {
        return cloudTaskService.getSeatStatus(seatStatusIds);
    }

    /**
     * Upload takes an array, while the read and clear below take a List. Each is forwarded as
     * given.
     */
    @Override
    public synchronized boolean uploadMenuBalance(String[] menuBalanceIds) {
        return cloudTaskService.uploadMenuBalance(menuBalanceIds);
    }

    /**
     * The only menu-balance method that takes the app lock, using the plain lock/unlock pair
     * around the read.
     */
    @Override
    public synchronized List<MenuBalance> getMenuBalances(List<String> menuBalanceIds) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.getMenuBalances(menuBalanceIds);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    /**
     * Clearing balances goes through the object monitor only, with no app lock and no
     * notification.
     */
    @Override
    public synchronized boolean clearMenuBalance(List<String> menuBalanceIds) {
        return cloudTaskService.clearMenuBalance(menuBalanceIds);
    }

    @Override
    public synchronized InstanceOfOrderVo getInstanceOfOrder(String orderId) {
        return cloudTaskService.getInstanceOfOrder(orderId);
    }

    @Override
    public synchronized List<TotalPayInfoVo> getOrderBySeatCode(String seatCode) {
        return cloudTaskService.getOrderBySeatCode(seatCode);
    }

    @Override
    public synchronized TotalPayInfoVo getOrderByGlobalCode(String globalCode) {
        return cloudTaskService.getOrderByGlobalCode(globalCode);

    }

    @Override
    public synchronized TotalPay getTotalPayIdById(String totalPayId) {
        return cloudTaskService.getTotalPayIdById(totalPayId);
    }

    @Override
    public synchronized Order getOrderById(String orderId) {
        return cloudTaskService.getOrderById(orderId);
    }

    /**
     * The delegate declares a checked Exception. The proxy adds no handling and lets it propagate.
     */
    @Override
    public synchronized Order getOrderById2(String orderId) throws Exception {
        return cloudTaskService.getOrderById2(orderId);
    }

    /**
     * Declares Exception. Only a BizException flips isSuccess, so any other exception from the
     * delegate propagates with unlock(true).
     */
    @Override
    public synchronized boolean reloadInstances(String orderId) throws Exception {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.reloadInstances(orderId);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }

    }

    @Override
    public synchronized List<OrderTimeInfo> getOrderTimeInfos() {
        return cloudTaskService.getOrderTimeInfos();
    }

    @Override
    public synchronized List<TaskResult> getTaskResults(List<String> taskIdLists) {
        return cloudTaskService.getTaskResults(taskIdLists);
    }

    /**
     * Not synchronized, unlike most task reads above, so it can run alongside a synchronized
     * method.
     */
    @Override
    public List<CloudTask> queryDealTask() {
        return cloudTaskService.queryDealTask();
    }

    /**
     * The list reload follows the notify-and-broadcast pattern. It returns nothing, so success
     * means only that no BizException escaped.
     */
    @Override
    public synchronized void  reloadCloudTask(List<String> cloudTaskIds) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            cloudTaskService.reloadCloudTask(cloudTaskIds);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }

    }

    @Override
    public Integer getUncheckedTakeoutWithPeriodNum(int taskType, Short status, Short currentPeriod) {
        return cloudTaskService.getUncheckedTakeoutWithPeriodNum(taskType, status, currentPeriod);
    }

    /**
     * Not synchronized; it is guarded only by the plain lock and posts no change message.
     */
    @Override
    public boolean clearAllMessageCloudTask() {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.clearAllMessageCloudTask();
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    @Override
    public List<CloudTask> getCloudTaskByOrderId(String orderId) {
        return cloudTaskService.getCloudTaskByOrderId(orderId);
    }

    /**
     * Same order as updateTask: app lock, then lockTask, then the delegate, with a notification on
     * success. Like updateTask, this method is synchronized, so the monitor is taken before the app
     * lock and held for the whole call.
     */
    @Override
    public synchronized boolean rejectedTask(String taskId, short status, String entityId, String msg, String memo) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            lockTask(taskId, entityId);
            return cloudTaskService.rejectedTask(taskId, status, entityId, msg, memo);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Shop lookup and login pass straight through with neither the monitor nor the app lock.
     */
    @Override
    public Shop getShopByCode(String shopCode) {
        return cloudTaskService.getShopByCode(shopCode);
    }

    @Override
    public User login(String shopCode, String username, String password) {
        return cloudTaskService.login(shopCode, username, password);
    }

    /**
     * This two-argument read differs from getCloudTaskById(String). It is not synchronized, yet it
     * takes the app lock, posts the change message on success and releases with
     * unlockWithBroadcastNow.
     */
    @Override
    public CloudTask getCloudTaskById(String taskId, String entityId) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.getCloudTaskById(taskId, entityId);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6);
            }
            lock.unlockWithBroadcastNow(isSuccess);
        }
    }

    @Override
    public Page<MiniCloudTask> getMiniCloudTasksByPage(Short type, int pageNum, int pageSize) {
        return cloudTaskService.getMiniCloudTasksByPage(type, pageNum, pageSize);
    }

    /**
     * The file data comes back from the delegate as is; the proxy takes no lock around it.
     */
    @Override
    public SyncFileData downloadFile(String entityId) {
        return cloudTaskService.downloadFile(entityId);
    }

    /**
     * Paged query with varargs status, forwarded as an array without locking.
     */
    @Override
    public Page<CloudTask> getCloudTasksByPage(int pageNum, int pageSize, Short source, Short... status) {
        return cloudTaskService.getCloudTasksByPage(pageNum,pageSize,source,status);
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfoBySeatId(List<String> seatIds) {
        return cloudTaskService.getOrderTimeInfoBySeatId(seatIds);
    }

    @Override
    public List<CloudTask> queryWaitingTasksByCashDeskWithMacCheck() {
        return cloudTaskService.queryWaitingTasksByCashDeskWithMacCheck();
    }

    /**
     * The account, member and shop-binding methods from here through getWaiterReviews are plain
     * pass-throughs, with no synchronized modifier, no app lock and no notification.
     */
    @Override
    public UserStatusInfo getUserStatusInfoByWX(String weixinId, String weixinName, String imgUrl, String sex, String deviceId) {
        return cloudTaskService.getUserStatusInfoByWX(weixinId, weixinName, imgUrl, sex, deviceId);
    }

    @Override
    public boolean sendVerCode(String mobile, String weixinId) {
        return cloudTaskService.sendVerCode(mobile, weixinId);
    }

    @Override
    public String verifyCode(String mobile, String weixinId, String weixinName, String imgUrl, String sex, String code, String deviceId) {
        return cloudTaskService.verifyCode(mobile, weixinId, weixinName, imgUrl, sex, code, deviceId);
    }

    @Override
    public List<MemberUser> getListByMemberId(String memberId) {
        return cloudTaskService.getListByMemberId(memberId);
    }

    @Override
    public String getCurrentTime() {
        return cloudTaskService.getCurrentTime();
    }

    /**
     * Credentials, the time string and the member id are forwarded unchanged; the proxy checks
     * none of them.
     */
    @Override
    public MemberUser bindWorkShop(String shopCode, String userName, String password, String time, String memberId) {
        return cloudTaskService.bindWorkShop(shopCode, userName, password, time, memberId);
    }

    @Override
    public boolean deleteShop(String id) {
        return cloudTaskService.deleteShop(id);
    }

    /**
     * Returns the delegate's ShopSwitch result directly; the proxy keeps no record of the current
     * shop.
     */
    @Override
    public ShopSwitch switchShop(String memberUserId, String userId, String entityId, String deviceId) {
        return cloudTaskService.switchShop(memberUserId, userId, entityId, deviceId);
    }

    @Override
    public WXUser getWXUserByMemberId(String memberId) {
        return cloudTaskService.getWXUserByMemberId(memberId);
    }

    @Override
    public List<MemberUser> getNormalListByMemberId(String memberId) {
        return cloudTaskService.getNormalListByMemberId(memberId);
    }

    @Override
    public MemberUser getBindShopDetail(String id) {
        return cloudTaskService.getBindShopDetail(id);
    }

    @Override
    public MemberUser changeBindWorkShop(String shopCode, String userName, String password, String time, String memberId) {
        return cloudTaskService.changeBindWorkShop(shopCode, userName, password, time, memberId);
    }

    /**
     * Eleven string fields are forwarded in the same order. Swapping two of them at a call site
     * would go unnoticed here.
     */
    @Override
    public boolean feedBack(String moblieModel, String cashierVersion, String moblieManufacturers, String version, String appName, String email, String code, String shopName, String account, String backMemo, String type) {
        return cloudTaskService.feedBack(moblieModel, cashierVersion, moblieManufacturers, version, appName, email, code, shopName, account, backMemo, type);
    }

    @Override
    public boolean uploadUserPrinter(String userId, String entityId, String printerIp, String paperWidth, String lineNum) {
        return cloudTaskService.uploadUserPrinter(userId, entityId, printerIp, paperWidth, lineNum);
    }

    @Override
    public boolean uploadUserSettings(String userId, String entityId, String singlePrintMenu, String backDishPrintMenu, String turnTablesPrintMenu) {
        return cloudTaskService.uploadUserSettings(userId, entityId, singlePrintMenu, backDishPrintMenu, turnTablesPrintMenu);
    }

    @Override
    public UserPrinter getUserPrinterByUserId(String userId, String entityId) {
        return cloudTaskService.getUserPrinterByUserId(userId, entityId);
    }

    @Override
    public UserSetting getUserSettingsByUserId(String userId, String entityId) {
        return cloudTaskService.getUserSettingsByUserId(userId, entityId);
    }

    @Override
    public boolean uploadUserSeatList(List<UserSeat> seats) {
        return cloudTaskService.uploadUserSeatList(seats);
    }

    @Override
    public List<UserSeat> getUserSeatList(String userId, String entityId, String seatIdList) {
        return cloudTaskService.getUserSeatList(userId, entityId, seatIdList);
    }

    /**
     * The URL string is produced entirely by the delegate from the root and the parameter map.
     */
    @Override
    public String getQueryWaitingTasksUrl(String root, Map<String, String> getParamsMap) {
        return cloudTaskService.getQueryWaitingTasksUrl(root, getParamsMap);
    }

    @Override
    public List<CloudTask> getCloudTaskByIds(String[] taskIds) {
        return cloudTaskService.getCloudTaskByIds(taskIds);
    }

    @Override
    public Waiter queryWaiterInfo(String customerRegisterId, boolean isShopName, boolean isRanking) {
        return cloudTaskService.queryWaiterInfo(customerRegisterId, isShopName, isRanking);
    }

    @Override
    public List<Report> queryReports(String employeeId) {
        return cloudTaskService.queryReports(employeeId);
    }

    @Override
    public boolean acceptComment(String waiterMemberId, String waiterUserId, String orderId, String shopEntityId) {
        return cloudTaskService.acceptComment(waiterMemberId, waiterUserId, orderId, shopEntityId);
    }

    @Override
    public int isOrderWaiterExit(String orderId) {
        return cloudTaskService.isOrderWaiterExit(orderId);
    }

    @Override
    public List<WaiterReviews> getWaiterReviews(String memberId, int page, int pageSize) {
        return cloudTaskService.getWaiterReviews(memberId, page, pageSize);
    }

    /**
     * Monitor-style acquire and broadcast release, but no change message, even on success.
     */
    @Override
    public boolean clearExpiredCloudTask() {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.clearExpiredCloudTask();
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Single-task save mirrors the list version: unlockWithBroadcastNow and no notification.
     */
    @Override
    public void saveCloudTask(CloudTask cloudTask) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            cloudTaskService.saveCloudTask(cloudTask);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlockWithBroadcastNow(isSuccess);
        }
    }
    /**
     * Same guard as saveCloudTask(CloudTask): app lock, then unlockWithBroadcastNow and no change
     * message.
     */
    @Override
    public void saveCloudTask2(CloudTask cloudTask) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            cloudTaskService.saveCloudTask2(cloudTask);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlockWithBroadcastNow(isSuccess);
        }
    }
    /**
     * Two-argument local update. It takes the app lock and broadcasts on release like the other
     * updateLocalTask overloads, but posts no change message.
     */
    @Override
    public boolean updateLocalTask(String taskId, Short status) {
        boolean isSuccess = true;
        try {
            lock.lockWithMonitor();
            return cloudTaskService.updateLocalTask(taskId, status);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Pass-through with no locking, although it changes order ids on the delegate.
     */
    @Override
    public boolean updateOrderId(String entityId, String orderId, String waitingOrderId) {
        return cloudTaskService.updateOrderId(entityId,orderId,waitingOrderId);
    }

    /**
     * Eleven-argument upload with refTaskId and status. It uses the plain lock like the other
     * uploads but is not synchronized.
     */
    @Override
    public CloudTask uploadTask(int taskType,String refTaskId, Short status, String content, String areaId, String seatId, String errorMsg, String resultMessage, String orderId, String showContent, String showResult) {
        boolean isSuccess = true;
        try {
            lock.lock();
            return cloudTaskService.uploadTask(taskType,refTaskId, status, content, areaId, seatId, errorMsg, resultMessage, orderId, showContent, showResult);
        } catch (BizException e) {
            isSuccess = false;
            throw e;
        } finally {
            lock.unlock(isSuccess);
        }
    }

    /**
     * The scan lookup and the phone registration, code and password methods below are forwarded
     * unchanged with no locking.
     */
    @Override
    public ScanBean queryScanInfo(String qrUrl) {
        return cloudTaskService.queryScanInfo(qrUrl);
    }

    @Override
    public boolean registerPhone(String phoneNum) {
        return cloudTaskService.registerPhone(phoneNum);
    }

    @Override
    public boolean sendVerCode(String phoneNum) {
        return cloudTaskService.sendVerCode(phoneNum);
    }

    @Override
    public boolean verifyCode(String phoneNum, String code) {
        return cloudTaskService.verifyCode(phoneNum, code);
    }

    @Override
    public UserStatusInfo loginByPhone(String phoneNum, String password, String deviceId) {
        return cloudTaskService.loginByPhone(phoneNum, password, deviceId);
    }

    @Override
    public boolean resetPassword(String phoneNum) {
        return cloudTaskService.resetPassword(phoneNum);
    }

    @Override
    public UserStatusInfo setRegisterPhonePassWord(String phoneNum, String pwd) {
        return cloudTaskService.setRegisterPhonePassWord(phoneNum, pwd);
    }

    @Override
    public boolean changePassword(String oldPWd, String newPwd, String memberId) {
        return cloudTaskService.changePassword(oldPWd, newPwd, memberId);
    }

    /**
     * The three resetPassword overloads differ only by argument count, and each forwards to the
     * delegate's overload of the same shape.
     */
    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd) {
        return cloudTaskService.resetPassword(phoneNum, pwd);
    }

    /**
     * The menu code lookup passes through unchanged, returning the delegate's string as is.
     */
    @Override
    public String scanMenuCode(String qrcode, String entityId) {
        return cloudTaskService.scanMenuCode(qrcode, entityId);
    }

    @Override
    public UserStatusInfo resetPassword(String phoneNum, String pwd, String code) {
        return cloudTaskService.resetPassword(phoneNum, pwd, code);
    }
}
