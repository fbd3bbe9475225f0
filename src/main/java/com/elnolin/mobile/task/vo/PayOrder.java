/*
 * Plain bean for one prepayment, nested in CustomerPayOrder; type and fee are boxed, so missing
 * values stay null.
 */
package com.elnolin.mobile.task.vo;

/**
 * 一笔预付款: type 第三方支付类型, fee 金额
 */
public class PayOrder {

	private Short type;

	private Double fee;

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}
}
