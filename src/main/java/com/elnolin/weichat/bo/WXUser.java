/*
 * WeChat user record built on BaseWXUser, with gender codes MALE = 1 and FEMAL = 2.
 */
package com.elnolin.weichat.bo;

import com.elnolin.weichat.bo.base.BaseWXUser;

public class WXUser extends BaseWXUser {
	private static final long serialVersionUID = 1L;
	public static final int MALE = 1;
	public static final int FEMAL = 2;

}
