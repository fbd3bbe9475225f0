/*
 * Concrete payment record that inherits every column and the row mapping unchanged from BasePay.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BasePay;

/**
 * 付款记录
 */
public class Pay extends BasePay {

	private static final long serialVersionUID = 1L;
}
