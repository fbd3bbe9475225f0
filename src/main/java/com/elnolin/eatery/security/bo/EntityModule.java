/*
 * Concrete entity-module record whose columns and mapping come from BaseEntityModule.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseEntityModule;

public class EntityModule extends BaseEntityModule {

	private static final long serialVersionUID = 1L;

}
