/*
 * Concrete subclass of the TASTE row mapping that adds only a serialVersionUID.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseTaste;

/**
 * 口味
 */
public class Taste extends BaseTaste {

	private static final long serialVersionUID = 1L;
}
