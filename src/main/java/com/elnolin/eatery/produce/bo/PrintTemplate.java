/*
 * Concrete class that adds nothing to BasePrintTemplate except its serialization id.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BasePrintTemplate;

public class PrintTemplate extends BasePrintTemplate {
	private static final long serialVersionUID = 1L;

}
