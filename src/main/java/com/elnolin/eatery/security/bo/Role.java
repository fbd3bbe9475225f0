/*
 * Concrete class that adds nothing to BaseRole except its serialization id.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseRole;

public class Role extends BaseRole {
	private static final long serialVersionUID = 1L;

}
