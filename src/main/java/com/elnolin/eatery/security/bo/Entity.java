/*
 * Concrete class that adds nothing to BaseEntity except its serialization id.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseEntity;

public class Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

}
