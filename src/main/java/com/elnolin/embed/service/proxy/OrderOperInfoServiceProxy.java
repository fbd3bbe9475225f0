/*
 * Guards writes to order operation info with cashLock and forwards each call to another
 * IOrderOperInfoService. There is no exception handler: every guarded method clears its success
 * flag on a RuntimeException, rethrows it, and lets finally release the lock with that flag.
 * deleteOrderOperInfo2 and the two seat deletions take lockWithMonitor, send change code 7 on
 * success, then release with unlockWithBroadcast. clearOrderInfo uses the same lock pair without a
 * notification, and only getOrderOperInfoList skips the lock.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderOperInfo;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IOrderOperInfoService;

import java.util.List;

public class OrderOperInfoServiceProxy implements IOrderOperInfoService {
    /**
     * Used only to reach the change registry after successful monitored deletions.
     */
    private Platform platform;

    private IOrderOperInfoService orderOperInfoService;

    private AppLock cashLock;

    public OrderOperInfoServiceProxy(Platform platform, IOrderOperInfoService orderOperInfoService,
                                     AppLock cashLock) {
        super();
        this.platform = platform;
        this.orderOperInfoService = orderOperInfoService;
        this.cashLock = cashLock;
    }

    @Override
    public boolean addOrderOperInfo(Order order) {
        boolean isSuccess=true;

        try {
            cashLock.lock();

            // Returned only when the delegate completes; the lock is released before the caller
            // receives the value.
            return orderOperInfoService.addOrderOperInfo(order);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public boolean addOrderOperInfo2(Order order) {
        boolean isSuccess=true;

        try {
            cashLock.lock();

            // Guarded the same way as addOrderOperInfo; the two differ only in which delegate
            // method runs.
            return orderOperInfoService.addOrderOperInfo2(order);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public void deleteOrderOperInfo(String orderId) {

        boolean isSuccess=true;

        try {
            cashLock.lock();

            // Plain lock and no notification, unlike deleteOrderOperInfo2.
            orderOperInfoService.deleteOrderOperInfo( orderId);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void deleteOrderOperInfo2(String orderId) {
        boolean isSuccess=true;

        try {
            // Monitor lock, paired with the broadcast unlock in finally.
            cashLock.lockWithMonitor();

            orderOperInfoService.deleteOrderOperInfo2( orderId);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {

            // Code 7 is sent only when the delete succeeded and before the broadcast unlock, so it
            // happens while the lock is held.
            if(isSuccess){
                this.platform.getSimpleObjectChangedRegist().filterMessage(7);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }
    }

    @Override
    public OrderOperInfo updateOrderOperInfo(Order order) {
        boolean isSuccess=true;

        try {
            cashLock.lock();

            return orderOperInfoService.updateOrderOperInfo(order);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public List<OrderOperInfo> getOrderOperInfoList() {

        // Unguarded read.
        return orderOperInfoService.getOrderOperInfoList();
    }

    @Override
    public void deletOrderOperData(List<String> remoteOrderIds) {
        boolean isSuccess=true;

        try {
            cashLock.lock();

            // Removes data for every given remote order under one lock hold.
            orderOperInfoService.deletOrderOperData(remoteOrderIds);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void deleteOrderOperInfoBySeatIds(List<String> seatIds) {
        boolean isSuccess=true;

        try {
            cashLock.lockWithMonitor();

            orderOperInfoService.deleteOrderOperInfoBySeatIds( seatIds);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            // Same notification rule as deleteOrderOperInfo2: code 7 only on success, before
            // unlocking.
            if(isSuccess){
                this.platform.getSimpleObjectChangedRegist().filterMessage(7);
            }

            cashLock.unlockWithBroadcast(isSuccess);
        }

    }

    @Override
    public void deleteOrderOperInfoBySeatId(String seatId) {
        boolean isSuccess=true;
        try {
            // Single-seat form of the seat-list delete, with the same lock pair and notification.
            cashLock.lockWithMonitor();

            orderOperInfoService.deleteOrderOperInfoBySeatId( seatId);

        }catch(RuntimeException t){

            isSuccess=false;
            throw t;

        }finally {

            if(isSuccess){
                this.platform.getSimpleObjectChangedRegist().filterMessage(7);
            }
            cashLock.unlockWithBroadcast(isSuccess);
        }

    }

    @Override
    public void clearOrderInfo() {
        boolean isSuccess=true;
        try {
            // Clears everything under the monitor lock but, unlike the seat deletions, sends no
            // notification before the broadcast unlock.
            cashLock.lockWithMonitor();
            orderOperInfoService.clearOrderInfo();
        } catch (RuntimeException t) {
            isSuccess=false;
            throw t;
        } finally {
            cashLock.unlockWithBroadcast(isSuccess);
        }

    }


}
