/*
 * Dish-language entity adding only a serial version id to its base.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuLanguage;

/**
 * 菜品多语言.
 * 
 */
public class MenuLanguage extends BaseMenuLanguage {

	private static final long serialVersionUID = 1L;
	
}
