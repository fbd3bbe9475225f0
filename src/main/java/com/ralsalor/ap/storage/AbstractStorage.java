/*
 * Base for entities kept in SQLite: it owns the five shared columns (id, validity flag, version,
 * creation time and operation time), reads them from a cursor row and writes them into
 * ContentValues before a subclass adds its own columns. Subclasses supply the table name and their
 * extra values, while save inserts a row and update rewrites the row whose ID matches. Jackson
 * ignores unknown properties, so JSON with extra keys still binds to a subclass.
 */
package com.ralsalor.ap.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Date;

/**
 * 实体存储基类：公共字段、游标读取与写入内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractStorage implements DataInit, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These names are the column keys used by doInit, by getContentValues and by the ID=? clause
	 * in update.
	 */
	public static final String ID = "ID";
	public static final String ISVALID = "ISVALID";
	public static final String LASTVER = "LASTVER";
	public static final String CREATETIME = "CREATETIME";
	public static final String OPTIME = "OPTIME";

	private String id;
	/**
	 * The boxed types let a field stay null, and the matching put then stores a SQL NULL for it.
	 */
	private Short isValid;
	private Integer lastVer;
	private Long createTime;
	private Long opTime;

	public abstract String getTableName();

	protected abstract void processContentValues(ContentValues contentValues);

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Short getIsValid() {
		return isValid;
	}

	public void setIsValid(Short isValid) {
		this.isValid = isValid;
	}

	public Integer getLastVer() {
		return lastVer;
	}

	public void setLastVer(Integer lastVer) {
		this.lastVer = lastVer;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getOpTime() {
		return opTime;
	}

	public void setOpTime(Long opTime) {
		this.opTime = opTime;
	}

	@Override
	public void init(Cursor cursor) {
		// Delegates to the protected doInit, which is the hook that subclasses override to read
		// further columns.
		doInit(cursor);
	}

	protected void doInit(Cursor cursor) {
		// getColumnIndex returns -1 for a missing column, and reading at -1 fails, so the cursor
		// must carry all five shared columns.
		id = cursor.getString(cursor.getColumnIndex(ID));
		isValid = cursor.getShort(cursor.getColumnIndex(ISVALID));
		lastVer = cursor.getInt(cursor.getColumnIndex(LASTVER));
		createTime = cursor.getLong(cursor.getColumnIndex(CREATETIME));
		opTime = cursor.getLong(cursor.getColumnIndex(OPTIME));
	}

	protected ContentValues getContentValues() {
		ContentValues contentValues = new ContentValues();
		put(contentValues, ID, id);
		put(contentValues, ISVALID, isValid);
		put(contentValues, LASTVER, lastVer);
		put(contentValues, CREATETIME, createTime);
		put(contentValues, OPTIME, opTime);
		// processContentValues runs last, so a subclass sees the shared columns already present,
		// and a key it puts under the same name replaces the shared value.
		processContentValues(contentValues);
		return contentValues;
	}

	/** 写入内容，供存储服务使用 */
	public ContentValues toContentValues() {
		return getContentValues();
	}

	public void save(SQLiteDatabase db) {
		// A plain insert. DatabaseStorageService.save first checks for an existing ID to choose
		// between this method and update.
		db.insert(getTableName(), null, getContentValues());
	}

	public void update(SQLiteDatabase db) {
		// Rewrites every column from getContentValues, ID included, on the row whose ID equals the
		// current id.
		db.update(getTableName(), getContentValues(), ID + "=?", new String[] { id });
	}

	protected void put(ContentValues contentValues, String key, String value) {
		contentValues.put(key, value);
	}

	protected void put(ContentValues contentValues, String key, Short value) {
		contentValues.put(key, value);
	}

	protected void put(ContentValues contentValues, String key, Integer value) {
		contentValues.put(key, value);
	}

	protected void put(ContentValues contentValues, String key, Long value) {
		contentValues.put(key, value);
	}

	protected void put(ContentValues contentValues, String key, Double value) {
		contentValues.put(key, value);
	}

	protected void put(ContentValues contentValues, String key, Date value) {
		// Dates are stored as epoch milliseconds, and a null date becomes SQL NULL.
		contentValues.put(key, value == null ? null : value.getTime());
	}
}
