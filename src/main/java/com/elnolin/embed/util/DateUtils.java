/*
 * Formats dates and derives day bounds and numeric date, minute and weekday values through
 * Calendar or SimpleDateFormat, in the default time zone and locale.
 */
package com.elnolin.embed.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	public static final DateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");
	public static final DateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final DateFormat DATETIME_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Builds a new formatter on each call from any SimpleDateFormat pattern, using the default
	 * locale.
	 */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String toDateTimeString(Date date) {
		return format(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 短日期时间, 如 "03-15 18:30"
	 */
	public static String dateToShortString(Date date) {
		return format(date, "MM-dd HH:mm");
	}

	/**
	 * Same result as getZeroTime.
	 */
	public static Date getDayStart(Date date) {
		return getZeroTime(date);
	}

	/**
	 * 当天 00:00:00.000
	 */
	public static Date getZeroTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * 当天 23:59:59.999
	 */
	public static Date getLastTime(Date date) {
		Calendar c = Calendar.getInstance();
		// Moves to the next midnight and steps back one millisecond, so day D yields D
		// 23:59:59.999 even when that day is not 24 hours long.
		c.setTime(getZeroTime(date));
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}

	/**
	 * 日期值 yyyyMMdd, 如 2024-03-15 得 20240315
	 */
	public static long getDateVal(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH counts from 0, hence the +1.
		return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 当天零点起的分钟数, 如 14:30 得 870 (与方案的 startTime/endTime 同单位)
	 */
	public static int getTimeVal(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/**
	 * 星期: "1"(周日) 至 "7"(周六), 即 Calendar.DAY_OF_WEEK, 与方案的 weekDay 同编码
	 */
	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return String.valueOf(c.get(Calendar.DAY_OF_WEEK));
	}
}
