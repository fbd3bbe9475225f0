/*
 * Business object that only fixes the serialization version on top of BaseInstanceProdPlans.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseInstanceProdPlans;

public class InstanceProdPlans extends BaseInstanceProdPlans {
	private static final long serialVersionUID = 1L;
}
