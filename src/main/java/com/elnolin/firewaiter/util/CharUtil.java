/*
 * Scans a string one char at a time, returning true at the first match and false for null or empty
 * input.
 */
package com.elnolin.firewaiter.util;

/**
 * 字符判断工具类
 */
public class CharUtil {

	/**
	 * 是否含有汉字（CJK 统一汉字）
	 */
	public static boolean isChinese(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Each UTF-16 unit is classified on its own, so a Han character stored as a surrogate
			// pair is not matched by this check.
			if (Character.UnicodeScript.of(str.charAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否含有表情符号（代理对、杂项符号与装饰符号区）
	 */
	public static boolean containsEmoji(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Any surrogate, meaning any character outside the Basic Multilingual Plane, counts,
			// as does anything from U+2600 to U+27BF.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}
}
