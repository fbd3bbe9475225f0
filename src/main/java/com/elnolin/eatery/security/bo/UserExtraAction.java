/*
 * Concrete class that adds nothing to BaseUserExtraAction except its serialization id.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseUserExtraAction;

public class UserExtraAction extends BaseUserExtraAction {
	private static final long serialVersionUID = 1L;

}
