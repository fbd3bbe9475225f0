/*
 * Concrete BasePrinterModel type that adds nothing beyond a serialVersionUID.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BasePrinterModel;

/**
 * PrinterModel
 */
public class PrinterModel  extends BasePrinterModel{
	private static final long serialVersionUID = 1L;
}
