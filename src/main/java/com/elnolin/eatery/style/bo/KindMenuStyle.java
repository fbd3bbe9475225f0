/*
 * Concrete subclass of BaseKindMenuStyle that declares only its serialVersionUID.
 */
package com.elnolin.eatery.style.bo;

import com.elnolin.eatery.style.bo.base.BaseKindMenuStyle;

public class KindMenuStyle extends BaseKindMenuStyle {
	private static final long serialVersionUID = 1L;

}
