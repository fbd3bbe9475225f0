/*
 * Minimal item that inflates the my_seat_title_item layout and tags it with itself. It has no
 * click handling, selection or data binding, so it only supplies a view whose visibility can be
 * changed.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;

import com.elnolin.eatery.Platform;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.BaseActivity;

public class Item implements IViewItem, View.OnClickListener {
	private LayoutInflater inflater;
	private View itemView;
	private BaseActivity context;

	public Item(Platform platform, BaseActivity context,
			LayoutInflater inflater) {
		this.inflater = inflater;
		this.context = context;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.my_seat_title_item, null);
		itemView.setTag(this);
	}

	/**
	 * No listener is attached here, so clicks on the view do nothing unless some caller sets a
	 * listener.
	 */
	private void initButtonEvent() {

	}

	public void initDataItem() {

	}

	@Override
	public void itemSelect() {

	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		
	}

}
