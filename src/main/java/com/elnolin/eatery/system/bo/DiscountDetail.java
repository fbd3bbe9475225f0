/*
 * Concrete subclass of BaseDiscountDetail that declares only its serialVersionUID.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseDiscountDetail;

public class DiscountDetail extends BaseDiscountDetail {
	private static final long serialVersionUID = 1L;

}
