/*
 * Concrete user record exposed through IUser that reserves the string ids "0" for customers and
 * "1" for self-service.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.IUser;
import com.elnolin.eatery.security.bo.base.BaseUser;

public class User extends BaseUser implements IUser {

	private static final long serialVersionUID = 1L;

	public static final String CUSTOMER_ID = "0";//顾客ID

	public static final String SELF_SERVER_USER_ID = "1";//自助服务用户ID
}
