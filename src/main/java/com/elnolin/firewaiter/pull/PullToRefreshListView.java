/*
 * Pull-to-refresh container wrapping a ListView, which judges readiness from the positions of its
 * first and last visible rows.
 */
package com.elnolin.firewaiter.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉/上拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView view = getRefreshableView();
		View first = view.getChildAt(0);
		// Ready at the top when the list has no child rows, or when row 0 is shown and its top
		// edge is not above the top padding.
		return first == null || (view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView view = getRefreshableView();
		View last = view.getChildAt(view.getChildCount() - 1);
		// Ready at the bottom when the last adapter item is shown and its bottom edge sits within
		// the bottom padding; an empty list counts as ready.
		return last == null || (view.getLastVisiblePosition() == view.getCount() - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom());
	}
}
