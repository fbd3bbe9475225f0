/*
 * Shows or hides the soft keyboard through the system InputMethodManager, and does nothing when an
 * argument or the service is null.
 */
package com.elnolin.firewaiter.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class SystemUtil {

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding works through the window token of the given view, so any view in the same
			// window will do.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 输入框获取焦点并弹出软键盘
	 */
	public static void showKeyBoard(EditText editText) {
		if (editText == null) {
			return;
		}
		// Focus is requested first so the input method has a focused editor to attach to.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
