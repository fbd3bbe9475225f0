package com.jalmero.util;

import java.util.UUID;

public class StringUtil {

	/**
	 * 32 hex characters, a random UUID without dashes.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
