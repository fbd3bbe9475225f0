/*
 * Turns values into display strings. The constructor reads format.properties from the classpath
 * root into a map of date and decimal formats. format then picks a pattern by the value's type and
 * an integer index. Strings are cut to a width instead, null becomes a dash, and values with no
 * matching pattern fall back to toString.
 */
package com.elnolin.embed.print.template.utils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class FormatUtils {

	private Map<String, Format> formatMap = new HashMap<String, Format>();
	private static final String NUMBER_FORMAT = "Number.format.%1$s";
	private static final String DATE_FORMAT = "Date.format.%1$s";
	private static final char APPEND = '…';
	/**
	 * Characters whose code is above this value count as two width units when strings are
	 * truncated.
	 */
	private static final int DOUBLE_SPLIE = 127;

	public FormatUtils() {
		initFormatProps();
	}

	/**
	 * 初始化
	 */
	private void initFormatProps() {
		InputStream in = FormatUtils.class.getResourceAsStream("/format.properties");
		Properties properties = new Properties();
		try {
			properties.load(in);
			Set<Entry<Object, Object>> propSet = properties.entrySet();
			for (Entry<Object, Object> entry : propSet) {
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				value = value.trim();
				key = key.trim();
				if (key.startsWith("Date")) {
					formatMap.put(key, new SimpleDateFormat(value));
				} else if (key.startsWith("Number")) {
					formatMap.put(key, new DecimalFormat(value));
				}
			}
		} catch (IOException e) {
			// Loading happens before the loop, so a read failure leaves the map empty and every
			// Date or Number value falls back to toString.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Formats the quotient with the Number pattern at index format; for example, 150.0 and 100.0
	 * give 1.5 before formatting.
	 */
	public String format(Double source, Double num, int format) {
		Double result = source / num;
		return format(result, format);
	}

	/**
	 * 数据格式转换
	 * 
	 * @param source
	 *            要转换的数据
	 * @param format
	 *            如果是字符串，则标识字符串的长度，如果是为数字和时间，则对应表格properties中的各种格式
	 * @return
	 */
	public String format(Object source, int format) {
		String s;
		// 如果为null
		if (source == null) {
			s = "-";// 转为default
		} else if (source instanceof String) {
			// 如果为字符串
			s = (String) source;
			// 如果字符串长度过长
			int len = format;
			// Width grows by 1 per char, and by 1 more for chars above 127. Once it reaches format
			// minus 1, the ellipsis ends the result. With format 5, "abcdef" has 6 bytes and the
			// width reaches 4 at d, giving "abc…".
			if (s.getBytes().length > len) {
				StringBuilder sb = new StringBuilder();
				char[] cs = s.toCharArray();
				int cl = 0;// 当前字符总长度
				for (char c : cs) {
					cl++;
					// 双字节+1
					if (c > DOUBLE_SPLIE) {
						cl++;
					}
					if (cl >= len-1) {
						sb.append(APPEND);// 超长添加后缀…符号
						return sb.toString();
					}
					sb.append(c);
				}
				return sb.toString();
			}
		} else {
			String formatKey = null;
			// 如果为日期格式化
			if (source instanceof Date) {
				formatKey = String.format(DATE_FORMAT, format);
			} else if (source instanceof Number) {
				// 如果为数字格式化
				formatKey = String.format(NUMBER_FORMAT, format);
			}
			// For a type other than Date or Number the key is null, which no entry has, so
			// toString is used.
			Format f = formatMap.get(formatKey);
			if (f != null) {
				s = f.format(source);
			} else {
				s = source.toString();
			}
		}
		return s;
	}

}
