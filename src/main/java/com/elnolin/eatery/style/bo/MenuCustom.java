/*
 * Concrete subclass of BaseMenuCustom that declares only its serialVersionUID.
 */
package com.elnolin.eatery.style.bo;

import com.elnolin.eatery.style.bo.base.BaseMenuCustom;

public class MenuCustom extends BaseMenuCustom {
	private static final long serialVersionUID = 1L;

}
