/*
 * Maps one row of table OFFLINEDATALIST, which records a source table name, a source row id and
 * the data version of an update. processContentValues writes the three fields under their column
 * constants, and doInit reads them back by the same names after Base loads its own columns. The
 * field named tableName holds the source table, not this record's table.
 */
package com.elnolin.eatery.offline.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 离线单基础数据覆盖清单
 */
public abstract class BaseOfflineDataList extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 源数据表名称
	 */
	private String tableName;

	/**
	 * 获取源数据表名称
	 */
	public String getSourceTableName() {
		// Returns the field tableName, the source table's name; getTableName returns
		// OFFLINEDATALIST instead, so the two must not be confused.
		return tableName;
	}

	/**
	 * 设置源数据表名称
	 */
	public void setSourceTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * 源数据id
	 */
	private String sourceId;

	/**
	 * 获取源数据id
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * 设置源数据id
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * 更新的数据版本号
	 */
	private Long updateDataVersion;

	/**
	 * 获取更新的数据版本号
	 */
	public Long getUpdateDataVersion() {
		return updateDataVersion;
	}

	/**
	 * 设置更新的数据版本号
	 */
	public void setUpdateDataVersion(Long updateDataVersion) {
		this.updateDataVersion = updateDataVersion;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// The source table name goes into the column TABLENAME, not into this record's table name.
		put(values, TABLENAME, this.tableName);
		put(values, SOURCEID, this.sourceId);
		put(values, UPDATEDATAVERSION, this.updateDataVersion);
	}

	@Override
	public String getTableName() {
		// Always returns this record's own table, whatever source table name is stored.
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// Columns are looked up by name, so their order in the table does not matter.
		this.tableName = cursor.getString(cursor.getColumnIndex(TABLENAME));
		this.sourceId = cursor.getString(cursor.getColumnIndex(SOURCEID));
		// getLong yields a primitive, so updateDataVersion is non-null after loading, even where
		// null was saved.
		this.updateDataVersion = cursor.getLong(cursor
				.getColumnIndex(UPDATEDATAVERSION));

	}

	/** 离线单基础数据覆盖清单的表名称 */
	public static final String TABLE_NAME = "OFFLINEDATALIST";

	/** 源数据表名称 */
	public final static String TABLENAME = "TABLENAME";

	/** 源数据id */
	public final static String SOURCEID = "SOURCEID";

	/** 更新的数据版本号 */
	public final static String UPDATEDATAVERSION = "UPDATEDATAVERSION";
}
