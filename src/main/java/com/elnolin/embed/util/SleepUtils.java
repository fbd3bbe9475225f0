/*
 * Wraps Thread.sleep so callers need no checked InterruptedException handling.
 */
package com.elnolin.embed.util;

/**
 * 线程休眠
 */
public class SleepUtils {

	/**
	 * 休眠 millis 毫秒; 被中断时提前返回并保留中断标志
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// A negative millis makes Thread.sleep throw IllegalArgumentException, which is not
			// caught here.
			Thread.currentThread().interrupt();
		}
	}
}
