/*
 * Maps one row of the DEPARTMENT table to five fields and back. processContentValues puts each
 * field under its column constant. doInit reads the same five columns from a Cursor after Base has
 * loaded its own, so any column added to one method must be added to the other.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 *
 * 部门BO
 */
public abstract class BaseDepartment extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "DEPARTMENT";

	public static final String PARENTID = "PARENTID";

	public static final String NAME = "NAME";

	public static final String SPELL = "SPELL";

	public static final String CODE = "CODE";

	public static final String SORTCODE = "SORTCODE";

	private String parentId;

	private String name;

	private String spell;

	private String code;

	private Integer sortCode;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, PARENTID, parentId);
		put(cv, NAME, name);
		put(cv, SPELL, spell);
		put(cv, CODE, code);
		put(cv, SORTCODE, sortCode);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// The parent class loads its columns first. Each name below must be present in the cursor,
		// because getColumnIndex returns -1 otherwise.
		super.doInit(c);
		parentId = c.getString(c.getColumnIndex(PARENTID));
		name = c.getString(c.getColumnIndex(NAME));
		spell = c.getString(c.getColumnIndex(SPELL));
		code = c.getString(c.getColumnIndex(CODE));
		// getInt returns a primitive, so sortCode is never null after loading, even if it was null
		// when saved.
		sortCode = c.getInt(c.getColumnIndex(SORTCODE));
	}
}
