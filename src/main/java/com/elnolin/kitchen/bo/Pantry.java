/*
 * Concrete business object; all members come from BasePantry.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BasePantry;

public class Pantry extends BasePantry
{

	private static final long serialVersionUID = 1L;

}
