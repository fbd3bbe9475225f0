/*
 * Concrete BaseReplacePrinter type; it adds only a serialVersionUID and inherits all storage
 * behavior.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseReplacePrinter;

/**
 * ReplacePrinter
 */
public class ReplacePrinter  extends BaseReplacePrinter{
	private static final long serialVersionUID = 1L;
}
