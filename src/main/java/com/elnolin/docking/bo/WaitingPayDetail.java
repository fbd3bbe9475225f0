/*
 * Pairs a payment record with its queue message so both can be passed together; each stays null
 * until set.
 */
package com.elnolin.docking.bo;

public class WaitingPayDetail {
	private WaitingPay waitingPay;              
	private WaitingMessage waitingMessage;
	
	public WaitingPay getWaitingPay() {
		return waitingPay;
	}
	public void setWaitingPay(WaitingPay waitingPay) {
		this.waitingPay = waitingPay;
	}
	public WaitingMessage getWaitingMessage() {
		return waitingMessage;
	}
	public void setWaitingMessage(WaitingMessage waitingMessage) {
		this.waitingMessage = waitingMessage;
	}
	
}
