/*
 * Base reply for card service calls, holding a numeric code and a message; the three result
 * subclasses in this package add their own payload fields on top.
 */
package com.elnolin.card.bo;

import java.io.Serializable;

/**
 * 会员卡服务结果(code, message)
 */
public class CardClientManagerResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
