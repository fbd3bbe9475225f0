/*
 * Turns changes in this layout's own height into keyboard-state callbacks, so it depends on the
 * window resizing this layout when the soft keyboard appears or hides.
 */
package com.elnolin.firewaiter.zing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的布局：高度变小视为键盘弹出(-3)，变大视为收起(-2)。
 */
public class KeyboardLayout extends LinearLayout {

	private onKybdsChangeListener listener;

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout pass, so that pass fires nothing; width-only changes are
		// ignored too.
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onKeyBoardStateChange(h < oldh ? -3 : -2);
		}
	}

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}
