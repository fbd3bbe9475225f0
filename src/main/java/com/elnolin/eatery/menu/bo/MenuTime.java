/*
 * Time-slot dish price entity with two mode codes, 1 for promotion and 2 for ratio.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuTime;

/**
 * 时段菜品价格
 * 
 */
public class MenuTime extends BaseMenuTime {

	private static final long serialVersionUID = 1L;
	
	public final static Short MODE_PROMOTION = 1;
	
	public final static Short MODE_RATIO = 2;
	
}
