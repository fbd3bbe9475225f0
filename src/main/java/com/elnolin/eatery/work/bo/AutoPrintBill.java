/*
 * Concrete subclass of BaseAutoPrintBill that declares only its serialVersionUID.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseAutoPrintBill;

public class AutoPrintBill extends BaseAutoPrintBill {
	private static final long serialVersionUID = 1L;

}
