/*
 * Concrete entity whose fields and mapping all come from BaseMake.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMake;

public class Make extends BaseMake {
	private static final long serialVersionUID = 1L;

}
