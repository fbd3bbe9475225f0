/*
 * Converts dp to pixels, rounding half up for positive values: 3 dp at density 1.5 is 4.5 + 0.5,
 * which gives 5 px.
 */
package com.elnolin.firewaiter.util;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class UIUtil {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
