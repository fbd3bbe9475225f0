/*
 * Maps an object to a row of the TAILDEAL table and back, built on Base. Each row holds three
 * integers, a sort code, val and dealVal; processContentValues writes them under the column
 * constants and doInit reads the same columns back from a Cursor.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseTailDeal extends Base {
	private static final long serialVersionUID = 1L;

    private Integer sortCode;
    private Integer val;
    private Integer dealVal;

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}	

	public Integer getVal() {
		return val;
	}

	public void setVal(Integer val) {
		this.val = val;
	}	

	public Integer getDealVal() {
		return dealVal;
	}

	public void setDealVal(Integer dealVal) {
		this.dealVal = dealVal;
	}	

	public static final String TABLE_NAME = "TAILDEAL";

	public static final String SORTCODE = "SORTCODE";
	public static final String VAL = "VAL";
	public static final String DEALVAL = "DEALVAL";

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, SORTCODE, sortCode);
		put(values, VAL, val);
		put(values, DEALVAL, dealVal);
	}

	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base reads its own columns first; all three columns here come from getInt and are boxed,
		// so after doInit none of these fields is null.
		super.doInit(cursor);

		this.sortCode=cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.val=cursor.getInt(cursor.getColumnIndex(VAL));
		this.dealVal=cursor.getInt(cursor.getColumnIndex(DEALVAL));
	}
}
