/*
 * Concrete BaseProducePlanPrinterArea type; it adds only a serialVersionUID and inherits
 * everything else.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseProducePlanPrinterArea;

/**
 * ProducePlanPrinterArea
 */
public class ProducePlanPrinterArea  extends BaseProducePlanPrinterArea{
	private static final long serialVersionUID = 1L;
}
