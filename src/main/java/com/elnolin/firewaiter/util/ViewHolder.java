/*
 * Looks up child views of a list row once and caches them by id in a SparseArray stored as the
 * row's tag. The tag must therefore be unused or set only by this method, or the cast fails. A
 * cached null is looked up again on the next call.
 */
package com.elnolin.firewaiter.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：子控件按 id 缓存在 convertView 的 tag 中
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
