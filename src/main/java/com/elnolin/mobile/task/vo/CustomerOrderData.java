/*
 * Task payload naming a customer, an operator and a pre-order with its message item, shared by six
 * task codes. It declares no constructor, so the implicit one leaves every field null until the
 * setters run.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CustomerOrderData implements Serializable, ITaskData {

	private static final long serialVersionUID = 382428480412220199L;

	/**
	 * Six codes map to this one shape; types() returns this same static list for every instance.
	 */
	private static final List<Integer> TYPE = Arrays.asList(101, 102, 131, 132, 1101, 1102);

	private String customerRegisterId; // 订单所属客户注册ID

	private String operatorId; // 操作人員Id

	private String waitingMessageId; // 预点菜消息项ID

	private String waitingOrderId; // 预点菜ID

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
	}

	public String getWaitingMessageId() {
		return waitingMessageId;
	}

	public void setWaitingMessageId(String waitingMessageId) {
		this.waitingMessageId = waitingMessageId;
	}

	public String getWaitingOrderId() {
		return waitingOrderId;
	}

	public void setWaitingOrderId(String waitingOrderId) {
		this.waitingOrderId = waitingOrderId;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}

}
