/*
 * Checks a string against an 11-digit mobile pattern: a leading 1, a second digit from 3 to 9,
 * then nine more digits. Null returns false.
 */
package com.elnolin.firewaiter.util;

import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneUtil {

	/** 11 位，1 开头，第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
