/*
 * Maps one row of table OFFLINEDEVICE, which adds a single Integer column, CODE.
 * processContentValues writes the code and doInit reads it back after Base loads its own columns.
 */
package com.elnolin.eatery.offline.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 收银设备
 */
public abstract class BaseOfflineDevice extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 收银机编码
	 */
	private Integer code;

	/**
	 * 获取收银机编码
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * 设置收银机编码
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CODE, this.code);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// Cursor.getInt returns a primitive int, so code is non-null after loading, even if null
		// was saved.
		this.code = cursor.getInt(cursor.getColumnIndex(CODE));

	}

	/** 收银设备的表名称 */
	public static final String TABLE_NAME = "OFFLINEDEVICE";

	/** 收银机编码 */
	public final static String CODE = "CODE";
}
