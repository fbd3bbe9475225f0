/*
 * Concrete menu-raw record that adds nothing to the column mapping inherited from BaseMenuRaw.
 */
package com.elnolin.raw.bo;

import com.elnolin.raw.bo.base.BaseMenuRaw;

public class MenuRaw extends BaseMenuRaw {
	private static final long serialVersionUID = 1L;
	
}
