/*
 * Concrete payment-method record that inherits every column and the row mapping unchanged from
 * BaseKindPay.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BaseKindPay;

/**
 * 付款方式
 */
public class KindPay extends BaseKindPay {

	private static final long serialVersionUID = 1L;
}
