/*
 * Stands in for Umeng update's com.umeng.update.UmengUpdateAgent (no registry serves it):
 * checks nothing, downloads nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
	}
}
