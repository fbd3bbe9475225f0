/*
 * Maps an object to a row of the KINDPAYDETAIL table and back, built on Base. processContentValues
 * copies the four fields into ContentValues under the column-name constants, and doInit reads
 * those same columns back from a Cursor, so each constant is the one place its column name is set
 * for both directions.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 多种支付方式
 */
public abstract class BaseKindPayDetail extends Base {
	private static final long serialVersionUID = 1L;

    private String kindPayId;
    private Integer sortCode;
    private String name;
    private Short inputMode;

	public String getKindPayId() {
		return kindPayId;
	}

	public void setKindPayId(String kindPayId) {
		this.kindPayId = kindPayId;
	}	

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}	

	public Short getInputMode() {
		return inputMode;
	}

	public void setInputMode(Short inputMode) {
		this.inputMode = inputMode;
	}	

	public static final String TABLE_NAME = "KINDPAYDETAIL";

	public static final String KINDPAYID = "KINDPAYID";
	public static final String SORTCODE = "SORTCODE";
	public static final String NAME = "NAME";
	public static final String INPUTMODE = "INPUTMODE";

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, KINDPAYID, kindPayId);
		put(values, SORTCODE, sortCode);
		put(values, NAME, name);
		put(values, INPUTMODE, inputMode);
	}

	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base fills its own fields first, and the columns below are then found by name, so their
		// order in the query does not matter.
		super.doInit(cursor);

		this.kindPayId=cursor.getString(cursor.getColumnIndex(KINDPAYID));
		// getInt and getShort return primitives that are boxed on assignment, so after doInit
		// sortCode and inputMode are never null, even though their setters accept null.
		this.sortCode=cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.name=cursor.getString(cursor.getColumnIndex(NAME));
		this.inputMode=cursor.getShort(cursor.getColumnIndex(INPUTMODE));
	}
}
