/*
 * Maps a PRODUCEPLANPRINTER row to this object and back on top of Base. The row links a produce
 * plan id with a printer id and adds a name plus two Short flags. The column constants are the
 * keys both when processContentValues writes ContentValues and when doInit reads a Cursor, and
 * getTableName names the table.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
* @描述 PRODUCEPLANPRINTER表对应的基础类
*/
public abstract class BaseProducePlanPrinter extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "PRODUCEPLANPRINTER";

    /**
     * PRODUCEPLANID and PRINTERID hold ids of other records as plain Strings; nothing in this
     * class checks that they exist.
     */
    public static final String PRODUCEPLANID = "PRODUCEPLANID";
    public static final String PRINTERID = "PRINTERID";
    public static final String NAME = "NAME";
    /**
     * ISCUT and ISFULLAREA are Short flags rather than booleans, and their values are not checked
     * here.
     */
    public static final String ISCUT = "ISCUT";
    public static final String ISFULLAREA = "ISFULLAREA";

    /** producePlanId */
    private String producePlanId;
    /** printerId */
    private String printerId;
    /** name */
    private String name;
    /** isCut */
    private Short isCut;
    /** isFullArea */
    private Short isFullArea;

    /**
     * 获取producePlanId
     */
    public String getProducePlanId() {
        return producePlanId;
    }

    /**
     * 设置producePlanId
     */
    public void setProducePlanId(String producePlanId) {
        this.producePlanId = producePlanId;
    }

    /**
     * 获取printerId
     */
    public String getPrinterId() {
        return printerId;
    }

    /**
     * 设置printerId
     */
    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取isCut
     */
    public Short getIsCut() {
        return isCut;
    }

    /**
     * 设置isCut
     */
    public void setIsCut(Short isCut) {
        this.isCut = isCut;
    }

    /**
     * 获取isFullArea
     */
    public Short getIsFullArea() {
        return isFullArea;
    }

    /**
     * 设置isFullArea
     */
    public void setIsFullArea(Short isFullArea) {
        this.isFullArea = isFullArea;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes all five fields under their column constants; the call order has no effect
        // because ContentValues is keyed by name.
        put(values, PRODUCEPLANID, producePlanId);
        put(values, PRINTERID, printerId);
        put(values, NAME, name);
        put(values, ISCUT, isCut);
        put(values, ISFULLAREA, isFullArea);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Loads from the cursor's current row after super.doInit. getShort returns a primitive, so
     * isCut and isFullArea are never null after loading, even if they were saved as null.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        producePlanId = c.getString(c.getColumnIndex(PRODUCEPLANID));
        printerId = c.getString(c.getColumnIndex(PRINTERID));
        name = c.getString(c.getColumnIndex(NAME));
        isCut = c.getShort(c.getColumnIndex(ISCUT));
        isFullArea = c.getShort(c.getColumnIndex(ISFULLAREA));
    }

}
