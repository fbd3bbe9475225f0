/*
 * Waiter request to cancel an order, carrying the order id and reason; types() returns one fixed
 * code list shared by every instance.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 服务生撤单请求
 */
public class CancelOrder extends AbstractWaiter {

	/**
	 * Arrays.asList gives a fixed-size list shared by all instances, so set() on it would change
	 * the type every request reports.
	 */
	private static final List<Integer> TYPE = Arrays.asList(1012);

	private String orderId;

	private String reason;

	public CancelOrder(String orderId, String reason, String operatorId) {
		super(operatorId);
		this.orderId = orderId;
		this.reason = reason;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
