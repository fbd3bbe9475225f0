/*
 * Concrete entity whose fields and mapping all come from BaseMenuKindTaste.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuKindTaste;

public class MenuKindTaste extends BaseMenuKindTaste {
	private static final long serialVersionUID = 1L;

}
