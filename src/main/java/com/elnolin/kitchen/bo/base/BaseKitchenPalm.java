/*
 * Maps a KITCHENPALM row, holding a code string and an action number, to and from ContentValues
 * and a Cursor. It uses the same put and doInit pair as the other Base subclasses.
 */
package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseKitchenPalm extends Base {

	private static final long serialVersionUID = 1L;

	private String code;
	private Integer action;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public static final String TABLE_NAME = "KITCHENPALM";
	public static final String CODE = "CODE";
	public static final String ACTION = "ACTION";

	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues, CODE, code);
		put(contentValues, ACTION, action);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		code = c.getString(c.getColumnIndex(CODE));
		// Here action is an Integer read with getInt, while action in the other tables is a Short.
		// The result is boxed from a primitive, so it is never null after reading.
		action = c.getInt(c.getColumnIndex(ACTION));
	}
}
