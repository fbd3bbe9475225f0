/*
 * Maps a language tag to the charset used for printing, through a fixed five-entry table filled
 * once when the class loads.
 */
package com.elnolin.eatery.helper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 语言对应的打印字符集
 */
public class LanguageCharsetHelper {

	private static final Map<String, String> CHARSETS = new HashMap<String, String>();

	static {
		CHARSETS.put("zh-cn", "GBK");
		CHARSETS.put("zh-tw", "BIG5");
		CHARSETS.put("zh-hk", "BIG5");
		CHARSETS.put("ja-jp", "Shift_JIS");
		CHARSETS.put("ko-kr", "EUC-KR");
	}

	private LanguageCharsetHelper() {
	}

	/**
	 * language 可写作 zh-CN 或 zh_CN，不分大小写；未知语言返回 null(调用方再用默认字符集)
	 */
	public static String getCharset(String language) {
		// Example: zh_TW becomes zh-tw and yields BIG5; a null language throws, since replace is
		// called on it directly.
		return CHARSETS.get(language.replace('_', '-').toLowerCase(Locale.ROOT));
	}
}
