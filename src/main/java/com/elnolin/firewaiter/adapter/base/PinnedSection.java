package com.elnolin.firewaiter.adapter.base;

import android.view.View;

/**
 * POJO storing data about the pinned section
 */
public class PinnedSection {
	/**
	 * position and id belong to the adapter row this view was built for.
	 */
	public View view;
	public int position;
	public long id;
}
