/*
 * Maps one row of the RESERVESEAT table, a seating area offered for reservation, to a Java object
 * and back. processContentValues writes the nine fields under their column constants, doInit reads
 * the same columns from the cursor's current row after the parent's doInit, and getTableName names
 * the table. The constants, the put lines and the read lines must change together.
 */
package com.elnolin.eatery.reserve.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 预定座区BO的基类
 */
public abstract class BaseReserveSeat extends Base {

    /**表名*/
    public static final String TABLE_NAME = "RESERVESEAT";

    /**字段名*/
    public static final String SEATKIND = "SEATKIND";
    public static final String NAME = "NAME";
    public static final String MINNUM = "MINNUM";
    public static final String MAXNUM = "MAXNUM";
    public static final String SEATNUMBER = "SEATNUMBER";
    public static final String RESERVEAMOUNT = "RESERVEAMOUNT";
    public static final String SORTCODE = "SORTCODE";
    public static final String RESERVETIMEID = "RESERVETIMEID";
    public static final String MEMO = "MEMO";

    /**序列化ID*/
    private static final long serialVersionUID = 1L;

    /**座区种类*/
    private Short seatKind;

    /**座区名称*/
    private String name;

    /**
     * minNum and maxNum are set and stored independently; this class does not keep minNum at or
     * below maxNum, so any such rule is left to callers.
     */
    private Integer minNum;

    private Integer maxNum;

    /**座位数目*/
    private Integer seatNumber;

    /**预定金额*/
    private Double reserveAmount;

    /**排序*/
    private Integer sortCode;

    /**reservetime外键*/
    private String reserveTimeId;

    /**备注*/
    private String memo;

    public Short getSeatKind() {
        return seatKind;
    }

    public void setSeatKind(Short seatKind) {
        this.seatKind = seatKind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMinNum() {
        return minNum;
    }

    public void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public Integer getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(Integer seatNumber) {
        this.seatNumber = seatNumber;
    }

    public Double getReserveAmount() {
        return reserveAmount;
    }

    public void setReserveAmount(Double reserveAmount) {
        this.reserveAmount = reserveAmount;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    /**
     * reserveTimeId is kept as a string and is not resolved to a RESERVETIME row in this class.
     */
    public String getReserveTimeId() {
        return reserveTimeId;
    }

    public void setReserveTimeId(String reserveTimeId) {
        this.reserveTimeId = reserveTimeId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Fields go to put unchanged, nulls included, in the same order as the column constants.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, SEATKIND, seatKind);
        put(values, NAME, name);
        put(values, MINNUM, minNum);
        put(values, MAXNUM, maxNum);
        put(values, SEATNUMBER, seatNumber);
        put(values, RESERVEAMOUNT, reserveAmount);
        put(values, SORTCODE, sortCode);
        put(values, RESERVETIMEID, reserveTimeId);
        put(values, MEMO, memo);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        // The parent's doInit reads the same cursor row first; getColumnIndex returns -1 for any
        // column the query did not select.
        super.doInit(c);
        // getShort, getInt and getDouble return primitives that are autoboxed, so seatKind,
        // minNum, maxNum, seatNumber, reserveAmount and sortCode are never null after doInit.
        this.seatKind = c.getShort(c.getColumnIndex(SEATKIND));
        this.name = c.getString(c.getColumnIndex(NAME));
        this.minNum = c.getInt(c.getColumnIndex(MINNUM));
        this.maxNum = c.getInt(c.getColumnIndex(MAXNUM));
        this.seatNumber = c.getInt(c.getColumnIndex(SEATNUMBER));
        this.reserveAmount = c.getDouble(c.getColumnIndex(RESERVEAMOUNT));
        // sortCode is only loaded here as an int; no ordering is applied by this class.
        this.sortCode = c.getInt(c.getColumnIndex(SORTCODE));
        this.reserveTimeId = c.getString(c.getColumnIndex(RESERVETIMEID));
        this.memo = c.getString(c.getColumnIndex(MEMO));

    }
}
