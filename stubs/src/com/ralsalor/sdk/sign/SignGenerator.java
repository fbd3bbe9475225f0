/*
 * Stands in for the maker's SDK class com.ralsalor.sdk.sign.SignGenerator, which no registry serves.
 * The maker's algorithm is unknown; this one is our own: the MD5 hex of the key=value pairs sorted
 * by key and joined with '&', followed by the secret. A null value counts as "".
 */
package com.ralsalor.sdk.sign;

import com.ralsalor.sdk.util.MD5Util;

import java.util.Map;
import java.util.TreeMap;

public class SignGenerator {

	public static String client(String secret, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return MD5Util.encode(sb.append(secret).toString());
	}
}
