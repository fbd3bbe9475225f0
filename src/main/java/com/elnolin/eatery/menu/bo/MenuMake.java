/*
 * Dish preparation entity whose MAKEPRICE codes 0 to 3 select how the preparation's added price is
 * charged.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuMake;

/**
 * 菜品做法.
 * 
 */
public class MenuMake extends BaseMenuMake {

	private static final long serialVersionUID = 1L;
	
	public final static Short MAKEPRICE_NONE = 0;
	
	/**
	 * 单价+所有属性加价
	 */
	public final static Short MAKEPRICE_TOTAL = 1;
	
	/**
	 * 购入数 * 属性加价
	 */
	public final static Short MAKEPRICE_PERBUYACCOUNT = 2;
	/**
	 * 独立计价
	 */
	public final static Short MAKEPRICE_PERUNIT = 3;
}
