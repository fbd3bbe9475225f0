/*
 * Concrete entity whose fields and mapping all come from BaseKindBookMenu.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseKindBookMenu;

public class KindBookMenu extends BaseKindBookMenu {
	private static final long serialVersionUID = 1L;

}
