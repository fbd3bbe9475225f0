/*
 * Concrete subclass of BaseSpec that adds only a fixed serialization version.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseSpec;

public class Spec extends BaseSpec {
	
	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
