/*
 * Maps one row of the EMPLOYEE table to and from Android SQLite types. The row holds three
 * attachment ids: a photo and the front and back of an ID document. processContentValues writes
 * the three ids. doInit reads them back after the superclass has loaded its columns. getTableName
 * names the table for both directions.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 员工
 */
public abstract class BaseEmployee extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "EMPLOYEE";
	/** 照片附件ID */
	public static final String ATTACHMENTID = "ATTACHMENTID";
	/** 证件正面附件ID */
	public static final String FRONTCERTID = "FRONTCERTID";
	/** 证件背面附件ID */
	public static final String BACKCERTID = "BACKCERTID";

	private String attachmentId;
	private String frontCertId;
	private String backCertId;

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getFrontCertId() {
		return frontCertId;
	}

	public void setFrontCertId(String frontCertId) {
		this.frontCertId = frontCertId;
	}

	public String getBackCertId() {
		return backCertId;
	}

	public void setBackCertId(String backCertId) {
		this.backCertId = backCertId;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, ATTACHMENTID, attachmentId);
		put(values, FRONTCERTID, frontCertId);
		put(values, BACKCERTID, backCertId);
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// Each id is read with getString, and the cursor must include all three columns. Only the
		// ids are loaded here, not the attachments they refer to.
		this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
		this.frontCertId = cursor.getString(cursor.getColumnIndex(FRONTCERTID));
		this.backCertId = cursor.getString(cursor.getColumnIndex(BACKCERTID));
	}
}
