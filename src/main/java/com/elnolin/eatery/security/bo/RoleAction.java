/*
 * Concrete role-action record; all behaviour is inherited from BaseRoleAction.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseRoleAction;

public class RoleAction extends BaseRoleAction {

	private static final long serialVersionUID = 1L;

}
