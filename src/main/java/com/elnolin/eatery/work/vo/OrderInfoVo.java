/*
 * Wraps a single Order as a serializable value object, one entry in TotalPayInfoVo's order list.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.eatery.work.bo.Order;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Order order;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
