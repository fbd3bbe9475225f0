/*
 * Business object that only fixes the serialization version on top of BaseUserArea.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseUserArea;

public class UserArea extends BaseUserArea {
	private static final long serialVersionUID = 1L;
	
}
