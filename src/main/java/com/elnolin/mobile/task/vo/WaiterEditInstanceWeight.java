/*
 * Waiter request to change a dish's quantity. It is sent as a request and also read back by
 * ParseContentUtils.parseWaiterEditInstanceWeight, so unlike the other requests here it has
 * setters and a no-argument constructor.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 服务生改重量(数量)请求
 */
public class WaiterEditInstanceWeight extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1007);

	private String instanceId;

	private Double buyNumber;

	private Double accountNumber;

	/**
	 * Jackson needs it to create the object before calling the setters; operatorId keeps whatever
	 * the no-argument constructor of AbstractWaiter leaves.
	 */
	public WaiterEditInstanceWeight() {

	}

	public WaiterEditInstanceWeight(String instanceId, Double buyNumber, Double accountNumber, String operatorId) {
		super(operatorId);
		this.instanceId = instanceId;
		this.buyNumber = buyNumber;
		this.accountNumber = accountNumber;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public Double getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(Double buyNumber) {
		this.buyNumber = buyNumber;
	}

	public Double getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Double accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
