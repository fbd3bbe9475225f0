/*
 * Base for clickable title rows. The constructor inflates the title_item layout and tags the view
 * with this object. Every click on the row is routed to itemSelect, which a concrete subclass must
 * supply. The subclass is then asked to set the row's background.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

public abstract class AbstractTitleItem implements IViewItem, View.OnClickListener {
	protected LayoutInflater inflater;
	protected View itemView;
	protected MainActivity context;
	protected TextView titleNameTxt;
	
	public AbstractTitleItem(Platform platform, MainActivity context,LayoutInflater inflater) {
		this.inflater = inflater;
		this.context = context;
		// init runs inside this constructor, so a subclass's initBackground executes before that
		// subclass's own field initializers and constructor body.
		init();
	}
	
	@Override
	public void init() {
		initMainView();
		initButtonEvent();
		initBackground();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.title_item, null);
		itemView.setTag(this);
		titleNameTxt = (TextView) itemView.findViewById(R.id.txt_titleName);
	}
	
	/**
	 * 子类设置背景
	 */
	public abstract void initBackground();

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
		itemSelect();
	}
	
	private void initButtonEvent() {
		itemView.setOnClickListener(this);
	}

	/**
	 * Clears only the title text; the background and visibility stay as they were set.
	 */
	public void resetItem() {
		titleNameTxt.setText(null);
	}

}
