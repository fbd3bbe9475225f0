/*
 * Price-setting entity adding only a serial version id to its base.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuTimePrice;

/**
 * 菜品价格设定
 * 
 */
public class MenuTimePrice extends BaseMenuTimePrice {

	private static final long serialVersionUID = 1L;
	
}
