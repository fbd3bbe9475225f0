/*
 * Callback that turns the cursor's current row into one result value.
 */
package com.elnolin.embed.support;

import android.database.Cursor;

public interface IExecuteCallback {
	public Object execute(Cursor cursor);
}
