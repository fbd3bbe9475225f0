/*
 * Concrete module record; all behaviour beyond serialization is inherited from BaseModule.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseModule;

public class Module extends BaseModule {

	private static final long serialVersionUID = 1L;

}
