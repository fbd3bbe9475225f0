package com.elnolin.firewaiter.util;

public class DrawStatusUtil {
	// Set the nth bit
	public static int setBitMask(short sta, int n) {
		return sta | 1 << n;
	}

	// Clear the nth bit
	public static int clearBitMask(short sta, int n) {
		// 按位取反后和原 状态与，能够把与位取反相同的也就是制定bit清0其他保持原样。
		return sta & ~(1 << n);
	}

	/**
	 * True only when bit n of sta is 1, e.g. sta 5, n 2.
	 */
	public static boolean checkBitMask(short sta, int n) {
		int keys = 1 << n;
		return (sta & keys) == keys;
	}
}
