/*
 * Maps a ROLE table row to an object that holds only a name. processContentValues writes the name
 * under the NAME column, and doInit reads it back from a Cursor after the inherited columns are
 * read.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseRole extends Base {
    public static final String NAME = "NAME";
    public static final String TABLE_NAME = "ROLE";
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, NAME, name);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        name = cursor.getString(cursor.getColumnIndex(NAME));
    }

}
