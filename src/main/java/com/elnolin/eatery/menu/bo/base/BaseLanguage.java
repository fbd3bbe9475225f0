/*
 * Maps a LANGUAGE row that holds only a name. processContentValues writes the name under NAME,
 * doInit reads it back by that same column after the inherited columns, and getTableName returns
 * the table name.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 语言
 */
public abstract class BaseLanguage extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //名称
    private String name;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "LANGUAGE";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // The single column is keyed by NAME, the same constant doInit uses to read it.
        put(cv, NAME, this.name);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        super.doInit(c);
        // Looked up by column name, so the cursor's projection must include NAME alongside the
        // inherited columns.
        this.name = c.getString(c.getColumnIndex(NAME));
    }

}
