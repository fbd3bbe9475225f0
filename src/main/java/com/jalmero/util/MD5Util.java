package com.jalmero.util;

/**
 * MD5 摘要, 计算见 MD5.encode
 */
public class MD5Util {

	public static String MD5(String source) {
		return MD5.encode(source);
	}
}
