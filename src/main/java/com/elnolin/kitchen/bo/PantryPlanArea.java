/*
 * Concrete business object; all members come from BasePantryPlanArea.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BasePantryPlanArea;

public class PantryPlanArea extends BasePantryPlanArea
{

	private static final long serialVersionUID = 1L;

}
