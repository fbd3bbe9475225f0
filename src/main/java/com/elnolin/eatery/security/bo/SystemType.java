/*
 * Concrete system-type record; all behaviour is inherited from BaseSystemType.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseSystemType;

public class SystemType extends BaseSystemType {

	private static final long serialVersionUID = 1L;

}
