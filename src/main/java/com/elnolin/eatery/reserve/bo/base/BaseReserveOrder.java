/*
 * Maps one row of the RESERVEORDER table, which pairs a reservation with a seat, to a Java object
 * and back. processContentValues writes the eight fields under their column constants, doInit
 * reads the same columns from the cursor's current row after the parent's doInit, and getTableName
 * names the table. A column added here needs its constant, put line and read line kept in step.
 */
package com.elnolin.eatery.reserve.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 预定餐号关联BO的基类
 */
public abstract class BaseReserveOrder extends Base {

    /**表名*/
    public static final String TABLE_NAME = "RESERVEORDER";

    /**字段名*/
    public static final String SEATID = "SEATID";
    public static final String RESERVEID = "RESERVEID";
    public static final String PEOPLECOUNT = "PEOPLECOUNT";
    public static final String MEMO = "MEMO";
    public static final String STATUS = "STATUS";
    public static final String ADVANCEPAY = "ADVANCEPAY";
    public static final String RESERVESTATUS = "RESERVESTATUS";
    public static final String SEATKINDID = "SEATKINDID";

    /**序列化ID*/
    private static final long serialVersionUID = 1L;

    /**
     * seatId and seatKindId are plain strings read with getString; nothing in this class checks
     * that they refer to existing rows.
     */
    private String seatId;

    /**预定id*/
    private String reserveId;

    /**预计人数*/
    private Integer peopleCount;

    /**备注*/
    private String memo;

    /**状态*/
    private Short status;

    /**预付款*/
    private Double advancePay;

    /**进餐状态*/
    private Short reserveStatus;

    private String  seatKindId;

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getReserveId() {
        return reserveId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(Short reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public Double getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(Double advancePay) {
        this.advancePay = advancePay;
    }

    public String getSeatKindId() {
        return seatKindId;
    }

    public void setSeatKindId(String seatKindId) {
        this.seatKindId = seatKindId;
    }

    /**
     * Every field is passed to put as it stands, nulls included, so the parent's helper decides
     * how an unset field is written.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, SEATID, seatId);
        put(values, RESERVEID, reserveId);
        put(values, PEOPLECOUNT, peopleCount);
        put(values, MEMO, memo);
        put(values, STATUS, status);
        put(values, ADVANCEPAY, advancePay);
        put(values, RESERVESTATUS, reserveStatus);
        put(values, SEATKINDID, seatKindId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        // getColumnIndex returns -1 for a column the cursor does not select, so the query must
        // include all eight columns.
        this.seatId = c.getString(c.getColumnIndex(SEATID));
        this.reserveId = c.getString(c.getColumnIndex(RESERVEID));
        // peopleCount, status, advancePay and reserveStatus are read through primitive getters and
        // autoboxed, so after doInit they are never null even where the column is.
        this.peopleCount = c.getInt(c.getColumnIndex(PEOPLECOUNT));
        this.memo = c.getString(c.getColumnIndex(MEMO));
        this.status = c.getShort(c.getColumnIndex(STATUS));
        this.advancePay = c.getDouble(c.getColumnIndex(ADVANCEPAY));
        this.reserveStatus = c.getShort(c.getColumnIndex(RESERVESTATUS));
        this.seatKindId = c.getString(c.getColumnIndex(SEATKINDID));

    }
}
