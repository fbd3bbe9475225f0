/*
 * Thin wrapper over one private preferences file named firewaiter: getSP opens it, the getValue
 * overloads read strings, and updateValue and clearValue write through commit.
 */
package com.elnolin.embed.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置(SharedPreferences)读写
 */
public class ShareUtils {

	private static final String SP_NAME = "firewaiter";

	public static SharedPreferences getSP(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getValue(SharedPreferences sp, String key) {
		// A key that was never stored, or was removed, reads as null.
		return sp.getString(key, null);
	}

	public static String getValue(SharedPreferences sp, String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public static void updateValue(SharedPreferences sp, String key, String value) {
		// commit writes synchronously before returning. Passing null as the value removes the key,
		// the same as clearValue.
		sp.edit().putString(key, value).commit();
	}

	public static void clearValue(SharedPreferences sp, String key) {
		sp.edit().remove(key).commit();
	}
}
