/*
 * Concrete BaseProducePlanPrinter type; it adds only a serialVersionUID and inherits everything
 * else.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseProducePlanPrinter;

/**
 * ProducePlanPrinter
 */
public class ProducePlanPrinter  extends BaseProducePlanPrinter{
	private static final long serialVersionUID = 1L;
}
