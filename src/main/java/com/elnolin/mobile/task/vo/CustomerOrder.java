/*
 * Mutable bean with a default constructor and setters, so ParseContentUtils.parseCustomerOrder can
 * fill it from JSON and CustomerPayOrder can nest it.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;

import java.util.List;

/**
 * 顾客(扫码)点菜单: 待审核订单及其菜品; 服务生确认时补上操作人与打印信息
 */
public class CustomerOrder {

	private WaitingOrder waitingOrder;

	private List<WaitingInstance> waitingInstances;

	private String operatorId;

	private String printerIp;

	/**
	 * charNum and printOrder are boxed, so content without them leaves null rather than 0 or
	 * false; unboxing them unchecked throws NullPointerException.
	 */
	private Integer charNum;

	private Boolean printOrder;

	public WaitingOrder getWaitingOrder() {
		return waitingOrder;
	}

	public void setWaitingOrder(WaitingOrder waitingOrder) {
		this.waitingOrder = waitingOrder;
	}

	public List<WaitingInstance> getWaitingInstances() {
		return waitingInstances;
	}

	public void setWaitingInstances(List<WaitingInstance> waitingInstances) {
		this.waitingInstances = waitingInstances;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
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

	public Boolean getPrintOrder() {
		return printOrder;
	}

	public void setPrintOrder(Boolean printOrder) {
		this.printOrder = printOrder;
	}
}
