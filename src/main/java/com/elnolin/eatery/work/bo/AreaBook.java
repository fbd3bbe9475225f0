/*
 * Concrete subclass of BaseAreaBook that declares only its serialVersionUID.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseAreaBook;

public class AreaBook extends BaseAreaBook {
	private static final long serialVersionUID = 1L;

}
