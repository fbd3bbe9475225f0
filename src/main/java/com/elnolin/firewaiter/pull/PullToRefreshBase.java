/*
 * Vertical container holding a zero-height header, the scrollable content and a zero-height
 * footer. Touches pass through onInterceptTouchEvent until startPull sees a vertical move past the
 * touch slop while the subclass reports the content at its top or bottom. From then on
 * onTouchEvent grows the chosen strip by half the finger travel and updates its caption. Releasing
 * past the threshold locks the strip at threshold height, sets refreshing and notifies a listener;
 * touch handling then stays off until onRefreshComplete collapses both strips and resets their
 * captions.
 */
package com.elnolin.firewaiter.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnolin.firewaiter.R;

/**
 * 下拉/上拉刷新容器：竖直排列 头部、可刷新控件、尾部。
 * 控件到顶后继续下拉（或到底后继续上拉）拉出头部（尾部），超过触发距离松手即进入刷新并回调监听，
 * 直到 onRefreshComplete 收起。布局文件中写在本控件内的子控件会加到可刷新控件中。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 只能下拉 */
		PULL_FROM_START,
		/** 只能上拉 */
		PULL_FROM_END,
		/** 上下都可以 */
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉动阻尼：头部高度 = 手指移动距离 / FRICTION */
	private static final float FRICTION = 2f;

	private T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private final int touchSlop;
	private final int threshold;
	private float initialY;
	/** 当前拉出的头部或尾部，未拉动时为 null */
	private LoadingLayout pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Trigger distance of 60 dp, truncated; at density 2.0 that is 120 px of strip height, or
		// 240 px of finger travel.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, R.string.pull_to_refresh_pull_label);
		footer = new LoadingLayout(context, R.string.pull_to_refresh_from_bottom_pull_label);
		T view = createRefreshableView(context);
		// super.addView bypasses the override below, so the three fixed children land in this
		// layout; header and footer start at height 0 and the content takes the remaining space
		// through weight 1.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Assigned after the fixed children are added, so until this point the addView override
		// falls through to this layout.
		refreshableView = view;
	}

	protected abstract T createRefreshableView(Context context);

	/** 可刷新控件已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新控件已在底部 */
	protected abstract boolean isReadyForPullEnd();

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children declared in XML inside this view are forwarded into the content view when it is
		// a ViewGroup.
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayout getHeaderLayout() {
		return header;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	/** 刷新结束，收起头部和尾部 */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		setPullHeight(header, 0);
		setPullHeight(footer, 0);
		header.reset();
		footer.reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialY = ev.getY();
			pulling = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
			startPull(ev.getY());
		}
		// The gesture is claimed only once a strip is chosen, which leaves taps and ordinary
		// scrolls to the content view.
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null) {
				startPull(ev.getY());
			}
			if (pulling != null) {
				// Example: if the finger has moved 150 px further down since the pull started, the
				// header gets height 75; for the footer the sign is flipped, and a move back past
				// the start clamps at 0.
				float distance = (ev.getY() - initialY) / FRICTION;
				int height = (int) Math.max(0, pulling == header ? distance : -distance);
				setPullHeight(pulling, height);
				pulling.pulling(height >= threshold);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null && pulling.getLayoutParams().height >= threshold) {
				refreshing = true;
				// The strip is held at exactly the threshold height while refreshing, however far
				// it was pulled.
				setPullHeight(pulling, threshold);
				pulling.refreshing();
				fireRefresh(pulling == header);
			} else {
				// A short pull, or one that never chose a strip, just collapses both strips.
				onRefreshComplete();
			}
			return true;
		default:
			return true;
		}
	}

	/** 移动超过 touchSlop 时按方向和当前位置决定拉出头部还是尾部 */
	private void startPull(float y) {
		float dy = y - initialY;
		if (Math.abs(dy) <= touchSlop) {
			return;
		}
		// Mode only forbids a direction: the header is allowed unless PULL_FROM_END, and the
		// footer unless PULL_FROM_START.
		if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
			pulling = header;
		} else if (dy < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
			pulling = footer;
		}
		if (pulling != null) {
			// Restarting from the current point keeps the strip from jumping open by the slop
			// distance.
			initialY = y;
		}
	}

	private void fireRefresh(boolean fromStart) {
		// When both listener kinds are set, only the single-method one is called.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void setPullHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Skips setLayoutParams, and the relayout it requests, when the height is unchanged.
		if (lp.height != height) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}
}
