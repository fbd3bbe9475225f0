/*
 * Concrete subclass of BaseTotalPay that declares only its serialVersionUID.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseTotalPay;

/**
 * 账单
 */
public class TotalPay extends BaseTotalPay {

	private static final long serialVersionUID = 1L;
}
