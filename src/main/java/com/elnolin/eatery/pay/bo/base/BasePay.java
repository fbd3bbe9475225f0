/*
 * Maps one row of the PAY table, which links a bill id to a payment-method id and keeps a stored
 * copy of the method's name, to and from Android SQLite types. All three columns are strings.
 * processContentValues writes them, and doInit reads them back after the superclass has loaded its
 * own columns.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 付款记录
 */
public abstract class BasePay extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "PAY";
	/** 账单ID */
	public static final String TOTALPAYID = "TOTALPAYID";
	/** 付款方式ID */
	public static final String KINDPAYID = "KINDPAYID";
	/** 付款方式名称 */
	public static final String TYPENAME = "TYPENAME";

	private String totalPayId;
	private String kindPayId;
	private String typeName;

	public String getTotalPayId() {
		return totalPayId;
	}

	public void setTotalPayId(String totalPayId) {
		this.totalPayId = totalPayId;
	}

	public String getKindPayId() {
		return kindPayId;
	}

	public void setKindPayId(String kindPayId) {
		this.kindPayId = kindPayId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, TOTALPAYID, totalPayId);
		put(values, KINDPAYID, kindPayId);
		put(values, TYPENAME, typeName);
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// These reads must list the same three columns that processContentValues writes, or a
		// saved payment will not load back with all its links and its name.
		this.totalPayId = cursor.getString(cursor.getColumnIndex(TOTALPAYID));
		this.kindPayId = cursor.getString(cursor.getColumnIndex(KINDPAYID));
		this.typeName = cursor.getString(cursor.getColumnIndex(TYPENAME));
	}
}
