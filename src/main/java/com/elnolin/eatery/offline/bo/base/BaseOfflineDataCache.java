/*
 * Maps one row of table OFFLINEDATACACHE, which adds a single Long column, LASTDATAVERSION, to
 * what Base handles. processContentValues copies the field into ContentValues for saving, and
 * doInit reads it back from a Cursor after Base has read its own columns. Both methods name the
 * column through the same constant, so a saved value comes back into the same field.
 */
package com.elnolin.eatery.offline.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 离线单数据覆盖缓存
 */
public abstract class BaseOfflineDataCache extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 最后的离线基础数据版本号
	 */
	private Long lastDataVersion;

	/**
	 * 获取最后的离线基础数据版本号
	 */
	public Long getLastDataVersion() {
		return lastDataVersion;
	}

	/**
	 * 设置最后的离线基础数据版本号
	 */
	public void setLastDataVersion(Long lastDataVersion) {
		this.lastDataVersion = lastDataVersion;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, LASTDATAVERSION, this.lastDataVersion);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base loads its own columns before this class reads its column.
		super.doInit(cursor);
		// Cursor.getLong returns a primitive long, so after loading this field is never null, even
		// if null was saved.
		this.lastDataVersion = cursor.getLong(cursor
				.getColumnIndex(LASTDATAVERSION));

	}

	/** 离线单数据覆盖缓存的表名称 */
	public static final String TABLE_NAME = "OFFLINEDATACACHE";

	/** 最后的离线基础数据版本号 */
	public final static String LASTDATAVERSION = "LASTDATAVERSION";
}
