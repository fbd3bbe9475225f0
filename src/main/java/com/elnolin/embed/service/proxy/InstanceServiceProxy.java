/*
 * Wraps another IInstanceService so that most changes to instances, and one lookup, run while
 * cashLock is held, and passes each call on unchanged. Every guarded method sets a success flag to
 * true, takes the lock inside try, calls the delegate, and in finally releases the lock with that
 * flag so the lock learns the outcome. Methods that catch Throwable give it to exceptionHandler
 * and then return null, false or nothing; methods that catch RuntimeException clear the flag and
 * rethrow. Only the three-argument addInstance uses lockWithMonitor and unlockWithBroadcast, and
 * on success it also notifies the platform's change registry before unlocking. The other lookups
 * forward directly without touching the lock.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.vo.InstanceProcessResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.OrderedInstance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.vo.InstanceItemVO;
import com.elnolin.kitchen.bo.InstanceGetBill;

import java.util.List;

public class InstanceServiceProxy implements IInstanceService {
    /**
     * Read only by the three-argument addInstance, which uses it to reach the platform's change
     * registry after a successful add.
     */
    private Platform platform;

    /**
     * Delegate that does the real work; each forwarding method passes its arguments to it
     * unchanged.
     */
    private IInstanceService instanceService;

    /**
     * Receives whatever the handler-style methods catch; if it returns normally, those methods
     * fall through to their fallback value.
     */
    private IExceptionHandler exceptionHandler;

    /**
     * Lock held around each guarded delegate call; both unlock variants are told whether that call
     * succeeded.
     */
    private AppLock cashLock;

    /**
     * Stores the four collaborators as given, with no null checks.
     */
    public InstanceServiceProxy(Platform platform, IInstanceService instanceService, IExceptionHandler exceptionHandler, AppLock cashLock) {
        this.platform = platform;
        this.instanceService = instanceService;
        this.exceptionHandler = exceptionHandler;
        this.cashLock = cashLock;
    }


    @Override
    public void editInstaceNumber(String instanceId, Double buyNumber, Double accountNumber, String operatorId) {
        // Only a catch block clears this flag; the finally block reads it so the lock is released
        // with the real outcome.
        boolean isSuccess=true;
        try {
            //对菜品数量进行更改时
            cashLock.lock();

            // The delegate runs entirely between lock and unlock.
            instanceService.editInstaceNumber(instanceId, buyNumber, accountNumber, operatorId);
        }catch (Throwable t){
            isSuccess=false;
            // Catching Throwable also takes Errors; nothing is rethrown, so if the handler
            // returns, the caller sees a normal void return.
            exceptionHandler.handlerException(t);
        }finally {
            // finally releases the lock on every path, including when lock() itself threw, and
            // passes false in that case.
            cashLock.unlock(isSuccess);
        }

    }




    @Override
    public Instance getInstanceById(String id) {
        // Forwarded without taking cashLock, so nothing here stops it from running while a guarded
        // call is in progress.
        return instanceService.getInstanceById(id);
    }

    @Override
    public void confirmInstances(String[] instanceIds, String operatorId) {

    }



    @Override
    public Instance addInstance(Instance instance, boolean isLimit, String operatorId) {
        boolean isSuccess=true;
        try {
            // This overload alone takes the monitor variant; the finally block pairs it with
            // unlockWithBroadcast rather than plain unlock.
            cashLock.lockWithMonitor();

            // The result is computed under the lock, and the finally block still runs before the
            // caller receives it.
            return  instanceService.addInstance(instance, isLimit, operatorId);
        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);
        }finally {
            // Change code 21 is sent only after a successful add, and before unlockWithBroadcast,
            // so it happens while the lock is still held.
            if(isSuccess){
                this.platform.getSimpleObjectChangedRegist().filterMessage(21);
            }
            //解锁，相应广播消息
            cashLock.unlockWithBroadcast(isSuccess);
        }

        // Reached only after a failure the handler returned from: a delegate exception gives flag
        // false, a handler call, the broadcast unlock with false, then null here.
        return null;
    }

    @Override
    public Instance addGiveInstance(Instance instance, boolean isLimit, String operatorId) {
        boolean isSuccess=true;
        try {
            // Unlike the three-argument addInstance, this takes the plain lock and sends no change
            // notification.
            cashLock.lock();

            return  instanceService.addGiveInstance( instance,  isLimit,  operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);
        }finally {
            cashLock.unlock(isSuccess);
        }

        return null;
    }

    @Override
    public boolean cancelInstance(String instanceId, Double buyNumber, Double accountNumber, String memo, String operatorId) {
        boolean isSuccess=true;
        try {
            cashLock.lock();

            return instanceService.cancelInstance( instanceId,  buyNumber,  accountNumber,  memo,  operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);  //解锁
        }

        // On failure the caller gets false, the same value the delegate can return itself, so the
        // two cases cannot be told apart here.
        return false;

    }

    @Override
    public List<Instance> getInstances(String orderId, Short isIncludeBack) {
        boolean isSuccess=true;
        try {
            // This lookup is guarded by the lock, while getConfirmInstances and the other
            // getInstances overloads are forwarded unguarded.
            cashLock.lock();

            return instanceService.getInstances(orderId,isIncludeBack);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);
        }finally {
            cashLock.unlock(isSuccess);  //解锁
        }

        // null here means the lookup failed and went to the handler, not an empty result.
        return null;
    }

    @Override
    public List<Instance> getConfirmInstances(String orderId, Short isIncludeBack) {
        return instanceService.getConfirmInstances(orderId, isIncludeBack);
    }

    @Override
    public void updateInstanceWithDetail(String instanceId, Double number, Double accountNumber, String makeId, String makeName, String specId, String taste, boolean isLimit, boolean isGiving, String operatorId, Short isWait, Short hasAddition) {
        boolean isSuccess=true;
        try {
            // All twelve arguments go to the delegate in one guarded call, so the update is not
            // split across separate lock holds.
            cashLock.lock();
            //更新instance
            instanceService.updateInstanceWithDetail(instanceId, number, accountNumber, makeId, makeName, specId, taste, isLimit, isGiving, operatorId, isWait, hasAddition);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);
        }finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public List<Instance> affirmProcess(String orderId, List<Instance> instanceList, String operatorId) {
        // Forwarded without the lock even though it takes and returns an instance list.
        return instanceService.affirmProcess(orderId, instanceList,operatorId);
    }

    @Override
    public void urgeInstances(String[] instanceIds, String operatorId) {
        boolean isSuccess=true;
        try {
            // The whole array is urged under a single lock hold; it reaches the delegate as given,
            // empty or null included.
            cashLock.lock();

           instanceService.urgeInstances(instanceIds, operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void editInstancePrice(String instanceId, Double newPrice, String memo, String operatorId) {
        boolean isSuccess=true;
        try {
            // Any failure from the delegate goes to the handler, and the caller gets a normal void
            // return.
            cashLock.lock();
            //修改单价
            instanceService.editInstancePrice( instanceId, newPrice, memo,  operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);
        }

    }

    @Override
    public boolean isCanEditPrice(String instanceId) {
        // Not guarded, so nothing here keeps cashLock held between this check and a later
        // editInstancePrice call.
        return instanceService.isCanEditPrice( instanceId);

    }

    @Override
    public Instance addSelfInstance(String orderId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, Double price, Short isRatio, String kindMenuId, String taste, String memo, String producePlanId, Short kind, String workerId, String operatorId) {
        boolean isSuccess=true;
        try {
            // All fifteen arguments pass straight through; this proxy neither validates nor
            // defaults any field.
            cashLock.lock();

            return instanceService.addSelfInstance( orderId,  name,  buyNum,  buyUnit,  accountNum,  accountUnit,  price,  isRatio,  kindMenuId,  taste,  memo,  producePlanId,  kind,  workerId,  operatorId);
        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);
        }

        // null on failure, after the handler has run and the lock has been released.
        return null;
    }

    @Override
    public Instance updateSelfInstance(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum, String accountUnit, Double price, Short isRatio, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer, String workerId, String operatorId, List<String> producePlanIds) {
        boolean isSuccess=true;
        try {
            cashLock.lock();

            // lastVer and producePlanIds pass through untouched, like the other fields.
            return instanceService.updateSelfInstance( instanceId,  name,  buyNum,  buyUnit,  accountNum,  accountUnit,  price,  isRatio,  kindMenuId,  taste,  memo,  producePlanId,  lastVer,  workerId,  operatorId,  producePlanIds);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);  //解锁
        }

        return null;
    }


    @Override
    public boolean confirmInstances(Instance[] instances, String operatorId) {
        return false;
    }

    @Override
    public Instance urgeInstance(String instanceId, String operatorId) {
        boolean isSuccess=true;
        try {
            // Single-instance form of urgeInstances, guarded the same way.
            cashLock.lock();

            return instanceService.urgeInstance( instanceId,  operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);
        }

        return null;
    }

    @Override
    public boolean cancelInstances(List<String> instanceIds, List<Double> buyNumbers, List<Double> accountNumbers, String memo, String operatorId) {
        boolean isSuccess=true;
        try{
            cashLock.lock();

            // On success the delegate's own boolean is returned here and the trailing return is
            // skipped.
            return instanceService.cancelInstances( instanceIds,  buyNumbers,  accountNumbers,  memo,  operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);
        }

        // Only reached after the catch, so isSuccess is false: a thrown exception leads to the
        // handler call, unlock(false), then false.
        return isSuccess;

    }

    @Override
    public InstanceBill getInstanceBillByInstanceId(String instanceId) {
        return instanceService.getInstanceBillByInstanceId( instanceId);

    }

    @Override
    public InstanceGetBill getInstanceGetBillByInstanceId(String instanceId) {
        return instanceService.getInstanceGetBillByInstanceId( instanceId);
    }


    @Override
    public Instance addInstance(Instance instance, boolean isLimit, String operatorId, boolean isGive, Short kind) {
        boolean isSuccess=true;
        try {
            // This five-argument overload takes the plain lock and sends no change notification,
            // unlike the three-argument addInstance.
            cashLock.lock();

            return  instanceService.addInstance( instance,  isLimit,  operatorId,  isGive,  kind);
        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

        return null;
    }

    @Override
    public List<Instance> getInstances(String orderId, String instanceId, Short status, Short kind) {
        // Filtered lookup forwarded unguarded; each of the four filters is passed as given, null
        // included.
        return instanceService.getInstances( orderId,  instanceId,  status,  kind);
    }
    @Override
    public boolean cancelInstances(List<Instance> instances, String memo, String operatorId) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // List-based cancel; on failure it returns false after the handler, like the id-based
            // cancelInstance.
            return instanceService.cancelInstances(instances, memo, operatorId);
        }catch(Throwable t){

            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {

            cashLock.unlock(isSuccess);//解锁
        }

        return false;
    }

    @Override
    public void addInstance(List<Instance> instances, boolean isLimit, String operatorId) {
        boolean isSuccess=true;
        try {
            cashLock.lock();

            // The whole batch is added in one guarded delegate call.
            instanceService.addInstance(instances, isLimit, operatorId);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public void instanceUpdateFee(String instanceId, Double price) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // From here several methods use the rethrow style: exceptionHandler is not involved
            // and the caller sees the exception.
            instanceService.instanceUpdateFee(instanceId, price);

        }catch(RuntimeException t){
            // Only RuntimeException clears the flag; an Error propagates with isSuccess still
            // true.
            isSuccess=false;
            // Rethrown after the finally block has released the lock with false.
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public void deleteInstance(String orderId) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            instanceService.deleteInstance(orderId);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }
    }

    @Override
    public void instanceUpdateStatus(String instanceId, short status) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // status is a primitive short in this overload, so a null status cannot reach the
            // delegate through it.
            instanceService.instanceUpdateStatus(instanceId, status);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }
    }

    @Override
    public void deleteInstance(String orderId, Short status) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // Boxed Short overload of deleteInstance; a null status is forwarded as is.
            instanceService.deleteInstance(orderId, status);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public List<Instance> getInstanceByStatus(Short status) {
        return instanceService.getInstanceByStatus(status);
    }

    @Override
    public boolean deleteInstance(List<Instance> instances) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // No fallback return follows because the catch always rethrows, so the method either
            // returns the delegate's value or throws.
            return instanceService.deleteInstance(  instances);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public void updateInstanceStatus(List<String> instanceIds, Short status) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            instanceService.updateInstanceStatus(instanceIds, status);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public void updateInstanceStatus(List<String> instanceIds, Short status, String orderId) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // Same guarding as the two-argument overload, with orderId also forwarded.
            instanceService.updateInstanceStatus(instanceIds, status, orderId);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public List<Instance> getInstanceByIds(List<String> ids) {
        return instanceService.getInstanceByIds(ids);
    }

    @Override
    public List<Instance> getInstances(String orderId, Short kind, Short... status) {
        // The varargs statuses reach the delegate as an array; a call with no statuses passes an
        // empty array, not null.
        return instanceService.getInstances(orderId,kind,status);
    }

    @Override
    public void updateInstanceGive(Instance instance, boolean isGiving) {
        boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // This method goes back to the handler style, so failures are not rethrown.
            instanceService.updateInstanceGive(instance, isGiving);

        }catch(Throwable t){
            isSuccess=false;
            exceptionHandler.handlerException(t);

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public void updateOldChildInstanceParentId(List<String> oldChildInstanceIds, String newParentId) {
        boolean isSuccess=true;
        try {
            cashLock.lock();//尝试加锁

            // Reparenting runs under the lock and rethrows on failure.
            instanceService.updateOldChildInstanceParentId(oldChildInstanceIds, newParentId);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }

    }

    @Override
    public InstanceProcessResult instanceProcess(String[] instanceIds, String operatorId) {
        return null;
    }



    @Override
    public InstanceProcessResult instanceBathUpdateStatus(List<String> instanceIds, short status) {
        return null;
    }

    @Override
    public List<InstanceItemVO> getInstanceItemVOs(String orderId, Short... status) {

        return instanceService.getInstanceItemVOs(orderId,status);

    }

    @Override
    public List<InstanceItemVO> getInstanceItemVOsByOrderId(String orderId) {

        return instanceService.getInstanceItemVOsByOrderId(orderId);
    }

    
 @Override
 public List<Instance> processInstanceWhenMergeSendInstance(List<Instance> instanceList) {
  // Unguarded; the list is handed over as the same object.
  return instanceService.processInstanceWhenMergeSendInstance(instanceList);
 }



	@Override
	public List<OrderedInstance> getOrderedInstanceByMenuId(String menuId,
			int pageNum, int pageSize) {
		// pageNum and pageSize go through unchecked, so zero or negative values reach the
		// delegate.
		return instanceService.getOrderedInstanceByMenuId(menuId, pageNum,pageSize);
	}

	@Override
	public void addSelfInstanceProdPlans(String instanceId,
			List<String> producePlanIds) {
		boolean isSuccess=true;

        try {
            cashLock.lock();//尝试加锁

            // Rethrow style; an empty producePlanIds list is still forwarded.
            instanceService.addSelfInstanceProdPlans(instanceId, producePlanIds);

        }catch(RuntimeException t){
            isSuccess=false;
            throw t;

        }finally {
            cashLock.unlock(isSuccess);//解锁
        }
		
	}

	@Override
	public Instance updateWaiterSelfInstance(String instanceId, String name,
			Double buyNum, String buyUnit, Double accountNum,
			String accountUnit, Double price, Short isRatio, String kindMenuId,
			String taste, String memo, String producePlanId, Integer lastVer,
			String workerId, String operatorId, List<String> producePlanIds) {
		 boolean isSuccess=true;
	        try {
	            cashLock.lock();

	            // Same sixteen arguments and the same handler-style failure path as
	            // updateSelfInstance.
	            return instanceService.updateWaiterSelfInstance( instanceId,  name,  buyNum,  buyUnit,  accountNum,  accountUnit,  price,  isRatio,  kindMenuId,  taste,  memo,  producePlanId,  lastVer,  workerId,  operatorId,  producePlanIds);

	        }catch(Throwable t){
	            isSuccess=false;
	            exceptionHandler.handlerException(t);

	        }finally {
	            cashLock.unlock(isSuccess);  //解锁
	        }

	        // null on failure, after the handler and the unlock.
	        return null;
	}
}
