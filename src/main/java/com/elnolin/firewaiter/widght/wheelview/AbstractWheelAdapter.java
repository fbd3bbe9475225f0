/*
 * Base wheel adapter that turns item text into views. getItem checks the index against
 * getItemsCount, then bind inflates the row layout or reuses convertView and writes the text and
 * colour into the text view. WheelView asks for indices beyond both ends; those return null, and
 * the wheel then calls getEmptyItem, which binds an empty string to the same layout. Data
 * observers are kept in a DataSetObservable.
 */
package com.elnolin.firewaiter.widght.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 描述:Wheel 适配器基类。每项由 itemResource 布局生成，文字写入其中 id 为 itemTextResource 的 TextView
 * （itemTextResource 为 0 时整个布局就是 TextView）。子类提供 getItemText 和 getItemsCount。
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * The default colour is opaque black; a change applies to items bound afterwards.
	 */
	private int textColor = 0xFF000000;
	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 第 index 项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Returning null here, rather than throwing, tells WheelView to request an empty item.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return bind(convertView, parent, getItemText(index));
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return bind(convertView, parent, "");
	}

	private View bind(View convertView, ViewGroup parent, CharSequence text) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		// With id 0 the inflated root itself must be a TextView; with any other id, a missing view
		// is skipped.
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		if (textView != null) {
			textView.setText(text);
			textView.setTextColor(textColor);
		}
		return convertView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
