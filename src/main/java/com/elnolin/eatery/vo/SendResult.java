/*
 * Reports the result of sending an order's instances: the Order, the ids that succeeded, the error
 * messages for those that failed and the ids of newly created instances. It is serializable and
 * implements InterfaceObject. Arrays are stored and returned as the same references, so a caller
 * that changes a returned array changes this object too.
 */
package com.elnolin.eatery.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.work.bo.Order;

import java.io.Serializable;

public class SendResult implements Serializable, InterfaceObject {

	private static final long serialVersionUID = 1L;
	// 订单
	private Order order;
	// 成功instance的id
	private String[] successInstanceIds;
	// 失败的instanceid的错误信息
	private String[] errorMsgs;

	// 所有套餐明细存为实例之后的id集合
	private String[] successNewInstanceIds;


	public SendResult() {
	}

	public SendResult(Order order, String[] successInstanceIds,
					  String[] errorMsgs, String[] successNewInstanceIds) {
		this.order = order;
		this.successInstanceIds = successInstanceIds;
		this.errorMsgs = errorMsgs;
		this.successNewInstanceIds = successNewInstanceIds;
	}

	/**
	 * Leaves successNewInstanceIds null, so readers of getSuccessNewInstanceIds() must allow for
	 * that.
	 */
	public SendResult(Order order, String[] successInstanceIds,
					  String[] errorMsgs) {
		this.order = order;
		this.successInstanceIds = successInstanceIds;
		this.errorMsgs = errorMsgs;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public String[] getSuccessInstanceIds() {
		return successInstanceIds;
	}

	public void setSuccessInstanceIds(String[] successInstanceIds) {
		this.successInstanceIds = successInstanceIds;
	}

	public String[] getErrorMsgs() {
		return errorMsgs;
	}

	public void setErrorMsgs(String[] errorMsgs) {
		this.errorMsgs = errorMsgs;
	}

	public void setSuccessNewInstanceIds(String[] successNewInstanceIds) {
		this.successNewInstanceIds = successNewInstanceIds;
	}

	public String[] getSuccessNewInstanceIds() {
		return successNewInstanceIds;
	}

}
