/*
 * Whole-order urge request; besides the order id and operator it carries customerRegisterId, and
 * types() returns one fixed code list shared by every instance.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 整单催菜请求
 */
public class UrgeOrder extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1003);

	private String orderId;

	private String customerRegisterId;

	public UrgeOrder(String orderId, String operatorId, String customerRegisterId) {
		super(operatorId);
		this.orderId = orderId;
		this.customerRegisterId = customerRegisterId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
