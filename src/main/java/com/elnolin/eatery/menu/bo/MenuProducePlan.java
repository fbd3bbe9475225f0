/*
 * Plan price entity whose TYPE codes show whether a row targets a category (0) or a single dish
 * (1).
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuProducePlan;

/**
 * 菜品方案价格
 * 
 */
public class MenuProducePlan extends BaseMenuProducePlan {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 分类
	 */
	public final static Short TYPE_KIND = 0;
	
	/**
	 * 菜品
	 */
	public final static Short TYPE_MENU = 1;
	
}
