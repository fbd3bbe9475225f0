/*
 * Maps a row of the DATACHANGE table, which records a source ID, a kind code and an update time.
 * processContentValues writes the three fields through the base put. doInit reads them back from a
 * Cursor after the base class has loaded its own columns.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 数据变更表，存储数据变更记录
 * 
 */
public abstract class BaseDataChange extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "DATACHANGE";

	public static final String SOURCEID = "SOURCEID";// 数据源ID

	public static final String DATAKIND = "DATAKIND";// 数据种类

	public static final String UPDATETIME = "UPDATETIME";// 更新时间

	private String sourceId;// 数据源ID

	private Short dataKind;// 数据种类

	private Long updateTime;// 更新时间

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public Short getDataKind() {
		return dataKind;
	}

	public void setDataKind(Short dataKind) {
		this.dataKind = dataKind;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	protected void processContentValues(ContentValues v) {
		put(v, SOURCEID, sourceId);
		put(v, DATAKIND, dataKind);
		put(v, UPDATETIME, updateTime);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);

		int index;
		index = c.getColumnIndex(SOURCEID);
		sourceId = c.getString(index);// 数据源ID

		index = c.getColumnIndex(DATAKIND);
		dataKind = c.getShort(index);// 数据种类

		index = c.getColumnIndex(UPDATETIME);
		// updateTime is kept as a raw long boxed from getLong rather than turned into a Date, so
		// callers interpret its unit themselves. It is never null after loading.
		updateTime = c.getLong(index);// 更新时间
	}

}
