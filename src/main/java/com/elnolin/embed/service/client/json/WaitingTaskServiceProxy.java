/*
 * Wraps another IWaitingTaskService so that each method that creates, sends, processes or checks
 * tasks runs under the shared AppLock and tells it whether the call ended without a
 * RuntimeException. Processing and checking use the monitor lock and a broadcasting unlock, and on
 * success they first call filterMessage on the platform's change registry. Sending and creating
 * use the plain lock. The two read methods pass straight through without locking.
 */
package com.elnolin.embed.service.client.json;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IWaitingTaskService;
import com.elnolin.task.bo.WaitingTask;

import java.util.List;

public class WaitingTaskServiceProxy implements IWaitingTaskService {

    private IWaitingTaskService waitingTaskService;

    private Platform platform;
    /**
     * Shared lock held around every state-changing call; each release is told whether the wrapped
     * call succeeded.
     */
    private AppLock cashLock;

    public WaitingTaskServiceProxy(IWaitingTaskService waitingTaskService, Platform platform, AppLock cashLock) {
        this.waitingTaskService = waitingTaskService;

        this.platform = platform;
        this.cashLock = cashLock;
    }

    @Override
	public boolean sendWaitingTask(String taskId) {
        boolean isSuccess = true;
        try {
            // Because the lock is taken inside the try, a RuntimeException from lock() also
            // reaches the finally, which then releases with false.
            this.cashLock.lock();
            return this.waitingTaskService.sendWaitingTask(taskId);
        } catch (RuntimeException t) {
            // The exception is rethrown unchanged; the flag only tells the lock how the call
            // ended.
            isSuccess = false;
            throw t;
        } finally {
            this.cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void processWaitingTask(String deviceId, String waitingTaskId, String orderId, Short status, String msg) {
        boolean isSuccess = true;
        try {
            this.cashLock.lockWithMonitor();
            this.waitingTaskService.processWaitingTask(deviceId, waitingTaskId, orderId, status, msg);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // The inner finally makes the broadcast unlock run even if filterMessage throws.
            try {
                if (isSuccess) {
                    platform.getSimpleObjectChangedRegist().filterMessage(1, 5);
                }
            } finally {
                this.cashLock.unlockWithBroadcast(isSuccess);
            }
        }
    }

    @Override
    public void checkWaitingTasks(List<String> taskId) {
        boolean isSuccess = true;
        try {
            this.cashLock.lockWithMonitor();
            this.waitingTaskService.checkWaitingTasks(taskId);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // The registry is filtered only after a successful call, and always before the lock is
            // released.
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(1, 5);
            }
            this.cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public WaitingTask createWaitingTask(int type, String orderId,
                                         String seatId, String entityId, Object object) {
        boolean isSuccess = true;
        try {
            this.cashLock.lock();
            return this.waitingTaskService.createWaitingTask(type, orderId, seatId, entityId, object);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            this.cashLock.unlock(isSuccess);
        }
    }

    @Override
    public WaitingTask createWaitingTask(int type, String orderId, String seatId, String entityId, Object object, String showContent) {
        boolean isSuccess = true;
        try {
            this.cashLock.lock();
            return this.waitingTaskService.createWaitingTask(type, orderId, seatId, entityId, object, showContent);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            this.cashLock.unlock(isSuccess);
        }
    }

    @Override
    public List<WaitingTask> getAllWaitingTask() {
        // Reads skip the lock and go straight to the wrapped service.
        return waitingTaskService.getAllWaitingTask();
    }

    @Override
    public void processWaitingTask(String deviceId, String waitingTaskId, String orderId, Short status, String msg, String result) {
        boolean isSuccess = true;
        try {
            this.cashLock.lockWithMonitor();
            this.waitingTaskService.processWaitingTask(deviceId, waitingTaskId, orderId, status, msg, result);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(1, 5);
            }
            this.cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public List<String> getUnCheckWaitingTaskIds(long beginTime) {
        return waitingTaskService.getUnCheckWaitingTaskIds(beginTime);
    }
}
