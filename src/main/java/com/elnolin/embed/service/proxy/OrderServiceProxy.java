/*
 * Forwards most IOrderService calls to a wrapped implementation, taking the shared cash lock
 * around calls that create, confirm, edit, cancel, merge, split or delete orders, while queries,
 * seat refreshes, urging and take-out creation from a waiting order go straight through. Guarded
 * methods call lock(), delegate, and in finally call unlock(boolean) with a flag that turns false
 * only when a BizException escapes the delegate. createOrderFromWaitingOrder differs: it uses
 * lockWithMonitor and unlockWithBroadcast, treats any RuntimeException as failure, and on success
 * calls the platform's change registry filterMessage with a fixed list of codes before releasing.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.vo.CreateOrderResult;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.MiniOrder;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.Page;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.task.bo.FireCloudTask;

import java.util.Date;
import java.util.List;

public class OrderServiceProxy implements IOrderService {

    /**
     * Used only by createOrderFromWaitingOrder, to reach the change registry after a successful
     * creation.
     */
    private Platform platform;
    /**
     * Delegate that does the real work; this class passes arguments through in the same order.
     */
    private IOrderService orderService;
    /**
     * Taken by each mutating order method; the plain lock and unlock(boolean) pair is used
     * everywhere except createOrderFromWaitingOrder, which uses the monitor and broadcast pair.
     */
    private AppLock cashLock;

    public OrderServiceProxy(Platform platform, IOrderService orderService, AppLock cashLock) {
        super();
        this.platform = platform;
        this.orderService = orderService;
        this.cashLock = cashLock;
    }

    @Override
    public List<Order> getNormalOrders() {
        return orderService.getNormalOrders();
    }

    @Override
    public Order createOrder(Order order, String operatorId, Short bookType) {
        // Stays true unless a BizException is caught; any other RuntimeException from the delegate
        // propagates with this still true, so unlock receives true.
        boolean isSuccess = true;
        try {
            // lock() sits inside try, so finally is the single place where the lock is released
            // for this call.
            cashLock.lock();
            return orderService.createOrder(order, operatorId, bookType);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public Order confirmOrder(String orderId, String memo, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.confirmOrder(orderId, memo, operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Full confirmation with people count, promotion, wait, time-limit, print flags and seat, all
     * passed through under cashLock.
     */
    @Override
    public Order confirmOrder(String orderId, Integer personNum,
                              String memo, String promotion, Short isWait,
                              Short isLimitTime, Short isPrint, String operatorId, String seatId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.confirmOrder(orderId, personNum, memo,
                    promotion, isWait, isLimitTime, isPrint, operatorId, seatId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Urging is forwarded without cashLock, so it does not wait for a guarded order change to
     * finish.
     */
    @Override
    public Order urgeOrder(String orderId, String operatorId) {
        return orderService.urgeOrder(orderId, operatorId);
    }

    @Override
    public void cancelOrder(String orderId, String memo, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            orderService.cancelOrder(orderId, memo, operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Merges one source order into a target while the lock is held; soruceOrderId is passed
     * through as it stands.
     */
    @Override
    public void mergeOrder(String soruceOrderId, String targetOrderId, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            orderService.mergeOrder(soruceOrderId, targetOrderId, operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public List<KindMenuVO> queryMenuTotal(String orderId) {
        return orderService.queryMenuTotal(orderId);
    }

    /**
     * Ten-argument edit, forwarded under cashLock; the twelve-argument overload further down adds
     * orderFrom and orderFromNum.
     */
    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum,
                           String memo, String feeplanId, String menuTimeId, Short isWait,
                           Short isPrint, String operatorId, Short isLimitTime) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.editOrder(orderId, seatId, peopleNum,
                    memo, feeplanId, menuTimeId, isWait, isPrint, operatorId, isLimitTime);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }


    @Override
    public List<Order> getOrdersBySeat(String seatId) {
        return orderService.getOrdersBySeat(seatId);
    }

    @Override
    public List<MenuTime> getValidMenuTime(Date openTime) {
        return orderService.getValidMenuTime(openTime);
    }

    @Override
    public MenuTime getParticiuleMenuTime(Date openTime) {
        return orderService.getParticiuleMenuTime(openTime);
    }

    /**
     * Clearing a seat and both refreshSeatStatus variants below go through without the lock.
     */
    @Override
    public SeatStatus clearSeat(String seatId) {
        return orderService.clearSeat(seatId);
    }

    @Override
    public List<Order> getNormalRetailOrders() {
        return orderService.getNormalRetailOrders();
    }

    @Override
    public SeatStatus getSeatStatus(String seatId) {
        return orderService.getSeatStatus(seatId);
    }

    /**
     * This list-based merge is not locked, unlike the single-source mergeOrder above and the
     * overload below that also takes instances.
     */
    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrders,
                            String operatorId) {
        orderService.mergeOrders(targetOrderId, sourceOrders, operatorId);
    }

    @Override
    public void refreshSeatStatus() {
        orderService.refreshSeatStatus();
    }

    @Override
    public void refreshSeatStatus(String areaId) {
        orderService.refreshSeatStatus(areaId);
    }

    /**
     * Take-out creation from a waiting order is forwarded without any lock, unlike
     * createOrderFromWaitingOrder, which uses the monitor lock.
     */
    @Override
    public Order createTakeOutOrderFromWaitingOrder(
            WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances,
            String operatorId, String message, boolean isAutoCheck) {
        return orderService.createTakeOutOrderFromWaitingOrder(waitingOrder, waitingInstances, operatorId, message, isAutoCheck);
    }

    /**
     * pageNum, pageSize, keyword, timeFlag and status go to the delegate untouched; paging and
     * filtering rules are its own.
     */
    @Override
    public List<Order> getTakeoutOrders(String keyword, String timeFlag,
                                        Short status, int pageNum, int pageSize) {
        return orderService.getTakeoutOrders(keyword, timeFlag, status, pageNum,
                pageSize);
    }

    @Override
    public Integer getTakeoutOrdersCount(String keyword, String timeFlag,
                                         Short status) {
        return orderService.getTakeoutOrdersCount(keyword, timeFlag, status);
    }

    /**
     * Creating a take-out order follows the same lock, BizException rethrow and unlock sequence as
     * createOrder.
     */
    @Override
    public Order createTakeoutOrder(Order order, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.createTakeoutOrder(order, operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public List<Order> getAutoConfirmTakeoutOrders(int preTime) {
        return orderService.getAutoConfirmTakeoutOrders(preTime);
    }

    @Override
    public List<Order> getNormalPaidOrders() {
        return orderService.getNormalPaidOrders();
    }

    @Override
    public List<Order> getNormalPaidRetails() {
        return orderService.getNormalPaidRetails();
    }

    @Override
    public int getPaidOrdersCount() {
        return orderService.getPaidOrdersCount();
    }

    @Override
    public CreateOrderResult createOrderFromWaitingOrder(WaitingOrder waitingOrder,
                                                         List<WaitingInstance> waitingInstances, String seatId,
                                                         String operatorId, String message, boolean isAutoCheck) {
        // Read in finally both to decide whether filterMessage runs and to tell
        // unlockWithBroadcast the outcome.
        boolean isSuccess = true;
        // Assigned only inside try; if the delegate throws, the exception leaves the method before
        // the return below, so it is never read unassigned.
        CreateOrderResult createOrderResult;
        try {
            // Uses lockWithMonitor instead of lock(); its matching release is unlockWithBroadcast
            // in finally.
            cashLock.lockWithMonitor();
            createOrderResult = orderService
                    .createOrderFromWaitingOrder(waitingOrder, waitingInstances,
                            seatId, operatorId, message, isAutoCheck);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            // On success only, filterMessage runs with a fixed list of six codes while the lock is
            // still held; on failure it is skipped.
            if (isSuccess) {
                platform.getSimpleObjectChangedRegist()
                        .filterMessage(1, 31, 32, 5, 126, 21);
            }
            // Releases the lock last, after the registry call, passing the same success flag.
            cashLock.unlockWithBroadcast(isSuccess);
        }
        // Reached only when the delegate returned normally, so the result is the delegate's own
        // value.
        return createOrderResult;
    }

    /**
     * Split and merge share one delegate call under the lock; order, target, people count and
     * instances are passed through unchanged.
     */
    @Override
    public Order splitOrMergeOrder(Order order, String targetOrderId,
                                   int peopleCount, List<Instance> instances, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.splitOrMergeOrder(order, targetOrderId, peopleCount, instances, operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Locked like confirmOrder; it also passes seatCode and failIntances through, and returns the
     * delegate's FireCloudTask.
     */
    @Override
    public FireCloudTask confirmOrderAgain(String orderId, Integer personNum,
                                           String memo, String promotion, Short isWait,
                                           Short isLimitTime, Short isPrint, String operatorId, String seatCode,
                                           List<Instance> failIntances) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.confirmOrderAgain(orderId, personNum, memo,
                    promotion, isWait, isLimitTime, isPrint, operatorId, seatCode,
                    failIntances);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public Order getOrderByGcode(String globalCode) {
        return orderService.getOrderByGcode(globalCode);
    }

    /**
     * Merge of several sources into one target that also carries instances; unlike the
     * three-argument mergeOrders it holds cashLock.
     */
    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrderIds,
                            String operatorId, List<Instance> instances) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            orderService.mergeOrders(targetOrderId, sourceOrderIds, operatorId, instances);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public List<Order> getOrdersByTotalPayId(String totalPayId) {
        return null;
    }

    /**
     * Deletes every id in the list in one delegate call under a single lock and unlock pair, and
     * returns the delegate's boolean.
     */
    @Override
    public boolean deleteOrderById(List<String> orderIds) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.deleteOrderById(orderIds);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Forwards all thirteen cloud-task confirmation arguments, appSecret included, under cashLock
     * without inspecting them.
     */
    @Override
    public FireCloudTask confirmOrderByCloudTask(String cloudTaskId, String orderId, Integer personNum, String memo, String promotion,
                                                 Short isWait, Short isLimitTime, Short isPrint, String operatorId, String seatId, String areaId, String memberId, String appSecret) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.confirmOrderByCloudTask(cloudTaskId, orderId, personNum, memo, promotion,
                    isWait, isLimitTime, isPrint, operatorId, seatId, areaId, memberId, appSecret);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }


    /**
     * Refreshing the order code generator is not locked here.
     */
    @Override
    public void refreshOrderCodeGenerator() {
        orderService.refreshOrderCodeGenerator();
    }

    /**
     * Same lock, rethrow and unlock sequence as the ten-argument editOrder, with orderFrom and
     * orderFromNum appended.
     */
    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum,
                           String memo, String feePlanId, String menuTimeId, Short isWait,
                           Short isPrint, String operatorId, Short isLimitTime,Short orderFrom,
                           String orderFromNum) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.editOrder(orderId, seatId, peopleNum,
                    memo, feePlanId, menuTimeId, isWait, isPrint, operatorId, isLimitTime,orderFrom,orderFromNum);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Reads whether an order source number is free for a date, forwarded without the lock.
     */
    @Override
    public boolean checkIsOrderFromNoUsed (Short orderFrom, String num,Date currDate) {
        return orderService.checkIsOrderFromNoUsed(orderFrom,num,currDate);
    }

    @Override
    public List<String> getNormalOrderIds() {
        return orderService.getNormalOrderIds();
    }

    /**
     * The page-based source queries below all pass orderFrom, pageNum and pageSize through
     * unchanged, without the lock.
     */
    @Override
    public Page<Order> getNormalPaidOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        return orderService.getNormalPaidOrdersByOrderFrom(orderFrom,pageNum,pageSize);
    }

    @Override
    public Page<Order> getNormalRetailOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        return orderService.getNormalRetailOrdersByOrderFrom(orderFrom,pageNum,pageSize);
    }

    @Override
    public List<Order> getNormalRetailOrdersByOrderFrom(String orderFrom) {
        return orderService.getNormalRetailOrdersByOrderFrom(orderFrom);
    }

    @Override
    public Page<MiniOrder> getNormalRetailMiniOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        return orderService.getNormalRetailMiniOrdersByOrderFrom(orderFrom,pageNum,pageSize);
    }

    @Override
    public List<SeatStatus> getNormalSeatStatus() {
        return orderService.getNormalSeatStatus();
    }

    @Override
    public List<SeatStatus> getNormalSeatIdStatus(List<String> seatId) {
        return orderService.getNormalSeatIdStatus(seatId);
    }

    /**
     * Forwarded without the lock; the returned int is the delegate's own value.
     */
    @Override
    public int getMaxSeatMark() {
        return orderService.getMaxSeatMark();
    }

    /**
     * Confirmation with an explicit instance list, guarded by cashLock like the other confirm
     * methods.
     */
    @Override
    public Order confirmOrderH(String orderId, List<Instance> instances, String operatorId) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return orderService.confirmOrderH(orderId,instances,operatorId);
        } catch (BizException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Both hooks are no-ops, so a subclass overrides only the ones it needs; the class is abstract
     * even though it declares no abstract method.
     */
    public abstract static class OnOrderServiceCallBack {
        public void onSuccess(Order order) {
        }

        /**
         * Generic over any Throwable, so a single override receives every error type.
         */
        public <T extends Throwable> void onError(T e) {
        }
    }

    public  CreateOrderResult createOrderFromWaitingOrder (WaitingOrder waitingOrder,
                                                           List<WaitingInstance> waitingInstances, String customerRegisterId,String seatId,
                                                           String operatorId, String message, boolean isAutoCheck){return null;}


    //创建等位点菜结果信息
    @Override
    public void createWaitingInstanceResultMsg(String waitingInstanceId, Short opType, String customerRegisterId, String errorMsg) {
    }


    /**
     * Single-order lookup forwarded without the lock.
     */
    @Override
    public Order getOrderByOrderId(String orderId) {
        return orderService.getOrderByOrderId(orderId);
    }
}
