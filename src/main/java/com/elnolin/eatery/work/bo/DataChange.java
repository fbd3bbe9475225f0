/*
 * Business object that only fixes the serialization version on top of BaseDataChange.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseDataChange;

public class DataChange extends BaseDataChange {
	private static final long serialVersionUID = 1L;
	
}
