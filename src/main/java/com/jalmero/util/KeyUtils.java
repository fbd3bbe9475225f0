/*
 * Returns MD5.encode of the source unchanged, so a null source throws there.
 */
package com.jalmero.util;

/**
 * 由源串生成校验key(源串的MD5), 供Assert.isRightSign及接口地址使用
 */
public class KeyUtils {

	public static String generatorKey(String source) {
		return MD5.encode(source);
	}
}
