/*
 * Dish category entity that adds a type code, three inclusion codes and a hasChildren flag to
 * BaseKindMenu.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseKindMenu;

/**
 * 菜品分类
 * 
 */
public class KindMenu extends BaseKindMenu {

	private static final long serialVersionUID = 1L;

	/**
	 * 普通菜.
	 */
	public final static Short TYPE_NORMAL = 0;

	public final static Short ISINCLUDE_NORMAL = 0;

	public final static Short ISINCLUDE_SUIT = 1;
	
	public final static Short ISINCLUDE_ADD = 2;

	/**
	 * Starts false, so a category reports no children until a caller sets the flag.
	 */
	private boolean hasChildren = false;

	/**
	 * hasChildren
	 * 
	 * @return hasChildren
	 */
	public boolean getHasChildren() {
		return hasChildren;
	}

	/**
	 * hasChildren
	 * 
	 * @param hasChildren
	 */
	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
		
	}
}
