/*
 * Contract for an item view that can be shown or hidden, initialised, reset and selected.
 */
package com.elnolin.embed.core.ui;

public interface IViewItem {

	void setVisibility(int visibility);

	void init();

	void resetItemViewData();

	void itemSelect();

}
