/*
 * Concrete subclass of BaseUserDiscountPlan that adds only a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseUserDiscountPlan;

public class UserDiscountPlan extends BaseUserDiscountPlan {
	
	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
