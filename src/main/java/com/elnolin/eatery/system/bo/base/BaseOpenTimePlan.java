/*
 * Maps an OPENTIMEPLAN row with two numeric columns, ENDTYPE as a Short and ENDTIME as an Integer,
 * to an object and back through processContentValues and doInit.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseOpenTimePlan extends Base {
	
	public static final String TABLE_NAME = "OPENTIMEPLAN";
	
	private static final long serialVersionUID = 1L;
	
	public static final String ENDTYPE = "ENDTYPE";
    public static final String ENDTIME = "ENDTIME";

    private java.lang.Short endType;
	
	private java.lang.Integer endTime;

	public java.lang.Short getEndType() {
		return endType;
	}

	public void setEndType(java.lang.Short endType) {
		this.endType = endType;
	}

	public java.lang.Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(java.lang.Integer endTime) {
		this.endTime = endTime;
	}

	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, ENDTYPE, endType);
		put(v, ENDTIME, endTime);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Both values are read with primitive getters after super.doInit, so neither field is null
	 * after a load, even when the stored column is NULL.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		endType = c.getShort(c.getColumnIndex(ENDTYPE));
		endTime = c.getInt(c.getColumnIndex(ENDTIME));
	}
}
