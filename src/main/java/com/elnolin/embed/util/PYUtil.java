package com.elnolin.embed.util;

import android.app.Application;
import android.icu.text.Transliterator;

import com.elnolin.R;
import com.elnolin.embed.exception.BizException;

/**
 * 拼音工具
 */
public class PYUtil {

	private static Transliterator transliterator;

	/**
	 * 获得拼音首字母串: each Chinese character gives the first letter of its pinyin, other
	 * characters are kept, e.g. "宫保鸡丁" gives "gbjd".
	 */
	public static String getPYString(String str, Application application) {
		try {
			if (transliterator == null) {
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			StringBuilder sb = new StringBuilder();
			for (char c : str.toCharArray()) {
				String py = transliterator.transliterate(String.valueOf(c)).trim();
				sb.append(py.isEmpty() ? c : py.charAt(0));
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw new BizException(application.getString(R.string.mobilecore_getpinyin_wrong), e);
		}
	}
}
