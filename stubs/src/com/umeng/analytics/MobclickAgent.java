/*
 * Stands in for Umeng analytics' com.umeng.analytics.MobclickAgent (no registry serves it):
 * does nothing, sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
