/*
 * Wraps a registration lookup reply: an integer code and a NewCustomerRegister payload; both are
 * plain fields with no validation, and data starts as null.
 */
package com.elnolin.card.bo;

import java.io.Serializable;

/**
 * 会员注册信息查询结果：code 为 1 表示成功
 */
public class CustomerRegisterResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private NewCustomerRegister data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public NewCustomerRegister getData() {
		return data;
	}

	public void setData(NewCustomerRegister data) {
		this.data = data;
	}
}
