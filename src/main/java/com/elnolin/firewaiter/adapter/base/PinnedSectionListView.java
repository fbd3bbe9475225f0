/*
 * ListView that draws a floating copy of the current section header over its children. After
 * normal drawing, dispatchDraw finds the nearest header at or above the first visible row and
 * builds its view through the adapter, once per section. It then lays the view out at full width
 * and draws it at the top, shifted up once the next header's row reaches it. layoutChildren drops
 * the cached header so the next draw rebuilds it from fresh data.
 */
package com.elnolin.firewaiter.adapter.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的 ListView：适配器为 PinnedSectionListAdapter 时，当前分组的标题行画在列表顶部，
 * 下一个分组标题到达时把它顶上去。
 */
public class PinnedSectionListView extends ListView {

	/** 当前悬停的标题，null 表示没有 */
	private PinnedSection pinned;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 数据或尺寸变化后重新生成标题视图
		pinned = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the header is painted on top of them.
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) adapter;
		int first = getFirstVisiblePosition();
		// Walks back from the first visible row to the nearest pinned view type; for example, with
		// headers at rows 0 and 5 and first at 7, section ends at 5.
		int section = first;
		while (section >= 0 && (section >= adapter.getCount()
				|| !pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(section)))) {
			section--;
		}
		// When no header lies at or above the first visible row, for instance a list that begins
		// with plain rows, nothing is pinned.
		if (section < 0) {
			return;
		}
		if (pinned == null || pinned.position != section) {
			PinnedSection next = new PinnedSection();
			// The previous header view is offered to the adapter as convertView so it can be
			// reused.
			next.view = adapter.getView(section, pinned == null ? null : pinned.view, this);
			next.position = section;
			next.id = adapter.getItemId(section);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Exact width minus horizontal padding and an unbounded height, so the header takes
			// its natural height.
			next.view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			next.view.layout(0, 0, width, next.view.getMeasuredHeight());
			pinned = next;
		}
		int height = pinned.view.getHeight();
		int offset = getPaddingTop();
		// 下一个分组标题把悬停标题顶上去
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < adapter.getCount() && pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
				View child = getChildAt(i);
				// With a header height of 40, top padding 0 and the next header's row top at 25,
				// offset becomes -15, pushing the pinned header up by 15 pixels.
				offset = Math.min(offset, child.getTop() - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		drawChild(canvas, pinned.view, getDrawingTime());
		canvas.restore();
	}
}
