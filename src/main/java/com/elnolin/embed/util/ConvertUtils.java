package com.elnolin.embed.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数量/金额转为显示文本, 不带千分位, 可再由 Double.valueOf 读回
 */
public class ConvertUtils {

	private static final DecimalFormat NF2 = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	/**
	 * 最多三位小数, 如 2.0 得 "2", 1.23456 得 "1.235"
	 */
	public static String toString(Double number) {
		return NumberUtils.format(number);
	}

	/**
	 * 最多两位小数, 如 2.0 得 "2", 1.23456 得 "1.23"
	 */
	public static String toString2(Double number) {
		return NF2.format(number);
	}
}
