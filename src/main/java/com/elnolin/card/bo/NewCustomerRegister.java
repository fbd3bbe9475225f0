/*
 * Registration record carried inside CustomerRegisterResult; its only field is the third-party id,
 * which the accessors store and return unchanged.
 */
package com.elnolin.card.bo;

import java.io.Serializable;

/**
 * 会员注册信息(queryInfoByCustomerRegisterId 返回)
 */
public class NewCustomerRegister implements Serializable {
	private static final long serialVersionUID = 1L;

	// 第三方id(手机号)
	private String thirdPartyId;

	public String getThirdPartyId() {
		return thirdPartyId;
	}

	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}
}
