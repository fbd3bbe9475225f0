/*
 * Set-meal item entity that, unlike the other menu entities, uses primitive short codes, both for
 * the price mode (1 fixed, 2 editable) and for where a swap may be chosen from (1, 2 or 3).
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseSuitMenuProp;

public class SuitMenuProp extends BaseSuitMenuProp {
	
	/** 固定价格***/
	public static final short PRICE_MODE_FIXED = 1;
	
	/** 可更改价格***/
	public static final short PRICE_MODE_FLOAT = 2;
	
	/** 互斥选择，1:从套餐内选，2:从全库选，3:两者均可选***/
	public static final short SELECT_FROM_CHANGE = 1;
	public static final short SELECT_FROM_REPOSITORY = 2;
	public static final short SELECT_FROM_BOTH = 3;
	
	private static final long serialVersionUID = 1L;
}
