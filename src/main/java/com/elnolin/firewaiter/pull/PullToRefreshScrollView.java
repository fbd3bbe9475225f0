/*
 * Pull-to-refresh container wrapping a ScrollView, which reads readiness from its scroll position.
 */
package com.elnolin.firewaiter.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉/上拉刷新的 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		// Ready at the bottom once scrolled to the end: a 1000 px child in a 400 px view gets
		// there when scrollY reaches 600. With no child it is always ready.
		return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
	}
}
