/*
 * Maps a row of the REPLACEPRINTER table, which links an origin id to a replace id, between this
 * object and Android's ContentValues and Cursor. Writing goes through processContentValues and
 * reading through doInit. Both paths are keyed by the ORIGINID and REPLACEID constants, so a
 * renamed constant changes the column used on both.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 替换打印机表
 */

public abstract class BaseReplacePrinter extends Base {
    public static final String TABLE_NAME = "REPLACEPRINTER";
    private static final long serialVersionUID = 1L;

    public static final String ORIGINID = "ORIGINID";

    private String originId;


    public static final String REPLACEID = "REPLACEID";

    private String replaceId;

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getReplaceId() {
        return replaceId;
    }

    public void setReplaceId(String replaceId) {
        this.replaceId = replaceId;
    }

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, ORIGINID, this.originId);
        put(contentValues, REPLACEID, this.replaceId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // Inherited fields are read before the two ids; each lookup finds its column by name, so
        // the column order in the query does not matter.
        super.doInit(cursor);
        this.originId = cursor.getString(cursor.getColumnIndex(ORIGINID));
        this.replaceId = cursor.getString(cursor.getColumnIndex(REPLACEID));
    }

}
