/*
 * Concrete subclass of BaseArea that declares only its serialVersionUID.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseArea;

public class Area extends BaseArea {
	private static final long serialVersionUID = 1L;

}
