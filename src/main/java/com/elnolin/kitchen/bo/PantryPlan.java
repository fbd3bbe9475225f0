/*
 * Concrete business object; all members come from BasePantryPlan.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BasePantryPlan;

public class PantryPlan extends BasePantryPlan
{

	private static final long serialVersionUID = 1L;

}
