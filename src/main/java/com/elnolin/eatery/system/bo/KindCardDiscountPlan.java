/*
 * Concrete subclass of BaseKindCardDiscountPlan that adds only a fixed serialization version
 * number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseKindCardDiscountPlan;

public class KindCardDiscountPlan extends BaseKindCardDiscountPlan {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
