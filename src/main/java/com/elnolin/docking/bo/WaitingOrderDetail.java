/*
 * Bundles a waiting order, its waiting instances and the related queue message into one
 * InterfaceObject so they can be handled together.
 */
package com.elnolin.docking.bo;

import com.elnolin.bo.InterfaceObject;

import java.util.List;

public class WaitingOrderDetail implements InterfaceObject{
	private WaitingOrder waitingOrder;               //排号单
	/**
	 * The list is stored as passed, not copied, so the caller's later changes show through the
	 * getter.
	 */
	private List<WaitingInstance> waitingInstances;  //等位消息主体
	private WaitingMessage waitingMessage;           //排队消息
	
	/**
	 * All three parts stay null until the setters are called.
	 */
	public WaitingOrderDetail() {
		super();
	}
	
	public WaitingOrderDetail(WaitingOrder waitingOrder,
			List<WaitingInstance> waitingInstances, WaitingMessage waitingMessage) {
		super();
		this.waitingOrder = waitingOrder;
		this.waitingInstances = waitingInstances;
		this.waitingMessage = waitingMessage;
	}
	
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
	public WaitingMessage getWaitingMessage() {
		return waitingMessage;
	}
	public void setWaitingMessage(WaitingMessage waitingMessage) {
		this.waitingMessage = waitingMessage;
	}
	
}
