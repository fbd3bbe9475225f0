/*
 * Concrete entity whose fields and mapping all come from BaseSuitMenuChange.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseSuitMenuChange;

public class SuitMenuChange extends BaseSuitMenuChange {
	private static final long serialVersionUID = 1L;

}
