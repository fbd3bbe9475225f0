/*
 * Maps one row of the ENTITYMODULE table, a module id and an expiry Date, to fields and back. It
 * writes both through Base's put and reads them from a Cursor after Base has loaded its own
 * columns.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

public abstract class BaseEntityModule extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "ENTITYMODULE";

	public static final String MODULEID = "MODULEID";

	public static final String EXPIRE = "EXPIRE";

	private String moduleId;

	private Date expire;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public Date getExpire() {
		return expire;
	}

	public void setExpire(Date expire) {
		this.expire = expire;
	}

	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, MODULEID, moduleId);
		put(cv, EXPIRE, expire);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		moduleId = c.getString(c.getColumnIndex(MODULEID));
		// The column is read as a long and passed to Date(long), so it is treated as milliseconds
		// since the epoch. For example, 86400000 loads as one day past the epoch.
		expire = new Date(c.getLong(c.getColumnIndex(EXPIRE)));
	}

}
