/*
 * Concrete subclass of BaseDicSysItem that declares only its serialVersionUID.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseDicSysItem;

public class DicSysItem extends BaseDicSysItem {
	private static final long serialVersionUID = 1L;

}
