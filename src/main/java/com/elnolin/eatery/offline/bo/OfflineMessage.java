/*
 * Plain holder for an account sign-out notice: an int message type and a time kept as an unparsed
 * string.
 */
package com.elnolin.eatery.offline.bo;

/**
 * 账号下线通知; msgType 7 为在其他设备登录, time 为下线时间
 */
public class OfflineMessage {

	private int msgType;

	private String time;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
