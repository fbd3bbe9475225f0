/*
 * Subclass of BaseDic that adds a serialization version and the ACCOUNT_URL string constant.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseDic;

public class Dic extends BaseDic {

	/**
	 * 账号链接
	 */
	public static final String ACCOUNT_URL = "ACCOUNT_URL";

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
