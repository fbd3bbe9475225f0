/*
 * Order line for a dish whose getShowPrice picks the special price when isSpecial equals
 * Base.TRUE, and the regular price otherwise.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.base.BaseBookMenu;

/**
 * 点单-菜品.
 * 
 */
public class BookMenu extends BaseBookMenu {

	private static final long serialVersionUID = 1L;

	public Double getShowPrice(){
		return Base.TRUE.equals(this.getIsSpecial())?this.getSpecialPrice():this.getPrice();
	}
}
