/*
 * Handles online reservation requests: paging and counting waiting orders, turning an accepted one
 * into a Reserve, refusing, approving or cancelling reserves, and reading their instances.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.reserve.bo.Reserve;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.embed.vo.ReserveCountResult;

import java.util.List;

public interface IReserveOrderService {

	List<ReserveCountResult> getReservesCountPerDate();

	List<WaitingOrder> getWaitingOrders(Short bookingForOthers, String openId,
			String shopId, String startDate, String endDate,
			Short orderView, int limit, int currentPage);

	Integer getWaitingOrdersCount(Short bookingForOthers, String openId,
			Short type, String startDate, String endDate,
			String status);

	/**
	 * Two agreeCreateReserve overloads exist: this one takes the instances and returns the
	 * Reserve, while the one at the end takes no instances, swaps the order of operatorId and
	 * reserveTime, and returns nothing.
	 */
	Reserve agreeCreateReserve(WaitingOrder waitingOrder,
			List<WaitingInstance> waitingInstances, String reserveTime,
			String operatorId);

	void refuseWaitingOrder(String waitingOrderId,String reserveTime);

	Reserve approveReserve(String reserveId, String reserveTime,
			String approveTime, String operatorId);

	void cancelReserve(String reserveId,String operatorId);

	List<ReserveInstance> getReserveInstances(String reserveId);

	void agreeCreateReserve(WaitingOrder waitingOrder, String operatorId,
			String reserveTime);

}
