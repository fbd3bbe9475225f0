/*
 * Maps one row of the TASTE table: a taste's category id, its name and its sort number.
 * processContentValues puts the three fields into ContentValues under the column constants for
 * saving. doInit fills them from a Cursor after Base reads its own part, so a new column needs a
 * line in both methods. Taste is the concrete class built on it.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 口味
 */
public abstract class BaseTaste extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "TASTE";
	/** 口味分类ID */
	public static final String KINDTASTEID = "KINDTASTEID";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 顺序号 */
	public static final String SORTCODE = "SORTCODE";

	private String kindTasteId;
	private String name;
	private Integer sortCode;

	public String getKindTasteId() {
		return kindTasteId;
	}

	public void setKindTasteId(String kindTasteId) {
		this.kindTasteId = kindTasteId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, KINDTASTEID, kindTasteId);
		put(values, NAME, name);
		put(values, SORTCODE, sortCode);
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.kindTasteId = cursor.getString(cursor.getColumnIndex(KINDTASTEID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		// getInt returns a primitive that is boxed on assignment, so sortCode is never null after
		// doInit, whatever the column held.
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
	}
}
