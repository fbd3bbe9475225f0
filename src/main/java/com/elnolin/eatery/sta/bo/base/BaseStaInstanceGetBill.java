/*
 * Maps one row of the STAINSTANCEGETBILL table to a Base entity holding a kitchen point, a time, a
 * menu item and three quantities. processContentValues copies every field into a ContentValues
 * keyed by the column constants, and doInit reads the same columns back from a Cursor. The
 * constants are the only link between the object and the table, so both methods must list the same
 * six columns.
 */
package com.elnolin.eatery.sta.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 上下菜实收实耗表 BaseStaInstanceGetBill.java
 */
public abstract class BaseStaInstanceGetBill extends Base {

    public static final String TABLE_NAME = "STAINSTANCEGETBILL";

    /**
     * Each column constant is used both when writing and when reading, so changing a value renames
     * the column for both directions.
     */
    public static final String PANTRYPOINTID = "PANTRYPOINTID";
    public static final String CURRDATE = "CURRDATE";
    public static final String MENUID = "MENUID";
    public static final String NUM = "NUM";
    public static final String ACCOUNTNUM = "ACCOUNTNUM";
    public static final String CONSUME = "CONSUME";

    private static final long serialVersionUID = 1L;

    //厨房点：厨房点ID
    private String pantryPointId;
    //时间：下菜时间
    private Date currDate;
    //实物信息ID：实物信息ID
    private String menuId;
    //实收数量：实收数量
    private Double num;
    //账面数量：账面数量
    private Double accountNum;
    //耗量：耗量
    private Double consume;

    public String getPantryPointId() {
        return pantryPointId;
    }

    public void setPantryPointId(String pantryPointId) {
        this.pantryPointId = pantryPointId;
    }

    public Date getCurrDate() {
        return currDate;
    }

    public void setCurrDate(Date currDate) {
        this.currDate = currDate;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public Double getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(Double accountNum) {
        this.accountNum = accountNum;
    }

    public Double getConsume() {
        return consume;
    }

    public void setConsume(Double consume) {
        this.consume = consume;
    }

    @Override
    protected void processContentValues(ContentValues values) {
        put(values, PANTRYPOINTID, pantryPointId);
        put(values, CURRDATE, currDate);
        put(values, MENUID, menuId);
        put(values, NUM, num);
        put(values, ACCOUNTNUM, accountNum);
        put(values, CONSUME, consume);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        // Base's own loading runs first. The reads after it use the cursor's current row and find
        // each column by name, so column order in the table does not matter.
        super.doInit(c);
        pantryPointId = c.getString(c.getColumnIndex(PANTRYPOINTID));
        // CURRDATE is read as a long count of epoch milliseconds and wrapped in a Date, so the
        // stored value must have that form.
        currDate = new Date(c.getLong(c.getColumnIndex(CURRDATE)));
        menuId = c.getString(c.getColumnIndex(MENUID));
        // getDouble returns a primitive that is boxed here. After loading, num, accountNum and
        // consume are never null, even though their setters accept null.
        num = c.getDouble(c.getColumnIndex(NUM));
        accountNum = c.getDouble(c.getColumnIndex(ACCOUNTNUM));
        consume = c.getDouble(c.getColumnIndex(CONSUME));
    }

}
