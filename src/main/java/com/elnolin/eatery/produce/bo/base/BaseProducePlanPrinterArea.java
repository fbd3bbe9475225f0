/*
 * Maps a PRODUCEPLANPRINTERAREA row, which pairs an area id with a produce plan printer id, to
 * this object and back on top of Base. processContentValues and doInit use the same two column
 * constants, and getTableName names the table.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
* @描述 PRODUCEPLANPRINTERAREA表对应的基础类
*/
public abstract class BaseProducePlanPrinterArea extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "PRODUCEPLANPRINTERAREA";

    /**
     * Both columns hold ids of other records as plain Strings; nothing here checks that they exist
     * or that a pair is unique.
     */
    public static final String AREAID = "AREAID";
    public static final String PRODUCEPLANPRINTERID = "PRODUCEPLANPRINTERID";

    /** areaId */
    private String areaId;
    /** producePlanPrinterId */
    private String producePlanPrinterId;

    /**
     * 获取areaId
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 设置areaId
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * 获取producePlanPrinterId
     */
    public String getProducePlanPrinterId() {
        return producePlanPrinterId;
    }

    /**
     * 设置producePlanPrinterId
     */
    public void setProducePlanPrinterId(String producePlanPrinterId) {
        this.producePlanPrinterId = producePlanPrinterId;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes both id fields under their column names.
        put(values, AREAID, areaId);
        put(values, PRODUCEPLANPRINTERID, producePlanPrinterId);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads both ids from the cursor's current row after super.doInit; the cursor must include
     * both columns, because getColumnIndex returns -1 for a missing name.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        areaId = c.getString(c.getColumnIndex(AREAID));
        producePlanPrinterId = c.getString(c.getColumnIndex(PRODUCEPLANPRINTERID));
    }

}
