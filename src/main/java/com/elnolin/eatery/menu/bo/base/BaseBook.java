/*
 * Maps one row of the BOOK table to an object and back, carrying a name, a memo and an isReserve
 * value. processContentValues copies the three fields into a ContentValues under the column-name
 * constants, and doInit reads them back from a Cursor by the same constants. A column renamed in
 * one place must therefore be renamed in both. getTableName returns the table these columns belong
 * to.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 菜牌
 */
public abstract class BaseBook extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //名称
    private String name;

    //备注
    private String memo;

    //是否是预点菜
    private Short isReserve;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Short getIsReserve() {
        return this.isReserve;
    }

    public void setIsReserve(Short isReserve) {
        this.isReserve = isReserve;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "BOOK";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";
    /***
     * field name:memo
     */
    public static final String MEMO = "MEMO";
    /***
     * field name:isReserve
     */
    public static final String ISRESERVE = "ISRESERVE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // Each value is keyed by its column-name constant, so the order of these put calls has no
        // effect on the resulting ContentValues.
        put(cv, NAME, this.name);
        put(cv, MEMO, this.memo);
        put(cv, ISRESERVE, this.isReserve);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // The inherited columns are loaded first by super.doInit; the fields below are then looked
        // up by name, so their position in the cursor's projection does not matter.
        super.doInit(c);
        this.name = c.getString(c.getColumnIndex(NAME));
        this.memo = c.getString(c.getColumnIndex(MEMO));
        // getShort returns a primitive that is boxed here, so after doInit isReserve is never
        // null, even though setIsReserve accepts null.
        this.isReserve = c.getShort(c.getColumnIndex(ISRESERVE));
    }

}
