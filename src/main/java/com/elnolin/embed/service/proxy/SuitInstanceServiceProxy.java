/*
 * Wraps another ISuitInstanceService so that every method except the four lookups runs its
 * delegate call while holding the shared cash lock. Each locking method follows one pattern: it
 * takes the lock, calls the same method on the wrapped service, and sets a failure flag if
 * anything is thrown. It then releases the lock in a finally block, passing that flag. In most
 * methods a failure goes to the exception handler, and the method then returns null, false or
 * nothing; two methods rethrow to the caller instead. After releasing the lock, adding a suit and
 * changing a suit price also wait for the transaction to flush.
 */
package com.elnolin.embed.service.proxy;

import com.ralsalor.ap.storage.ITransaction;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.ISuitInstanceService;

import java.util.List;

public class SuitInstanceServiceProxy implements ISuitInstanceService {

    private Platform platform;
    /**
     * The wrapped service that does the actual work; each method of this class ends in the call of
     * the same name on it, with the arguments forwarded unchanged and in the same order.
     */
    private ISuitInstanceService suitInstanceService;
    /**
     * Receives any Throwable from the wrapped service in the methods that do not rethrow; if it
     * returns normally, the proxy method falls through to its null, false or void result.
     */
    private IExceptionHandler exceptionHandler;
    /**
     * One lock shared by all locking methods; unlock is told whether the delegate call completed
     * without throwing.
     */
    private AppLock cashLock;
    /**
     * Used only by addSuit and updateSuitInstancePrice, which wait on its flush after the lock has
     * been released.
     */
    private ITransaction transaction;

    public SuitInstanceServiceProxy(Platform platform, ISuitInstanceService suitInstanceService, IExceptionHandler exceptionHandler, AppLock cashLock, ITransaction transaction) {
        this.platform = platform;
        this.suitInstanceService = suitInstanceService;
        this.exceptionHandler = exceptionHandler;
        this.cashLock = cashLock;
        this.transaction = transaction;
    }

    /**
     * Lookups take no lock and bypass the exception handler, so any exception from the wrapped
     * service reaches the caller directly.
     */
    @Override
    public KindMenuVO[] querySuitTotal(String suitInstanceId) {
        return suitInstanceService.querySuitTotal(suitInstanceId);
    }

    @Override
    public SuitMenuProp getSuitMenuById(String menuId) {
        return suitInstanceService.getSuitMenuById(menuId);
    }

    @Override
    public Instance[] getInstanceDetails(String orderId, String suitInstanceId) {
        return suitInstanceService.getInstanceDetails(orderId,suitInstanceId);
    }

    @Override
    public SuitMenuDetail getSuitMenuDetail(String suitMenuDetailId) {
        return suitInstanceService.getSuitMenuDetail(suitMenuDetailId);
    }

    /**
     * Returns the wrapped service's instance. If the call throws, the handler runs, the lock is
     * released with false, the flush wait still runs, and null is returned, provided the handler
     * returns normally.
     */
    @Override
    public Instance addSuit(String orderId, String suitMenuId, Double buyNum, String taste, boolean isGive, boolean isLimit, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            // The return value is computed before the finally block runs, so the lock is released
            // and the flush awaited before the caller receives the instance.
            return suitInstanceService.addSuit(orderId, suitMenuId, buyNum, taste, isGive, isLimit, workerId, operatorId);
        } catch (Throwable t) {
            // The flag is cleared before the handler is called, so the finally block still reports
            // the failure to unlock even if the handler itself throws.
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);

