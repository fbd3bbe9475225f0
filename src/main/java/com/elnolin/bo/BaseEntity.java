/*
 * Adds an entity ID to stored objects. It writes the ID into the parent's content values and reads
 * it back from the cursor. Both directions use the ENTITYID column name, so renaming that constant
 * changes both the save and load mapping.
 */
package com.elnolin.bo;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public abstract class BaseEntity extends Base implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 实体ID字段名 */
	public static final String ENTITYID = "ENTITYID";

	/** 实体ID:ENTITYID */
	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	@Override
	protected ContentValues getContentValues() {
		ContentValues contentValues = super.getContentValues();
		contentValues.put(ENTITYID, this.entityId);
		return contentValues;
	}

	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// getColumnIndex returns -1 if the cursor lacks ENTITYID, so queries feeding this must
		// select that column.
		this.entityId = cursor.getString(cursor.getColumnIndex(ENTITYID));
	}
}
