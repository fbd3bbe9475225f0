/*
 * Carries a message version for the client to send next, together with the messages newer than its
 * previous version, as getChangedMsgBill builds it.
 */
package com.elnolin.embed.service.internal;

import com.elnolin.kitchen.bo.MsgBill;

import java.util.List;

public class MsgBillResult {
	private long msgVersion;
	private List<MsgBill> msgBills;
	public MsgBillResult(){}
	public MsgBillResult(long msgVersion, List<MsgBill> msgBills){
		this.msgVersion = msgVersion;
		this.msgBills = msgBills;
	}
	public long getMsgVersion() {
		return msgVersion;
	}
	public void setMsgVersion(long msgVersion) {
		this.msgVersion = msgVersion;
	}
	public List<MsgBill> getMsgBills() {
		return msgBills;
	}
	public void setMsgBills(List<MsgBill> msgBills) {
		this.msgBills = msgBills;
	}
}