            // Runs after unlock on both the success and the failure path.
            transaction.waitFlush();
        }
        return null;
    }

    /**
     * Same lock-and-handle pattern as addSuit but with no flush wait; a handled failure yields
     * null.
     */
    @Override
    public Instance updateSuit(String suitInstanceId, Double buyNum, String taste, String memo, boolean isLimit, Instance[] childInstance, String workerId, String operatorId, Short isWait) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateSuit(suitInstanceId, buyNum, taste, memo, isLimit, childInstance, workerId, operatorId, isWait);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Like updateSuit, but a name and price are also forwarded; a handled failure again yields
     * null.
     */
    @Override
    public Instance updateSuitWithName(String suitInstanceId, String name, Double buyNum, Double price, String taste, String memo, boolean isLimit, Instance[] childInstance, String workerId, String operatorId, Short isWait) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateSuitWithName(suitInstanceId, name, buyNum, price, taste, memo, isLimit, childInstance, workerId, operatorId, isWait);
        } catch (Throwable t) {
            isSuccess = false;

            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * All twelve arguments go to the wrapped service untouched; the proxy checks none of them.
     */
    @Override
    public Instance addChildInstance(String suitInstanceId, String menuId, String suitMenuDetailId, Double buyNum, Double accountNum, String specId, String makeId, String makeName, String taste, boolean isLimit, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.addChildInstance(suitInstanceId, menuId, suitMenuDetailId, buyNum, accountNum, specId, makeId, makeName, taste, isLimit, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Same pattern: the lock is released with the outcome, and null is returned after a handled
     * failure.
     */
    @Override
    public Instance updateChildInstance(String instanceId, Double buyNumber, Double accountNumber, String taste, String makeId, String makeName, String specId, boolean isLimit, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateChildInstance(instanceId, buyNumber, accountNumber, taste, makeId, makeName, specId, isLimit, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Same pattern as updateChildInstance, with the menu, worker and unit arguments passed
     * through.
     */
    @Override
    public Instance changeChildInstance(String instanceId, String menuId, Double buyNum, Double accountNum, String specId, String makeId, String makeName, String taste, boolean isLimit, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.changeChildInstance(instanceId, menuId, buyNum, accountNum, specId, makeId, makeName, taste, isLimit, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Void, so after a handled failure the caller gets no result to inspect; only the handler sees
     * the error.
     */
    @Override
    public void removeChildInstance(String instanceId, Double number, Double buyNumber, String opUserId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            suitInstanceService.removeChildInstance(instanceId, number, buyNumber, opUserId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Same locked, handler-based pattern; returns null if the wrapped call throws and the handler
     * returns.
     */
    @Override
    public Instance addSelfChildInstance(String suitInstanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, String kindMenuId, String taste, String memo, String producePlanId, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.addSelfChildInstance(suitInstanceId, name, buyNum, buyUnit, accountNum, accountUnit, kindMenuId, taste, memo, producePlanId, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Differs from addSelfChildInstance only in forwarding an explicit price.
     */
    @Override
    public Instance addSelfChildInstanceWithPrice(String suitInstanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, Double price, String kindMenuId, String taste, String memo, String producePlanId, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.addSelfChildInstanceWithPrice(suitInstanceId, name, buyNum, buyUnit, accountNum, accountUnit, price, kindMenuId, taste, memo, producePlanId, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * lastVer is forwarded as is; this proxy does not read or compare it.
     */
    @Override
    public Instance updateSelfChildInstance(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateSelfChildInstance(instanceId, name, buyNum, buyUnit, accountNum, accountUnit, kindMenuId, taste, memo, producePlanId, lastVer, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Priced counterpart of updateSelfChildInstance, with the same null result on a handled
     * failure.
     */
    @Override
    public Instance updateSelfChildInstanceWithPrice(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, Double price, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer, String workerId, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateSelfChildInstanceWithPrice(instanceId, name, buyNum, buyUnit, accountNum, accountUnit, price, kindMenuId, taste, memo, producePlanId, lastVer, workerId, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }


    /**
     * hitPrice is a primitive double, so unlike the boxed Double arguments it cannot be null on
     * its way to the wrapped service.
     */
    @Override
    public Instance addParentSuit(String orderId, String suitMenuId, Double buyNum, String taste, boolean isGive, boolean isLimit, String workerId, String operatorId, double hitPrice) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.addParentSuit(orderId, suitMenuId, buyNum, taste, isGive, isLimit, workerId, operatorId, hitPrice);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * The child list is handed over as is; the proxy neither checks nor copies it.
     */
    @Override
    public Instance updateMaterial(String suitInstanceId, List<Instance> childInstances, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.updateMaterial(suitInstanceId, childInstances, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Locked, handler-based pass-through; null after a handled failure.
     */
    @Override
    public Instance addMainInstance(String orderId, Instance instance, String operatorId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.addMainInstance(orderId, instance, operatorId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return null;
    }

    /**
     * Returns the wrapped service's boolean on success; after a handled failure the final return
     * gives false rather than null.
     */
    @Override
    public boolean cancleChildInstance(String instanceId, Double number, Double buyNumber, String opUserId, String backMemo) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            return suitInstanceService.cancleChildInstance(instanceId, number, buyNumber, opUserId, backMemo);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }

        // Reached only when the wrapped call threw and the handler returned, so the flag is false
        // here.
        return isSuccess;
    }

    /**
     * Void counterpart of addSuit's sequence: the lock is released with the outcome, then the
     * flush is awaited whether or not the price update threw.
     */
    @Override
    public void updateSuitInstancePrice(String suitInstanceId, Double newOriginalPrice, Double newPrice) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            suitInstanceService.updateSuitInstancePrice(suitInstanceId, newOriginalPrice, newPrice);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);

            transaction.waitFlush();
        }
    }

    /**
     * Locked, handler-based pass-through with no result.
     */
    @Override
    public void deleteInstance(String instanceId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            suitInstanceService.deleteInstance(instanceId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Same void pattern as deleteInstance.
     */
    @Override
    public void copySuitInstance(String suitInstanceId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            suitInstanceService.copySuitInstance(suitInstanceId);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * The result reflects only whether the wrapped call completed: true when it returned, and
     * false when it threw and the handler returned.
     */
    @Override
    public boolean deleteSuitInstance(List<String> suitInstanceIds) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            suitInstanceService.deleteSuitInstance(suitInstanceIds);
        } catch (Throwable t) {
            isSuccess = false;
            exceptionHandler.handlerException(t);
        } finally {
            cashLock.unlock(isSuccess);
        }
        return isSuccess;
    }

    /**
     * Unlike the handler-based methods, a failure is recorded and rethrown. The finally block
     * unlocks with false before the exception reaches the caller.
     */
    @Override
    public void confirmSuitInstanceByCloudTask(String orderId, String suitInstanceId, String memo, Short isWait, Short isPrint, String operatorId, String seatId, String areaId) {
        boolean isSuccess = true;
        try {

            cashLock.lock();
            suitInstanceService.confirmSuitInstanceByCloudTask(orderId, suitInstanceId, memo, isWait, isPrint,operatorId,seatId,areaId);
        } catch (Throwable t) {
            isSuccess = false;
            // Java's precise rethrow allows t to be rethrown without a throws clause, because the
            // try block can only throw unchecked exceptions.
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    /**
     * Only RuntimeException is caught, marked as a failure and rethrown; the exception handler is
     * not called.
     */
    @Override
    public void updateSuitHitPrice(String suitInstanceId, double hitPrice) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            suitInstanceService.updateSuitHitPrice(suitInstanceId, hitPrice);
        } catch (RuntimeException t) {
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }
}
