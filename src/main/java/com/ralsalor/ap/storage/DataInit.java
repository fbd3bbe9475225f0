/*
 * AbstractStorage implements it by reading its shared columns by name.
 */
package com.ralsalor.ap.storage;

import android.database.Cursor;

/**
 * 从游标当前行初始化对象
 */
public interface DataInit {

	void init(Cursor cursor);
}
