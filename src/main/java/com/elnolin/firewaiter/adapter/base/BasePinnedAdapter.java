/*
 * Wraps an array of Item rows in an ArrayAdapter, numbers each row's section and list position,
 * and reports section rows as the pinned view type for the pinned-section list.
 */
package com.elnolin.firewaiter.adapter.base;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class BasePinnedAdapter extends ArrayAdapter<Item> implements
		PinnedSectionListAdapter {
	public Context context;

	public BasePinnedAdapter(Context context, Item[] data) {
		super(context, android.R.layout.simple_list_item_1, android.R.id.text1);
		this.context = context;
		generateDataset(data, true);
	}

	protected void generateDataset(Item[] data, boolean clearOldData) {
		if (clearOldData) {
			clear();
		}

		// The section count starts at -1 and rises at each SECTION, so [SECTION, ITEM, SECTION,
		// ITEM] gets sections 0,0,1,1 and list positions 0 to 3.
		int sectionPosition = -1, listPosition = 0;
		for (Item item : data) {
			if (item.getType() == Item.SECTION) {
				sectionPosition++;
			}
			item.sectionPosition = sectionPosition;
			item.listPosition = listPosition++;

			add(item);
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Item item = getItem(position);
		return item.type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.SECTION;
	}

}
