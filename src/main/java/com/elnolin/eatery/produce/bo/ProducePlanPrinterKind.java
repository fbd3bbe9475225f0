/*
 * Concrete BaseProducePlanPrinterKind type; it adds only a serialVersionUID and inherits
 * everything else.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseProducePlanPrinterKind;

/**
 * ProducePlanPrinterKind
 */
public class ProducePlanPrinterKind  extends BaseProducePlanPrinterKind{
	private static final long serialVersionUID = 1L;
}
