/*
 * Concrete subclass of BaseDiscountPlan that adds only a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseDiscountPlan;

public class DiscountPlan extends BaseDiscountPlan {
	
	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
