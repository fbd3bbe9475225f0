/*
 * Maps an OPSUBINFO row of three string columns, OPINFOID, OBJECTID and MEMO, to an object and
 * back. processContentValues writes them, and doInit reads them by name after super.doInit.
 * Nothing here checks that opInfoId refers to an existing row.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseOpSubInfo extends Base {
	
	public static final String TABLE_NAME = "OPSUBINFO";
	
	private static final long serialVersionUID = 1L;
	
	public static final String OPINFOID = "OPINFOID";
    public static final String OBJECTID = "OBJECTID";
    public static final String MEMO = "MEMO";
	
	private java.lang.String objectId;
	
	private java.lang.String memo;
	
	private java.lang.String opInfoId;
	
	public java.lang.String getOpInfoId() {
		return opInfoId;
	}

	public void setOpInfoId(java.lang.String opInfoId) {
		this.opInfoId = opInfoId;
	}

	public java.lang.String getObjectId() {
		return objectId;
	}

	public void setObjectId(java.lang.String objectId) {
		this.objectId = objectId;
	}

	public java.lang.String getMemo() {
		return memo;
	}

	public void setMemo(java.lang.String memo) {
		this.memo = memo;
	}

	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, OPINFOID, opInfoId);
		put(v, OBJECTID, objectId);
        put(v, MEMO, memo);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Each column is located by name rather than by position, so all three names must be present
	 * in the cursor's result set.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		opInfoId = c.getString(c.getColumnIndex(OPINFOID));
		objectId = c.getString(c.getColumnIndex(OBJECTID));
		memo = c.getString(c.getColumnIndex(MEMO));
	}
}
