/*
 * Wheel picker drawn by hand. An off-screen LinearLayout holds the current item plus
 * visibleItems/2 + 1 neighbours on each side, filled from the adapter by refreshItems, and onDraw
 * paints it shifted so the current item sits in the middle, moved by scrollingOffset. Drags and
 * flings both feed pixel deltas into doScroll, which moves the offset and switches currentItem
 * when the centre passes half an item. A fling runs in the Scroller through computeScroll and ends
 * with justify, which snaps the offset back to zero.
 */
package com.elnolin.firewaiter.widght.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:滚轮选择控件。竖直排列适配器的各项，当前项居中；手指拖动、快速滑动后停在最近的一项上。
 * 当前项改变时回调 OnWheelChangedListener，开始/停止滚动时回调 OnWheelScrollListener，
 * 点击某项时回调 OnWheelClickedListener。
 */
public class WheelView extends View {

	private static final int JUSTIFY_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	/** 当前项相对居中位置的偏移（像素，向下为正） */
	private int scrollingOffset;
	private int itemHeight;
	/** 不挂在界面上的条目容器：第 half 个子项是当前项 */
	private final LinearLayout itemsLayout;
	private GradientDrawable topShadow, bottomShadow;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop, minFlingVelocity;
	private float downY, lastY;
	private int lastScrollerY;
	private boolean scrolling, justifying;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-clamps the current item to the new item count and rebuilds the visible rows.
			setCurrentItem(currentItem);
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		// Clamped without notifying change listeners; an empty adapter leaves 0.
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		// Old rows are dropped so views inflated by the previous adapter are not passed to the new
		// one as convertView.
		itemsLayout.removeAllViews();
		requestLayout();
		refreshItems();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		refreshItems();
	}

	/**
	 * 上下阴影的渐变色（从边缘到中间）
	 */
	public void setShadowColor(int[] colors) {
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// An empty adapter gives index 0; otherwise out-of-range values go to the nearest end, so
		// 12 with 10 items becomes 9. Listeners fire only if the index actually changes.
		index = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrent(index);
		refreshItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrent(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/** 按当前项重建条目（复用原有条目视图）并重新排版 */
	private void refreshItems() {
		List<View> recycled = new ArrayList<View>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			recycled.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		if (viewAdapter != null) {
			// With 5 visible items half is 3, so 7 rows are built for indices current-3 to
			// current+3; the extra row on each side fills the gap opened by a partial scroll.
			int half = visibleItems / 2 + 1;
			for (int i = currentItem - half; i <= currentItem + half; i++) {
				View convert = recycled.isEmpty() ? null : recycled.remove(0);
				View item = viewAdapter.getItem(i, convert, itemsLayout);
				// Indices before 0 or past the end come back null and are replaced by empty rows,
				// which keeps the current item at child index half.
				if (item == null) {
					item = viewAdapter.getEmptyItem(convert, itemsLayout);
				}
				if (item == null) {
					// As a last resort a blank view with the current item height keeps the spacing
					// even.
					item = new View(getContext());
					item.setMinimumHeight(itemHeight);
				}
				itemsLayout.addView(item);
			}
		}
		// Before the first layout there is no width yet; onSizeChanged lays out the rows once
		// there is.
		if (getWidth() > 0) {
			layoutItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
		}
		invalidate();
	}

	private void layoutItems(int widthSpec) {
		// Unbounded height lets the column take its natural size; itemHeight becomes the height of
		// the tallest row.
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		int height = 0;
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			height = Math.max(height, itemsLayout.getChildAt(i).getMeasuredHeight());
		}
		itemHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first measure can run before any rows exist, and the item height comes from those
		// rows.
		if (itemsLayout.getChildCount() == 0) {
			refreshItems();
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		layoutItems(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
		int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth()), widthMeasureSpec);
		// The preferred height is visibleItems rows, e.g. 5 x 40 px = 200 px, before the parent's
		// spec is applied.
		int height = resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutItems(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemHeight > 0 && itemsLayout.getChildCount() > 0) {
			int half = visibleItems / 2 + 1;
			canvas.save();
			canvas.clipRect(0, 0, getWidth(), getHeight());
			// Example: with height 200, itemHeight 40 and half 3, the shift is 80 - 120 + offset,
			// so child 3, the current item, has its top at 80 + offset and is centred when the
			// offset is 0.
			canvas.translate(0, (getHeight() - itemHeight) / 2 - half * itemHeight + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		if (topShadow != null) {
			// Each shadow covers a third of the height from its edge, leaving the middle third
			// clear.
			int shadowHeight = getHeight() / 3;
			topShadow.setBounds(0, 0, getWidth(), shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed when there is nothing to scroll, so they do not pass to views
		// behind.
		if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Stops parent scroll containers from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			downY = lastY = event.getY();
			// Touching down stops a running fling or snap where it is.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
				startScrolling();
			}
			if (scrolling) {
				// A finger moving down gives a positive delta, which moves the content down and
				// brings lower indices toward the centre.
				doScroll((int) (event.getY() - lastY));
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A fast release hands the velocity to the Scroller; its wide bounds leave the stop to
			// friction, while doScroll clamps the visible travel.
			if (scrolling && Math.abs(velocity) > minFlingVelocity) {
				justifying = false;
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postInvalidate();
			} else if (scrolling) {
				// A slow release after a drag snaps back to the nearest item.
				justify();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// A tap without a drag maps the finger to a row: with height 200, itemHeight 40
				// and offset 0, y 150 gives round(50/40) = 1, the item below the current one.
				int index = currentItem + Math.round((event.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
				if (index >= 0 && index < getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startScrolling() {
		scrolling = true;
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	/**
	 * 内容移动 delta 像素；越过半项即切换当前项，两端最多越界三分之一项
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		// position is the content scroll in pixels, the current item times the item height minus
		// the offset, and the delta is subtracted from it.
		int position = currentItem * itemHeight - scrollingOffset - delta;
		// Overshoot stops a third of an item past either end: with itemHeight 40 and 10 items,
		// position stays within -13 to 373.
		position = Math.max(-itemHeight / 3, Math.min(position, (count - 1) * itemHeight + itemHeight / 3));
		int item = Math.max(0, Math.min(count - 1, Math.round((float) position / itemHeight)));
		// Example: itemHeight 40, current 2, offset 0, delta 25 gives position 55, which rounds to
		// item 1, and the offset becomes 40 - 55 = -15, so item 1 is now current and drawn 15 px
		// above centre.
		scrollingOffset = item * itemHeight - position;
		if (item != currentItem) {
			changeCurrent(item);
			// A new current item moves the window of rows, so the rows must be fetched again.
			refreshItems();
		} else {
			invalidate();
		}
	}

	/** 回弹到当前项居中 */
	private void justify() {
		justifying = true;
		lastScrollerY = 0;
		// Scrolling by minus the offset drives doScroll's position back to the current item times
		// the item height, leaving offset 0; an offset of -15 scrolls 15 px down.
		scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		// Scroller positions are absolute, so only the step since the last frame is passed on;
		// lastScrollerY is reset to 0 at each start to match.
		doScroll(y - lastScrollerY);
		lastScrollerY = y;
		// While the Scroller runs, frames keep coming. A finished fling then starts the snap, and
		// only a finished snap clears scrolling and notifies listeners.
		if (!scroller.isFinished()) {
			postInvalidate();
		} else if (!justifying) {
			justify();
		} else {
			justifying = false;
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
