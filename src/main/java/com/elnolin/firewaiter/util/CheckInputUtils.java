/*
 * Checks that an EditText holds non-blank text, raising the keyboard on it and throwing when it
 * does not.
 */
package com.elnolin.firewaiter.util;

import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

/**
 * 验证输入内容是否符合要求
 */
public class CheckInputUtils {
	/**
	 * 判断输入框内容是否为空,若为空,则弹出键盘，并抛出异常
	 * 
	 * @param view  输入框
	 * @param info  异常信息
	 * @throws Exception
	 */
	public static boolean etNull(EditText view, String info) throws Exception {
		if (view != null) {
			String string = view.getText().toString().trim();
			if (StringUtils.isBlank(string)) {
				SystemUtil.showKeyBoard(view);
				// Blank or whitespace-only text throws with info as the message; a null view or
				// any real text returns false.
				throw new RuntimeException(info);
			}
		}
		return false;
	}

}
