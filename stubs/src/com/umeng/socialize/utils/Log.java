/*
 * Stands in for Umeng social's com.umeng.socialize.utils.Log (no registry serves it): hands on to
 * android.util.Log while LOG is true.
 */
package com.umeng.socialize.utils;

public class Log {

	public static boolean LOG = true;

	public static void i(String tag, String msg) {
		if (LOG) {
			android.util.Log.i(tag, msg);
		}
	}
}
