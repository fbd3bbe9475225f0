/*
 * Maps one row of the AREA table to a bean. processContentValues hands each field to the base
 * class's put under its column constant for writing, and doInit fills the fields back from a
 * Cursor positioned on a row. Both directions use the same four constants, so a renamed column
 * needs only its constant changed.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseArea extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "AREA";

	public static final String NAME = "NAME";// 区域名称

	public static final String SORTCODE = "SORTCODE";// 排序代码

	public static final String MEMO = "MEMO";// 备注

	public static final String CODE = "CODE";// 区域自定义代码

	private String name;// 区域名称

	private Integer sortCode;// 排序代码

	private String memo;// 备注

	/**
	 * 区域自定义代码
	 */
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 区域自定义代码
	 * 
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 区域自定义代码
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	protected void processContentValues(ContentValues v) {
		put(v, NAME, name);
		put(v, SORTCODE, sortCode);
		put(v, MEMO, memo);
		put(v, CODE, code);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// The base class loads its own fields first. Each read below looks up its index by name,
		// so the order of the reads does not matter.
		super.doInit(c);

		int index;
		index = c.getColumnIndex(NAME);
		name = c.getString(index);// 区域名称

		index = c.getColumnIndex(SORTCODE);
		// getInt returns a primitive that is boxed into sortCode, so after doInit the field is
		// never null, even though setSortCode accepts null.
		sortCode = c.getInt(index);// 排序代码

		index = c.getColumnIndex(MEMO);
		memo = c.getString(index);// 备注

		index = c.getColumnIndex(CODE);
		code = c.getString(index);// 区域自定义代码
	}

}
