/*
 * Maps one row of the MENUBALANCE table to a bean and back. doInit fills the four fields from a
 * Cursor positioned on a row, and processContentValues copies them into ContentValues under the
 * same column constants, so what is written is what a later read finds. getTableName tells the
 * inherited Base code which table these values belong to.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMenuBalance extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "MENUBALANCE";
    public static final String MENUID = "MENUID";
    public static final String CALMODE = "CALMODE";
    public static final String BALANCENUM = "BALANCENUM";
    public static final String BALANCEMODE = "BALANCEMODE";


    private String menuId;
    private Short calMode;
    private Double balanceNum;
    private Short balanceMode;


    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public Short getCalMode() {
        return calMode;
    }

    public void setCalMode(Short calMode) {
        this.calMode = calMode;
    }

    public Double getBalanceNum() {
        return balanceNum;
    }

    public void setBalanceNum(Double balanceNum) {
        this.balanceNum = balanceNum;
    }

    public Short getBalanceMode() {
        return balanceMode;
    }

    public void setBalanceMode(Short balanceMode) {
        this.balanceMode = balanceMode;
    }

    /**
     * Hands each field to the inherited put helper, keyed by its column constant. A new field must
     * be added here and in doInit under the same key, or it will be saved but not loaded, or the
     * reverse.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, MENUID, menuId);
        put(contentValues, CALMODE, calMode);
        put(contentValues, BALANCENUM, balanceNum);
        put(contentValues, BALANCEMODE, balanceMode);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
        // getShort and getDouble return primitives, so calMode and balanceNum never come back null
        // from a read, even where the column holds NULL; the boxed field gets whatever value the
        // cursor yields.
        this.calMode = cursor.getShort(cursor.getColumnIndex(CALMODE));
        this.balanceNum = cursor.getDouble(cursor.getColumnIndex(BALANCENUM));
        this.balanceMode = cursor.getShort(cursor.getColumnIndex(BALANCEMODE));
    }

}
