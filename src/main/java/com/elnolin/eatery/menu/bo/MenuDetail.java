/*
 * Dish description entity adding only a serial version id to its base.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuDetail;

/**
 * 菜品描述
 * 
 */
public class MenuDetail extends BaseMenuDetail {

	private static final long serialVersionUID = 1L;
	
}
