/*
 * Maps the CODE, NAME and SPELL columns of the MEMBER table onto fields, on top of
 * com.elnolin.bo.BaseEntity. This override of processContentValues puts only these three columns
 * and does not call super. doInit loads the superclass's columns before reading these three from
 * the cursor.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * This extends com.elnolin.bo.BaseEntity, not the BaseEntity in this package.
 */
public abstract class BaseMember extends com.elnolin.bo.BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the column name is declared here. The entity id accessor comes from the superclass, as
	 * Member.getCardEntityPassword shows by calling getEntityId().
	 */
	public static final String ENTITYID = "ENTITYID";
	public static final String TABLE_NAME = "MEMBER";

	public static final String CODE = "CODE";

	public static final String NAME = "NAME";

	public static final String SPELL = "SPELL";

	private String code;

	private String name;

	private String spell;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, CODE, code);
		put(cv, NAME, name);
		put(cv, SPELL, spell);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// Inherited columns load first. CODE, NAME and SPELL must be in the cursor's projection,
		// because getColumnIndex returns -1 otherwise.
		super.doInit(c);
		code = c.getString(c.getColumnIndex(CODE));
		name = c.getString(c.getColumnIndex(NAME));
		spell = c.getString(c.getColumnIndex(SPELL));
	}
}
