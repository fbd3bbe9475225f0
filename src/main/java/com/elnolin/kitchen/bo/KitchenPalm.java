/*
 * Concrete business object; every field comes from BaseKitchenPalm.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BaseKitchenPalm;

public class KitchenPalm extends BaseKitchenPalm
{

	private static final long serialVersionUID = 1L;

}
