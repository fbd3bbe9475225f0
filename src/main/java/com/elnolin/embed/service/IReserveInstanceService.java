package com.elnolin.embed.service;

import com.elnolin.eatery.reserve.bo.ReserveInstance;

import java.util.List;

/**
 * There are two addInstance overloads, and only the four-argument one takes throwException.
 * cancelInstance reports its outcome as a boolean. affirmProcess takes instances as one String
 * next to a list of ReserveInstance. newPrice in editInstancePrice is a boxed Double, so null
 * compiles.
 */
public interface IReserveInstanceService {

	/**
	 * 获取正常预定的菜品
	 * @param reserveId
	 * @param status
	 * @return
	 */
	public List<ReserveInstance> getInstances(String reserveId, Short status);

	/**
	 * 取消菜品
	 * @param reserveId
	 * @param instanceId
	 * @return
	 */
	public boolean cancelInstance(String reserveId, String instanceId);

	/**
	 *	是否可以修改方案价
	 * @param companyId
	 * @return
	 */
	public boolean isCanEditPrice(String companyId);

	/**
	 *	修改方案价
	 * @param companyId
	 * @param newPrice
	 * @param reserveId
	 * @param operatorId
	 */
	public void editInstancePrice(String companyId, Double newPrice, String reserveId, String operatorId);

	/**
	 *	首页添加预定菜品经常用的方法
	 * @param companyId
	 * @param reserveInstance
	 * @param operatorId
	 * @return
	 */
	public ReserveInstance addInstance(String companyId, ReserveInstance reserveInstance, String operatorId);

	
	/**
	 *	首页修改预定菜品经常用的方法
	 * @param reserveInstance
	 * @param operatorId
	 */
	public void updateReserveInstance(ReserveInstance reserveInstance,
			String operatorId);

	/**
	 *	添加预定菜品的方法
	 * @param companyId
	 * @param reserveInstance
	 * @param operatorId
	 * @param throwException
	 * @return
	 */
	public ReserveInstance addInstance(String companyId, ReserveInstance reserveInstance, String operatorId, boolean throwException);
	
	/**
	 *	催菜方法,每个菜品都可以催菜
	 * @param companyId
	 * @param reserveId
	 * @return
	 */
	public ReserveInstance urgeInstance(String companyId, String reserveId);

	/**
	 *	批量确认菜品加工
	 * @param instanceIds
	 * @param companyId
	 */
	public void urgeInstances(String[] instanceIds, String companyId);

	/**
	 *	预定中的确认加工
	 * @param instances
	 * @param reserveInstances
	 * @param operationId
	 */
	public void affirmProcess(String instances, List<ReserveInstance> reserveInstances, String operationId);

}
