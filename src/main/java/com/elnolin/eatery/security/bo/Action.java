/*
 * Concrete action record that adds STATUS_ACTIVE, the Short value 1.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseAction;

public class Action extends BaseAction {

	private static final long serialVersionUID = 1L;

	public static final Short STATUS_ACTIVE = 1;
}
