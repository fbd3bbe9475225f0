/*
 * Concrete department record whose columns and mapping all come from BaseDepartment.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseDepartment;

public class Department extends BaseDepartment {

	private static final long serialVersionUID = 1L;

}
