/*
 * Subclass of BaseOpenTimePlan that adds a serialization version and the two Short type codes
 * TYPE_TODAY and TYPE_TOMORROW.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseOpenTimePlan;

public class OpenTimePlan extends BaseOpenTimePlan {
	
	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * 类型,0=今天
	 */
	public static Short TYPE_TODAY = 0;
	
	/**
	 * 类型,1=明天
	 */
	public static Short TYPE_TOMORROW = 1;

}
