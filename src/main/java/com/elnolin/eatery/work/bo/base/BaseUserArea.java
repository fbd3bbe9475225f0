package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 用户与区域的关联
 */
public abstract class BaseUserArea extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 区域id
	 */
	private String areaId;
	/** 数据库表名 */
	public static final String TABLE_NAME = "USERAREA";
	/** 用户id */
	public static final String USERID = "USERID";
	/** 区域id */
	public static final String AREAID = "AREAID";

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the areaId
	 */
	public String getAreaId() {
		return areaId;
	}

	/**
	 * @param areaId
	 *            the areaId to set
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elnolin.bo.Base#processContentValues(android.content.ContentValues)
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		// A row holds one user-to-area link; both keys use the same constants doInit reads, so
		// written and read column names stay in step.
		put(values, USERID, userId);
		put(values, AREAID, areaId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.bo.Base#getTableName()
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elnolin.bo.Base#doInit(android.database.Cursor)
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// Each getColumnIndex must find its column in the cursor, since the -1 returned for a
		// missing column makes the read throw.
		this.userId = cursor.getString(cursor.getColumnIndex(USERID));
		this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));

	}
}
