package com.elnolin.firewaiter.adapter.base;

import java.util.ArrayList;
import java.util.List;

/**
 * instance of this class is representing any single row in a ListView this
 * Item can be either a Section or an Item
 */
public class Item {
	// constants for indicating a section or a an item
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	// member vars
	public final int type;
	/**
	 * Set by BasePinnedAdapter.generateDataset: the index of the enclosing section, or -1 before
	 * the first one.
	 */
	public int sectionPosition;

	// relative position within the list
	public int listPosition;

	public int getListPosition() {
		return listPosition;
	}

	public List<Object> params;

	public Object object;

	/**
	 * constructor
	 * 
	 * @param type
	 *            either Item.ITEM or Item.SECTION
	 */
	public Item(int type, Object... params) {
		// The type doubles as the adapter view type, so it must be ITEM or SECTION.
		this.type = type;
		this.params = new ArrayList<Object>();
		// A null varargs array leaves params empty instead of failing.
		if (params != null && params.length > 0) {
			for (Object param : params) {
				this.params.add(param);
			}
		}
	}

	/**
	 * @return member variable type indicating this is a section or an item
	 */
	public int getType() {
		return type;
	}

	public List<Object> getParams() {
		return params;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
