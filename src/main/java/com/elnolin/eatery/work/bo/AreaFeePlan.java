/*
 * Concrete subclass of BaseAreaFeePlan that declares only its serialVersionUID.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseAreaFeePlan;

public class AreaFeePlan extends BaseAreaFeePlan {
	private static final long serialVersionUID = 1L;

}
