/*
 * Wraps android.util.Log under one fixed tag, printing nothing unless the static isPrint flag is
 * on.
 */
package com.elnolin.firewaiter.util;

import android.util.Log;

public class JLog {

	public static final String TAG = "FireWaiter";

	/**
	 * Starts false, so all four levels stay silent until it is set.
	 */
	public static boolean isPrint = false;

	public static void i(String msg) {
		if (isPrint) {
			Log.i(TAG,msg);
		}
	}
	
	public static void d(String msg) {
		if (isPrint) {
			Log.d(TAG,msg);
		}
	}
	public static void e(String msg) {
		if (isPrint) {
			Log.e(TAG,msg);
		}
	}
	public static void w(String msg) {
		if (isPrint) {
			Log.w(TAG,msg);
		}
	}
}
