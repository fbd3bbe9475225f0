package com.elnolin.embed.util;

import android.app.Application;
import android.util.Base64;

import org.apache.commons.lang3.StringUtils;

public class StringUtility {

	/**
	 * 格式化长字符串，如果超出给定值，则截断并以...结尾
	 * @param sourceStr sourceStr
	 * @param length 长度 
	 * @return string
	 */
	public static String formatLongStr(String sourceStr, int length) {
		int max = length;
		// A length of zero or less falls back to 8 characters.
		if (max <= 0) {
			max = 8;
		}
		// Null input, or input no longer than max, is returned unchanged.
		if (sourceStr != null && sourceStr.length() > max) {
			sourceStr = sourceStr.substring(0, max);
			// 切割后，最后一个刚好是逗号，移除逗号，加后缀
			if (sourceStr.charAt(max - 1) == ',') {
				sourceStr = sourceStr.substring(0, max - 1);
			}
			sourceStr = sourceStr + "...";
		}
		return sourceStr;
	}
	
	/**
	 * 格式化长字符串，如果超出给定值，则截断
	 * @param sourceStr sourceStr
	 * @param length 长度 
	 * @return string
	 */
	public static String formatLongStr1(String sourceStr, int length) {
		int max = length;
		if (max <= 0) {
			max = 8;
		}
		if (sourceStr != null && sourceStr.length() > max) {
			sourceStr = sourceStr.substring(0, max);
			// 切割后，最后一个刚好是逗号，移除逗号
			if (sourceStr.charAt(max - 1) == ',') {
				sourceStr = sourceStr.substring(0, max - 1);
			}
		}
		return sourceStr;
	}
	
	
	
	/**
	 * 全角字符转换为半角
	 * 
	 * @param src src
	 * @return string
	 */
	public static String ToDBC(String src) {
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space (U+3000) becomes an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// CR becomes LF, so a CRLF pair turns into two line feeds.
			if (c[i] == 13) {
				c[i] = (char) 10;//回车变换行
			}
			// Full-width forms 65281 to 65374 shift down by 65248 to ASCII 33 to 126; for example,
			// 65281 becomes 33, '!'.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * base64编码，去掉换行
	 * @param str str
	 * @return string
	 */
	public static String encodeBase64(String str) {
		String result = null;
		if (!StringUtils.isBlank(str)) {
			try {
				byte[] b = str.getBytes("UTF-8");
				if (b != null) {
					result = Base64.encodeToString(b, Base64.DEFAULT);
				}
				if (result != null) {
					// Base64.DEFAULT breaks lines every 76 characters; removing them gives one
					// line. Blank input returns null.
					result = result.replaceAll("\n", "");
				}
			} catch (Exception e) {
				result=null;
				//ignore
			}
		}
		return result;
	}
	
	/**
	 * 空串设为null
	 * @param source source
	 * @return string
	 */
	public static String emptyToNull(String source){
		return StringUtils.isBlank(source) ? null: source;
	}
	
	
	/**
	 * 获得拼音
	 * @param name 名称
	 * @param application application
	 * @return string
	 */
	public static final String getSpell(String name , Application application){
		if(!StringUtils.isBlank(name)){
			String pyStr = PYUtil.getPYString(name, application);
			if(!StringUtils.isBlank(pyStr)){
				// Returns null for a blank name or a blank pinyin result.
				return pyStr.toUpperCase();
			}
		}
		return null;
	}
	
	
	public static String nullToEmpty(String str){
		return str == null ? "" : str;
	}

}
