/*
 * Maps a row of the CONFIG table, made of a configuration item id and its value, to and from
 * ContentValues and a Cursor through two overridden Base hooks, with the column constants as the
 * shared keys.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 基础配置表
 */
public abstract class BaseConfig extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "CONFIG";

    public static final String CONFIGITEMID = "CONFIGITEMID";

    /**
     * The value field lives in a column named VAL, not VALUE, so queries and ContentValues keys
     * must use this constant rather than the field name.
     */
    public static final String VALUE = "VAL";

    /**
     * configItemId
     */
    private String configItemId;

    /**
     * value
     */
    private String value;


    /**
     * @return the configItemId
     */
    public String getConfigItemId() {
        return this.configItemId;
    }

    /**
     * @param configItemId 要设置的configItemId
     */
    public void setConfigItemId(String configItemId) {
        this.configItemId = configItemId;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @param value 要设置的value
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, CONFIGITEMID, configItemId);
        put(contentValues, VALUE, value);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads by column name after the superclass has read its own columns, so the cursor must
     * select CONFIGITEMID and VAL; their order in the query does not matter.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        configItemId = cursor.getString(cursor.getColumnIndex(CONFIGITEMID));
        value = cursor.getString(cursor.getColumnIndex(VALUE));
    }

}
