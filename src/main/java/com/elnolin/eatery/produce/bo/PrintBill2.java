/*
 * Concrete BasePrintBill2 type that adds nothing beyond a serialVersionUID.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BasePrintBill2;

/**
 * PrintBill2
 */
public class PrintBill2  extends BasePrintBill2{
	private static final long serialVersionUID = 1L;
}
