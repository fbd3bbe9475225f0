/*
 * Abstract base for rows of the CUSTOMER table: it supplies the table name and writes no columns
 * of its own into ContentValues.
 */
package com.elnolin.card.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 客户（表 CUSTOMER）。调用方只用到公共字段。
 */
public abstract class BaseCustomer extends Base {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "CUSTOMER";

	@Override
	protected void processContentValues(ContentValues values) {
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
