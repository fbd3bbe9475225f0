/*
 * Maps an OPINFO row to an object and back. It has seven columns: two Short codes, KIND and
 * ACTION, and five strings. processContentValues writes them under their constants, and doInit
 * reads them back by name after super.doInit. The fields are declared in a different order from
 * the one the two methods use, which does no harm because every value is keyed by column name, not
 * by position.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseOpInfo extends Base {
	
	public static final String TABLE_NAME = "OPINFO";
	
	private static final long serialVersionUID = 1L;
	
	public static final String KIND = "KIND";
    public static final String ACTION = "ACTION";
    public static final String SOURCEID = "SOURCEID";
    public static final String MEMO = "MEMO";
    public static final String OPUSERID = "OPUSERID";
    public static final String NEWVALUE = "NEWVALUE";
    public static final String OLDVALUE = "OLDVALUE";
    
	private java.lang.String newValue;
	
	private java.lang.String sourceId;
	
	private java.lang.String memo;
	
	private java.lang.String oldValue;
	
	/**
	 * action and kind are Short codes. Their setters accept any value, including null.
	 */
	private java.lang.Short action;
	
	private java.lang.Short kind;
	
	private java.lang.String opUserId;
	
	public java.lang.Short getKind() {
		return kind;
	}

	public void setKind(java.lang.Short kind) {
		this.kind = kind;
	}

	public java.lang.Short getAction() {
		return action;
	}

	public void setAction(java.lang.Short action) {
		this.action = action;
	}

	public java.lang.String getSourceId() {
		return sourceId;
	}

	public void setSourceId(java.lang.String sourceId) {
		this.sourceId = sourceId;
	}

	public java.lang.String getMemo() {
		return memo;
	}

	public void setMemo(java.lang.String memo) {
		this.memo = memo;
	}

	public java.lang.String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(java.lang.String opUserId) {
		this.opUserId = opUserId;
	}

	public java.lang.String getNewValue() {
		return newValue;
	}

	public void setNewValue(java.lang.String newValue) {
		this.newValue = newValue;
	}

	public java.lang.String getOldValue() {
		return oldValue;
	}

	public void setOldValue(java.lang.String oldValue) {
		this.oldValue = oldValue;
	}

	/**
	 * Writes all seven columns. A null field is still handed to put, so whether that column is
	 * left out or stored as NULL depends on put.
	 */
	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, KIND, kind);
        put(v, ACTION, action);
        put(v, SOURCEID, sourceId);
        put(v, MEMO, memo);
        put(v, OPUSERID, opUserId);
        put(v, NEWVALUE, newValue);
        put(v, OLDVALUE, oldValue);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * After super.doInit, kind and action are read with getShort and boxed from a primitive, so
	 * they are never null after a load even when the stored column is NULL. The five string fields
	 * are read with getString.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		kind = c.getShort(c.getColumnIndex(KIND));
		action = c.getShort(c.getColumnIndex(ACTION));
		sourceId = c.getString(c.getColumnIndex(SOURCEID));
		memo = c.getString(c.getColumnIndex(MEMO));
		opUserId = c.getString(c.getColumnIndex(OPUSERID));
		newValue = c.getString(c.getColumnIndex(NEWVALUE));
		oldValue = c.getString(c.getColumnIndex(OLDVALUE));
	}
}
