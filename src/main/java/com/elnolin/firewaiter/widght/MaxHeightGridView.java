/*
 * GridView whose measured height wraps its content up to 200 dp, or up to the parent's limit when
 * that is smaller.
 */
package com.elnolin.firewaiter.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.elnolin.firewaiter.util.UIUtil;

/**
 * 高度随内容增长、最多 MAX_HEIGHT_DP 的 GridView（超出部分在表格内滚动）
 */
public class MaxHeightGridView extends GridView {

	private static final int MAX_HEIGHT_DP = 200;

	public MaxHeightGridView(Context context) {
		super(context);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = UIUtil.dip2px(getContext(), MAX_HEIGHT_DP);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode != MeasureSpec.UNSPECIFIED) {
			// Example at density 2.0: the cap is 400 px; a parent offering 300 px lowers it to
			// 300, while UNSPECIFIED keeps 400. Passing AT_MOST lets shorter content stay shorter.
			maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}
}
