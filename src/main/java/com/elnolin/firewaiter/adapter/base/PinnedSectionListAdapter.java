package com.elnolin.firewaiter.adapter.base;

import android.widget.ListAdapter;

/**
 * Sub-interface of ListAdapter that keeps track of sectioned rows/view types So
 * that the PinnedSectionListView can determine which rows/view types are to be
 * pinned as section headers
 * 
 */
public interface PinnedSectionListAdapter extends ListAdapter {
	/**
	 * This method will be called by PinnedSectionListView to check whether the
	 * list item is a section header or not.
	 * 
	 * @param viewType
	 *            viewType from Adapter.getItemViewType(position)
	 * @return Note that a 'section header' view should be pinned (not
	 *         'section header' - shouldn't)
	 */
	public boolean isItemViewTypePinned(int viewType);

}
