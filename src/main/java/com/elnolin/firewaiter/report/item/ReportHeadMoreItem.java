/*
 * Inflates the clickable "more comments" row. A click on it asks the owning ReportHeadLayout to
 * switch to the layout that shows all three comment rows. Exceptions raised while handling the
 * click go to the platform's exception handler.
 */
package com.elnolin.firewaiter.report.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * 功能描述：更多评论
 */
public class ReportHeadMoreItem implements IViewItem, View.OnClickListener {

	private LayoutInflater inflater;
	// 更多内容
	private View itemView;

	private MainActivity context;
	private Platform platform;
	private IExceptionHandler exceptionHandler;
	private ReportHeadLayout headItemViewHeadItem;

	public ReportHeadMoreItem(MainActivity context, Platform platform,
			ReportHeadLayout headItemViewHeadItem) {
		this.context = context;
		this.platform = platform;
		this.headItemViewHeadItem = headItemViewHeadItem;
		this.inflater = context.getLayoutInflater();
		this.exceptionHandler = platform.getExceptionHandler();
		this.init();
	}

	@Override
	public void init() {
		// The view must be inflated before the listener is attached, because initButtonEvent
		// dereferences itemView.
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.comment_more_item, null);
	}

	private void initButtonEvent() {
		itemView.setOnClickListener(this);
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {

	}

	@Override
	public View getItemView() {
		return itemView;
	}

	/**
	 * The listener is only ever attached to itemView. The instanceof and identity checks therefore
	 * pass only when this row's root view is a LinearLayout, and otherwise the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v instanceof LinearLayout) {
				LinearLayout tempLayout = (LinearLayout) v;
				if (tempLayout == itemView) {
					headItemViewHeadItem.itemSelect();
				}
			}
		} catch (Exception e) {
			exceptionHandler.handlerException(e);
		}
	}
	

}
