/*
 * Adds fixed count and price limits and two more formats to the inherited helpers; the over-large
 * checks treat null as within limits.
 */
package com.elnolin.embed.util;

import com.jalmero.util.NumberUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字工具类: format/format2/round/roundLong/isZero/nullToZero/add 继承自 NumberUtil
 */
public class NumberUtils extends NumberUtil {

	/** 份数/重量上限 */
	private static final int MAX_NUM = 9999;
	/** 单价上限 */
	private static final int MAX_PRICE = 999999;

	/**
	 * Uses the default locale's symbols, unlike NF6, so the decimal separator can differ by
	 * device; both drop trailing zeros, e.g. 1.50 gives "1.5".
	 */
	private static final DecimalFormat NF4 = new DecimalFormat("#0.####");
	private static final DecimalFormat NF6 = new DecimalFormat("#0.######", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static String format4(Double number) {
		return NF4.format(number);
	}

	public static String format6(Double number) {
		return NF6.format(number);
	}

	public static int getMaxNum() {
		return MAX_NUM;
	}

	public static int getMaxPrice() {
		return MAX_PRICE;
	}

	/**
	 * Strictly greater: 9999 passes, while 9999.01 is over.
	 */
	public static boolean isNumOverLarge(Double number) {
		return number != null && number > MAX_NUM;
	}

	public static boolean isPriceOverLarge(Double price) {
		return price != null && price > MAX_PRICE;
	}
}
