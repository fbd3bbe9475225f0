/*
 * Stands in for the maker's SDK class com.ralsalor.sdk.util.MD5Util, which no registry serves.
 * The digest itself is com.jalmero.util.MD5 (32 lower-case hex digits).
 */
package com.ralsalor.sdk.util;

import com.jalmero.util.MD5;

public class MD5Util {

	public static String encode(String source) {
		return MD5.encode(source);
	}
}
