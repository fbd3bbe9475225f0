/*
 * Instantiable form of the abstract payment-detail record; it adds only a serialization id.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BasePayDetail;

public class PayDetail extends BasePayDetail {

	private static final long serialVersionUID = 1L;

}
