/*
 * Carries a card pay-status check reply: the inherited code and message plus one extra integer
 * errorCode field.
 */
package com.elnolin.card.bo;

/**
 * 支付状态检查结果：errorCode 为支付状态，message 另用于查询间隔(秒)
 */
public class CardClientManagerCheckPayResult extends CardClientManagerResult {
	private static final long serialVersionUID = 1L;

	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
