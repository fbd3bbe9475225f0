/*
 * Adds an overload that ignores the Application and returns the parent's generatorKey for source.
 */
package com.elnolin.embed.util;

import android.app.Application;

/**
 * 接口校验key, 生成规则见 com.jalmero.util.KeyUtils
 */
public class KeyUtils extends com.jalmero.util.KeyUtils {

	public static String generatorKey(String source, Application application) {
		return generatorKey(source);
	}
}
