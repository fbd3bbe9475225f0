/*
 * Represents one ORDEROPERINFO row linking an order to a seat, with a numeric seat code and a head
 * count. Fields go into ContentValues in processContentValues and come back from a Cursor in
 * doInit, both keyed by the same column constants.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 操作的座位记录
 */
public abstract class BaseOrderOperInfo extends Base {

    /** 表名称 */
    public static final String TABLE_NAME = "ORDEROPERINFO";

    private static final long serialVersionUID = 1L;

    /** 字段名称，单ID */
    public static final String ORDERID = "ORDERID";
    /** 字段名称，座位码 */
    public static final String CODE = "CODE";
    /** 字段名称，座位ID */
    public static final String SEATID = "SEATID";
    /** 字段名称，人数 */
    public static final String PEOPLECOUNT = "PEOPLECOUNT";

    private String orderId;
    /**
     * The seat code is held as a number, separate from the string seatId.
     */
    private Integer code;
    private String seatId;
    /**
     * Starts at 0 rather than null, so an object that never calls setPeopleCount writes 0 people.
     * Calling setPeopleCount(null) still replaces it with null.
     */
    private Integer peopleCount = 0;

    /**
     * 获取单ID, 该字段映射的字段为ORDERID
     *
     * @return String
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取座位码
     *
     * @return Integer
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 设置座位码
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * 获取座位ID, 该字段映射的字段为SEATID
     *
     * @return String
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * 设置座位ID
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     * 获取人数
     *
     * @return Integer
     */
    public Integer getPeopleCount() {
        return peopleCount;
    }

    /**
     * 设置人数
     */
    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    /**
     * All four fields are put. peopleCount goes in as 0 unless it was changed.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, ORDERID, orderId);
        put(values, CODE, code);
        put(values, SEATID, seatId);
        put(values, PEOPLECOUNT, peopleCount);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads by column name after the base initialisation. code and peopleCount come from getInt
     * and so are never null afterwards, while the two IDs come from getString.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // 直接设置列
        orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        code = cursor.getInt(cursor.getColumnIndex(CODE));
        seatId = cursor.getString(cursor.getColumnIndex(SEATID));
        peopleCount = cursor.getInt(cursor.getColumnIndex(PEOPLECOUNT));
    }

}
