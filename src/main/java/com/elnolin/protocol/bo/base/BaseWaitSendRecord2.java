/*
 * Has the same four-column mapping as the send record but is bound to WAITSENDRECORD2. In
 * processContentValues the name, source id, target id and update time go into ContentValues, and
 * in doInit they come back from a Cursor. getTableName gives the name of the table this row is
 * stored under.
 */
package com.elnolin.protocol.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class  BaseWaitSendRecord2 extends Base{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME ="WAITSENDRECORD2";

	public static final String NAME ="NAME";
	public static final String SOURCEID ="SOURCEID";
	public static final String TARGETID ="TARGETID";
	public static final String UPDATETIME ="UPDATETIME";
	

	private String name;
	
	private String sourceId;
	
	private String targetId;
	
	private Long updateTime;
	
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;

	}
	public String getSourceId() {
		return this.sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;

	}
	public String getTargetId() {
		return this.targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;

	}
	public Long getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;

	}


	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, NAME, name);
		put(cv, SOURCEID, sourceId);
		put(cv, TARGETID, targetId);
		put(cv, UPDATETIME, updateTime);
	}


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	@Override
	protected void doInit(Cursor c) {
		// Calling super first lets Base read its columns before these four; if a column is
		// missing, getColumnIndex returns -1 for it.
		super.doInit(c);
		name = c.getString(c.getColumnIndex(NAME));
		sourceId = c.getString(c.getColumnIndex(SOURCEID));
		targetId = c.getString(c.getColumnIndex(TARGETID));
		updateTime = c.getLong(c.getColumnIndex(UPDATETIME));
	}

}
