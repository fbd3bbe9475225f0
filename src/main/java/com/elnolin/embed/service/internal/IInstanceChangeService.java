package com.elnolin.embed.service.internal;

import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.PrintBill;

/**
 * 
 * 点菜内部逻辑服务类
 *
 *
 */
public interface IInstanceChangeService {

	/**
	 * 添加账务变更
	 * @param instanceId
	 * @param opType
	 * @param chnPortion
	 * @param chnPrice
	 * @param chnRealAmount
	 * @param release
	 * @param reason
	 */
	public void addInstanceChange(String instanceId, String opType, Integer chnPortion,
								  Double chnPrice, Double chnRealAmount, boolean release, String reason);

	/**
	 * 添加厨房打印信息
	 * @param printBill
	 * @param instance
	 * @param kitchenPointId
	 */
	public void addKitchenMessage(PrintBill printBill, Instance instance, String kitchenPointId);

	/**
	 * 添加不指定厨房点的打印信息
	 * @param printBill
	 */
	public void addKitchenMessageWithoutKitchenPointId(PrintBill printBill);

	/**
	 * 账务处理
	 * @param instanceId
	 * @param opType
	 */
	public void processMenuBalance(String instanceId, Short opType, Double chnAmount, Double chnPrice, boolean updateSource);
	/**
	 * Variant of processMenuBalance without the persisting flag; its last flag is isExu instead of
	 * updateSource.
	 */
	public void processMenuBalanceNoSave(String instanceId, Short opType, Double chnAmount, Double chnPrice, boolean isExu);
	/**
	 * Balance processing keyed by a suit id instead of an instance id, and taking a reason for the
	 * change.
	 */
	public void processSuitMenuBalance(String suitId, Short opType, Double chnAmount, Double chnPrice,  String reason, boolean updateSource);	
	
	/**
	 * 套菜处理
	 * @param orderId
	 * @param instanceId
	 * @param callback
	 */
	public void processSuitChildInstance(String orderId, String instanceId, InstanceCallback callback);


	/**
	 * 添加变更账务和打印信息
	 *
	 *
	 * @param opType
	 * @param instanceId
	 * @param portion
	 * @param price
	 * @param money
	 * @param isRelease 是否要还原优惠方案
	 * @param remark
	 * @param kitchenPointId
	 */
	public void removeInstanceChange(String opType, String instanceId, Integer portion, Double price, Double money, boolean isRelease, String remark, String kitchenPointId);

	/**
	 * 转菜账务变更
	 */
	public void transInstanceChange(String fromOrderId, String toOrderId, String instanceId, String opType, Double portion, Double price, String reason);

}
