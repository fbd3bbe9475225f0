/*
 * Subclass of BaseReserveSet that adds a serialization version and the two Short codes for the
 * takeout-review setting.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseReserveSet;

public class ReserveSet extends BaseReserveSet {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * 外卖是否需要审核:1:需要,0:不需要
	 */
	public static final Short OUTORDERMODE_CHECK = 1;
	/**
	 * 外卖是否需要审核:0:不需要
	 */
	public static final Short OUTORDERMODE_UNCHECK = 0;

}
