/*
 * Special-fee record that adds three Short kind codes, 1 to 3, to BaseSpecialFee.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BaseSpecialFee;

public class SpecialFee extends BaseSpecialFee {

	private static final long serialVersionUID = 1L;

	public static final Short KIND_FEE = 1 ;
	
	public static final Short KIND_LEAST = 2 ;
	
	public static final Short KIND_PL = 3 ;
}
