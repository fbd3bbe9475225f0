/*
 * Base list adapter that holds a raw List and a LayoutInflater for subclasses. It answers count
 * and item lookups without failing on a null list and uses each row's position as its id, so
 * subclasses supply only getView.
 */
package com.elnolin.firewaiter.adapter.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getView
 */
@SuppressWarnings("rawtypes")
public abstract class AdapterBase extends BaseAdapter {

	protected Context context;
	private List list;
	private final LayoutInflater layoutInflater;

	public AdapterBase(Context context, List list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		// This does not notify the view; call notifyDataSetChanged after swapping the list.
		this.list = list;
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	public Resources getResoures() {
		return context.getResources();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing; for example,
		// position 3 in a three-item list gives null.
		return list == null || position < 0 || position >= list.size() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}
}
