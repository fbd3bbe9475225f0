/*
 * Task payload for printing a whole order, keyed by order id rather than a pay id, with optional
 * printer address, character count and cloud task id; types() reports 1032. Its three constructors
 * add fields in that order and leave the rest null.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 打印整单
 */
public class PrintOrder extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1032);

	private String orderId;

	private String printerIp;

	private Integer charNum;

	private String cloudTaskId;

	public PrintOrder() {

	}

	public PrintOrder(String orderId, String operatorId) {
		super(operatorId);
		this.orderId = orderId;
	}

	public PrintOrder(String orderId, String printerIp, Integer charNum, String operatorId) {
		super(operatorId);
		this.orderId = orderId;
		this.printerIp = printerIp;
		this.charNum = charNum;
	}

	/**
	 * The only constructor that sets cloudTaskId; otherwise setCloudTaskId fills it, or it stays
	 * null.
	 */
	public PrintOrder(String orderId, String printerIp, Integer charNum, String operatorId, String cloudTaskId) {
		super(operatorId);
		this.orderId = orderId;
		this.printerIp = printerIp;
		this.charNum = charNum;
		this.cloudTaskId = cloudTaskId;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Despite the parameter name, the argument is stored as orderId.
	 */
	public void setOrderId(String totalPayId) {
		this.orderId = totalPayId;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public void setPrinterIp(String printerIp) {
		this.printerIp = printerIp;
	}

	public Integer getCharNum() {
		return charNum;
	}

	public void setCharNum(Integer charNum) {
		this.charNum = charNum;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}

	public String getCloudTaskId() {
		return cloudTaskId;
	}

	public void setCloudTaskId(String cloudTaskId) {
		this.cloudTaskId = cloudTaskId;
	}

}
