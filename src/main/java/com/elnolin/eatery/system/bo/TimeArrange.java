/*
 * Concrete subclass of BaseTimeArrange that adds only a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseTimeArrange;

public class TimeArrange extends BaseTimeArrange {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
