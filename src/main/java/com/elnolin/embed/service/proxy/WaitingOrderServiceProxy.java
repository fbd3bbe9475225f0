/*
 * Wraps another IWaitingOrderService so that calls which change waiting orders or instances run
 * under the shared cash lock, while counts, lists and lookups pass straight through. Seven methods
 * use the lock's monitor variant and release it with unlockWithBroadcast; creating an order and
 * updating an instance use plain lock and unlock. A RuntimeException from the wrapped service
 * marks the call as failed and is rethrown once the lock is released. On success, several methods
 * also pass fixed numeric codes to the platform's object-change registry before unlocking.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.docking.bo.WaitingOrderDetail;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.vo.AddinstanceResult;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IWaitingOrderService;

import java.util.List;

public class WaitingOrderServiceProxy implements IWaitingOrderService {

    /**
     * Each method here calls its namesake on this service with the same arguments.
     */
    private IWaitingOrderService waitingOrderService;
    private Platform platform;
    /**
     * Each locking method pairs lockWithMonitor with unlockWithBroadcast, or lock with unlock, and
     * never mixes the two.
     */
    private AppLock cashLock;
    private ListenerRegister listenerRegister;

    public WaitingOrderServiceProxy(
            IWaitingOrderService waitingOrderService,
            Platform platform,
            AppLock cashLock,
            ListenerRegister listenerRegister) {
        this.waitingOrderService = waitingOrderService;
        this.platform = platform;
        this.cashLock = cashLock;
        this.listenerRegister = listenerRegister;
    }

    /**
     * Saving details takes the monitor lock, and on success filters the largest set of codes used
     * in this class.
     */
    @Override
    public List<WaitingMessage> saveWaitingOrderDetails(WaitingOrderDetail[] waitingOrderDetails) {
        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();

            return waitingOrderService.saveWaitingOrderDetails(waitingOrderDetails);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // Runs only when the save returned normally, and before unlockWithBroadcast, so the
            // filtering happens while the lock is still held.
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(31, 32, 6, 1, 126, 5, 21, 4);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Uses the monitor lock and broadcast unlock but, unlike the save, filters no codes on
     * success.
     */
    @Override
    public WaitingMessage confirmWaitingOrderFailed(String waitingOrderId, String errorMsg) {
        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            return waitingOrderService.confirmWaitingOrderFailed(waitingOrderId, errorMsg);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Paged reads take no lock; exceptions reach the caller directly.
     */
    @Override
    public List<WaitingOrder> getNormalWaitingOrders(Short kind, Short status, int pageNum, int pageSize) {
        return waitingOrderService.getNormalWaitingOrders(kind, status, pageNum, pageSize);
    }

    /**
     * Uses the plain lock pair rather than the monitor pair used by the review methods.
     */
    @Override
    public WaitingOrder createWaitingOrder(WaitingOrder waitingOrder, Short kind, String operatorId) {

        boolean isSuccess = true;

        try {
            cashLock.lock();
            return waitingOrderService.createWaitingOrder(waitingOrder, kind, operatorId);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * @see IWaitingOrderService#getWaitingOrderById(String)
     */
    @Override
    public WaitingOrder getWaitingOrderById(String waitingOrderId) {
        // Lookups by id take no lock.
        return waitingOrderService.getWaitingOrderById(waitingOrderId);
    }

    @Override
    public WaitingOrder getWaitingOrderByOrderId(String orderId) {
        return waitingOrderService.getWaitingOrderByOrderId(orderId);
    }

    @Override
    public List<WaitingInstance> getWaitingInstanceByOrderId(String orderId) {
        return waitingOrderService.getWaitingInstanceByOrderId(orderId);
    }

    /**
     * On success the two codes filtered are a subset of those filtered after saving details.
     */
    @Override
    public void refuseWaitingOrder(String orderId, String message) {
        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            waitingOrderService.refuseWaitingOrder(orderId, message);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(6, 126);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * synchronized adds a per-proxy monitor on top of the cash lock, so two agree calls on the
     * same proxy never overlap, even before the cash lock is requested.
     */
    @Override
    public synchronized AddinstanceResult agreeAddInstances(Order order, WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String customerResgisterId, String operatorId) {

        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            return waitingOrderService.agreeAddInstances(order, waitingOrder, waitingInstances, customerResgisterId, operatorId);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            if (isSuccess) {
                // Same codes as after saving details, minus 5 and 4.
                platform.getSimpleObjectChangedRegist().filterMessage(31, 32, 6, 126, 1, 21);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Filters only code 126 on success, as does the list form rejectAddInstances.
     */
    @Override
    public boolean rejectAddInstance(String customerRegisterId, WaitingInstance waitingInstance) {

        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            return waitingOrderService.rejectAddInstance(customerRegisterId, waitingInstance);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(126);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Plain lock pair, like createWaitingOrder; failures are rethrown after unlock(false).
     */
    @Override
    public void updateInstanceWithDetail(String instanceId, Double number, Double accountNumber, String makeId, String makeName, String specId, String taste, boolean isLimit, String operatorId) {

        boolean isSuccess = true;

        try {
            cashLock.lock();
            waitingOrderService.updateInstanceWithDetail(instanceId, number, accountNumber, makeId, makeName, specId, taste, isLimit, operatorId);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void deleteWaitingInstance(String waitingInstId) {

        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            waitingOrderService.deleteWaitingInstance(waitingInstId);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {

            // No codes are filtered here, even after a successful delete.
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    /**
     * Counting takes no lock.
     */
    @Override
    public int getWaitingOrdersCount(Short kind, Short status) {
        return waitingOrderService.getWaitingOrdersCount(kind, status);
    }

    /**
     * List form of rejectAddInstance, with the same single code filtered on success.
     */
    @Override
    public boolean rejectAddInstances(String customerRegisterId, List<WaitingInstance> waitingInstances) {
        boolean isSuccess = true;
        try {
            cashLock.lockWithMonitor();
            return waitingOrderService.rejectAddInstances(customerRegisterId, waitingInstances);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist().filterMessage(126);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }
}
