/*
 * Maps an object to a row of the PAYDETAIL table and back, built on Base. Each row holds four
 * strings: a payId, a kindPayDetailId under the same column name KINDPAYDETAILOPTION uses, a
 * kindPayDetailOptionId and a memo. processContentValues writes them under the column constants
 * and doInit reads the same columns back from a Cursor.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 存储一些其他的支付方式
 */
public abstract class BasePayDetail extends Base {
	private static final long serialVersionUID = 1L;

    private String payId;
    private String kindPayDetailId;
    private String memo;
    private String kindPayDetailOptionId;

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}	

	public String getKindPayDetailId() {
		return kindPayDetailId;
	}

	public void setKindPayDetailId(String kindPayDetailId) {
		this.kindPayDetailId = kindPayDetailId;
	}	

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}	

	public String getKindPayDetailOptionId() {
		return kindPayDetailOptionId;
	}

	public void setKindPayDetailOptionId(String kindPayDetailOptionId) {
		this.kindPayDetailOptionId = kindPayDetailOptionId;
	}	

	public static final String TABLE_NAME = "PAYDETAIL";

	public static final String PAYID = "PAYID";
	public static final String KINDPAYDETAILID = "KINDPAYDETAILID";
	public static final String MEMO = "MEMO";
	public static final String KINDPAYDETAILOPTIONID = "KINDPAYDETAILOPTIONID";

	/**
	 * Writes the four columns that doInit reads back; adding a column needs a constant, a put here
	 * and a matching read in doInit, or the value is lost on one side.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, PAYID, payId);
		put(values, KINDPAYDETAILID, kindPayDetailId);
		put(values, MEMO, memo);
		put(values, KINDPAYDETAILOPTIONID, kindPayDetailOptionId);
	}

	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base reads its own columns first; all four columns here are text read with getString and
		// located by name, so their query order does not matter.
		super.doInit(cursor);

		this.payId=cursor.getString(cursor.getColumnIndex(PAYID));
		this.kindPayDetailId=cursor.getString(cursor.getColumnIndex(KINDPAYDETAILID));
		this.memo=cursor.getString(cursor.getColumnIndex(MEMO));
		this.kindPayDetailOptionId=cursor.getString(cursor.getColumnIndex(KINDPAYDETAILOPTIONID));
	}
}
