/*
 * Concrete subclass of BaseMenuKindCustom that declares only its serialVersionUID.
 */
package com.elnolin.eatery.style.bo;

import com.elnolin.eatery.style.bo.base.BaseMenuKindCustom;

public class MenuKindCustom extends BaseMenuKindCustom {
	private static final long serialVersionUID = 1L;

}
