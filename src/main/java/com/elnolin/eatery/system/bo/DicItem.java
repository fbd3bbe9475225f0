/*
 * Concrete subclass of BaseDicItem that declares only its serialVersionUID.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseDicItem;

public class DicItem extends BaseDicItem {
	private static final long serialVersionUID = 1L;

}
