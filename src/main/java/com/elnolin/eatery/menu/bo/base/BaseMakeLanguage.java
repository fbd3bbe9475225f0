/*
 * Holds one MAKELANGUAGE row, a name tied to a make id and a language id. processContentValues
 * writes the two ids and the name under their column constants, and doInit reads them back by the
 * same names after the inherited doInit. Both ids are stored as plain text columns, and this class
 * does not check that they match existing rows.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 做法语言
 */
public abstract class BaseMakeLanguage extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //做法id
    private String makeId;

    //语言id
    private String languageId;

    //名称
    private String name;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getMakeId() {
        return this.makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    public String getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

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
    public static final String TABLE_NAME = "MAKELANGUAGE";
    /***
     * field name:makeId
     */
    public static final String MAKEID = "MAKEID";
    /***
     * field name:languageId
     */
    public static final String LANGUAGEID = "LANGUAGEID";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // The two id columns and the name are keyed by constant, so the order of these puts does
        // not affect the written values.
        put(cv, MAKEID, this.makeId);
        put(cv, LANGUAGEID, this.languageId);
        put(cv, NAME, this.name);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // Base columns load first; makeId, languageId and name are then read as text by column
        // name, matching the String values that processContentValues writes.
        super.doInit(c);
        this.makeId = c.getString(c.getColumnIndex(MAKEID));
        this.languageId = c.getString(c.getColumnIndex(LANGUAGEID));
        this.name = c.getString(c.getColumnIndex(NAME));
    }

}
