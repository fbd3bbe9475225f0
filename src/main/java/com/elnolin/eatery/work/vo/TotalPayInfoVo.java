/*
 * Serializable holder for a list of OrderInfoVo entries, each wrapping one Order; the list is null
 * until set and is kept by reference.
 */
package com.elnolin.eatery.work.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 账单及其下的订单(云端 getOrderBySeatCode / getOrderByGlobalCode 返回)
 */
public class TotalPayInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<OrderInfoVo> orderInfoVos;

	public List<OrderInfoVo> getOrderInfoVos() {
		return orderInfoVos;
	}

	public void setOrderInfoVos(List<OrderInfoVo> orderInfoVos) {
		this.orderInfoVos = orderInfoVos;
	}
}
