/*
 * Declares two setters, each taking a view to serve as the empty view.
 */
package com.elnolin.firewaiter.pull;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
	
}
