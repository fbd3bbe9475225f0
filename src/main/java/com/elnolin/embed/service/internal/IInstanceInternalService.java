package com.elnolin.embed.service.internal;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;

/**
 * Fills and updates instance data from the passed Instance or WaitingInstance. Only
 * updateInstanceWait returns a value, an Order. The fill methods differ by whether a book id is
 * given.
 */
public interface IInstanceInternalService {
	
	/**
	 * 填充菜单菜品信息
	 * @param instance
	 */
	public void fillInstanceAll(Instance instance);
	
	/**
	 * 填充预点菜品的菜品信息
	 * @param instance
	 */
	public void fillBookInstanceAll(Instance instance);
	
	/**
	 * 填充预点菜品的菜品信息
	 * @param instance
	 * @param bookId
	 */
	public void fillBookInstance(Instance instance,String bookId);
	
	/**
	 * 更新制作流程信息
	 * @param instance
	 */
	public void updateInstanceMake(Instance instance);
	
	/**
	 * 更新出品信息
	 * @param instance
	 */
	public void updateInstanceProducePlan(Instance instance);
	
	/**
	 * 更新规格信息
	 * @param instance
	 */
	public void updateInstanceSpec(Instance instance);
	
	/**
	 * 更新待点菜品信息
	 * @param instance
	 * @return 
	 */
	public Order updateInstanceWait(Instance instance);
	
	/**
	 * 更新菜品制作流程信息（预点单）
	 * @param waitingInstance
	 */
	public void updateWaitingInstanceMake(WaitingInstance waitingInstance);
	
	/**
	 * 更新预点单规格信息
	 * @param waitingInstance
	 */
	public void updateWaitingInstanceSpec(WaitingInstance waitingInstance);
}
