/*
 * Gives list items a debounced reset: each startTiming cancels the pending task and posts it
 * again.
 */
package com.elnolin.eatery.common;

import android.os.Handler;

/**
 * 带定时的列表项：startTiming 之后过 3 秒在给定的 Handler 上调用 resetSelectStatus，
 * 重复调用时只保留最后一次。
 */
public abstract class AbstractTimerItem {

	private static final long DELAY_MILLIS = 3000;

	/**
	 * One Runnable instance per item, so removeCallbacks can find and cancel the earlier post.
	 */
	private final Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			resetSelectStatus();
		}
	};

	protected void startTiming(Handler handler) {
		handler.removeCallbacks(resetTask);
		handler.postDelayed(resetTask, DELAY_MILLIS);
	}

	protected abstract void resetSelectStatus();
}
