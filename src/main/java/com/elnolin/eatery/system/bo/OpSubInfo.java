/*
 * Concrete subclass of BaseOpSubInfo that adds only a fixed serialization version.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseOpSubInfo;

public class OpSubInfo extends BaseOpSubInfo {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
