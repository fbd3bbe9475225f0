/*
 * Maps a SYSTEMTYPE row holding a numeric type, an entity type id and a name. processContentValues
 * writes the three fields under their column constants, and doInit fills them from a Cursor after
 * the inherited columns are loaded.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseSystemType extends Base {
    public static final String TYPE = "TYPE";
    public static final String ENTITYTYPEID = "ENTITYTYPEID";
    public static final String NAME = "NAME";
    public static final String TABLE_NAME = "SYSTEMTYPE";
    private static final long serialVersionUID = 1L;
    /**
     * Boxed so it can be left unset before a write, but doInit always assigns it from getShort, so
     * a loaded object never holds null here.
     */
    private Short type;
    private String entityTypeId;
    private String name;

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, TYPE, type);
        put(contentValues, ENTITYTYPEID, entityTypeId);
        put(contentValues, NAME, name);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        type = cursor.getShort(cursor.getColumnIndex(TYPE));
        entityTypeId = cursor.getString(cursor.getColumnIndex(ENTITYTYPEID));
        name = cursor.getString(cursor.getColumnIndex(NAME));
    }

}
