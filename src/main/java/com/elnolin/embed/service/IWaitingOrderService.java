/*
 * Works with online waiting orders: paging and counting them, reading their instances, agreeing to
 * or refusing added instances, editing and deleting instances, saving order details, and creating
 * or updating orders in the cloud.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.docking.bo.WaitingOrderDetail;
import com.elnolin.eatery.vo.AddinstanceResult;
import com.elnolin.eatery.work.bo.Order;

import java.util.List;

/**
 * 等位单相关接口
 */
public interface IWaitingOrderService {

    /**
     * Paged by limit and currentPage; getWaitingOrdersCount takes the same filters and returns the
     * total.
     */
    public List<WaitingOrder> getNormalWaitingOrders (Short status, Short bookingForOthers, int limit, int currentPage);

    public int getWaitingOrdersCount(Short status, Short bookingForOthers);

    public List<WaitingInstance> getWaitingInstanceByOrderId(String orderId);

    public WaitingMessage confirmWaitingOrderFailed(String orderId, String operatorId);

    public void refuseWaitingOrder(String orderId, String reason);

    /**
     * Takes the existing Order, the waiting order with its instances, and an individualTableId,
     * and reports the outcome as an AddinstanceResult.
     */
    public AddinstanceResult agreeAddInstances (Order order, WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances,
                                                String individualTableId, String operatorId);

    /**
     * 当商品下架时候rejectAddInstance
     * @param companyShorUserId
     * @param waitingOrders
     */
    public boolean rejectAddInstance(String companyShorUserId,
                                     WaitingInstance waitingOrders);

    /**
     * List form of rejectAddInstance, returning one boolean for the whole batch.
     */
    public boolean rejectAddInstances(String companyShorUserId,
                                     List<WaitingInstance> waitingOrders);

	public WaitingOrder getWaitingOrderByOrderId(String orderId);

	public void deleteWaitingInstance(String instanceId);

	public void updateInstanceWithDetail(String instanceId, Double totalPrice,
			Double unitPrice, String unitId, String tasteIds, String remark,
			String name, boolean isGift, String userShortId);

	/**
	 * Saves an array of details and returns a list of WaitingMessage objects.
	 */
	public List<WaitingMessage> saveWaitingOrderDetails(WaitingOrderDetail[] details);
	
	public WaitingOrder getWaitingOrderById(String waitingOrderId);

	/**
	 * 保存或更新等位单到云端 <br />
	 * userShortId为空更新等位单版本号
	 * @param waitingOrder
	 * @param isReserve
	 * @param userShortId
	 * @return
	 */
	public WaitingOrder createWaitingOrder(WaitingOrder waitingOrder, Short isReserve, String userShortId);
}
