/*
 * Business object that only fixes the serialization version on top of BasePrintBillTimer.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BasePrintBillTimer;

public class PrintBillTimer extends BasePrintBillTimer {
	private static final long serialVersionUID = 1L;
	
}
