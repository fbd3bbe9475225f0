/*
 * Maps one row of the USERROLE table, which links a user id to a role id. processContentValues
 * writes both ids under their column constants for saving. doInit reads them back from a Cursor
 * after Base's own reading, so both methods must name the same columns.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 用户与角色的关联（表 USERROLE）
 */
public abstract class BaseUserRole extends Base {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "USERROLE";
	/** 用户id */
	public static final String USERID = "USERID";
	/** 角色id */
	public static final String ROLEID = "ROLEID";

	private String userId;
	private String roleId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, USERID, userId);
		put(values, ROLEID, roleId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// getColumnIndex gives -1 for a column the query did not select, so any query used to fill
		// this object must select USERID and ROLEID.
		this.userId = cursor.getString(cursor.getColumnIndex(USERID));
		this.roleId = cursor.getString(cursor.getColumnIndex(ROLEID));
	}
}
