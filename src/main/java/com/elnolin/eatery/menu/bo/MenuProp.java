/*
 * Dish attribute entity holding Short codes for recommendation level (0 to 3, rising), takeout
 * support (0 or 1) and tag source (1 system, 2 user).
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuProp;

/**
 * 菜品属性
 * 
 */
public class MenuProp extends BaseMenuProp {

	private static final long serialVersionUID = 1L;
	
	//推荐度：不推荐
	public final static Short RECOMMEND_NO=0;
	
	//推荐度：推荐
	public final static Short RECOMMEND_YES=1;
	
	//推荐度：特别推荐
	public final static Short RECOMMEND_VERY=2;
	
	//推荐度：强力推荐
	public final static Short RECOMMEND_STRONG=3;
	
	//外带：不支持
	public final static Short ISTAKEOUT_NO=0;
	
	//外带：支持
	public final static Short ISTAKEOUT_YES=1;
	
	//标签来源：系统设定
	public final static Short TAGSOURCE_SYSTEM=1;
	
	//标签来源：用户设定
	public final static Short TAGSOURCE_USER=2;
	
}
