/*
 * Concrete user-role record; all behaviour is inherited from BaseUserRole.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseUserRole;

public class UserRole extends BaseUserRole {

	private static final long serialVersionUID = 1L;

}
