/*
 * Maps one row of the DOCUMENTINFOTIMER table to a Java object and back, following the same
 * pattern as the DOCUMENTINFO mapping: processContentValues writes each field under its column
 * constant, and doInit reads them back after Base has loaded its own columns. It carries the
 * print, point, seat, area, order, index and continuation columns of that table, without the
 * old-order, action, seat-id, old-seat-id, point-detail-id and area-id columns, and it adds an
 * OPTYPE column. The constants are separate from the DOCUMENTINFO ones even where the strings
 * match. Changing one class does not change the other.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseDocumentInfoTimer extends Base {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by getTableName, so instances of subclasses are stored in and loaded from
     * DOCUMENTINFOTIMER rather than DOCUMENTINFO.
     */
    public static final String TABLE_NAME = "DOCUMENTINFOTIMER";

    /**
     * Each name serves as both the write key and the read lookup. It must exist as a column in
     * DOCUMENTINFOTIMER and be selected by any query whose cursor is passed to doInit.
     */
    public static final String BILLTYPE = "BILLTYPE";
    public static final String PRINTID = "PRINTID";
    public static final String PRINTNAME = "PRINTNAME";
    public static final String POINTID = "POINTID";
    public static final String POINTNAME = "POINTNAME";
    public static final String COMMITTIME = "COMMITTIME";
    public static final String OLDSEATNAME = "OLDSEATNAME";
    public static final String SEATNAME = "SEATNAME";
    public static final String OLDAREANAME = "OLDAREANAME";
    public static final String AREANAME = "AREANAME";
    public static final String ORDERID = "ORDERID";
    public static final String IDX = "IDX";
    public static final String PRINTFILENAME = "PRINTFILENAME";
    public static final String ISCONTINUE = "ISCONTINUE";
    public static final String OPTYPE = "OPTYPE";

    /**
     * Boxed so they can start out null. After doInit, the numeric fields commitTime, idx,
     * isContinue and opType always hold a value, because they are read through primitive getters.
     */
    private String             billType;
    private String             printId;
    private String             printName;
    private String             pointId;
    private String             pointName;
    private Long               commitTime;
    private String             oldSeatName;
    private String             seatName;
    private String             oldAreaName;
    private String             areaName;
    private String             orderId;
    private Integer            idx;
    private String             printFileName;
    private Short              isContinue;
    private Integer            opType;

    public String getBillType() {
        return billType;
    }

    public void setBillType(String aBillType) {
        billType = aBillType;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String aPrintId) {
        printId = aPrintId;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String aPrintName) {
        printName = aPrintName;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String aPointId) {
        pointId = aPointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String aPointName) {
        pointName = aPointName;
    }

    public Long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(Long aCommitTime) {
        commitTime = aCommitTime;
    }

    public String getOldSeatName() {
        return oldSeatName;
    }

    public void setOldSeatName(String aOldSeatName) {
        oldSeatName = aOldSeatName;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String aSeatName) {
        seatName = aSeatName;
    }

    public String getOldAreaName() {
        return oldAreaName;
    }

    public void setOldAreaName(String aOldAreaName) {
        oldAreaName = aOldAreaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String aAreaName) {
        areaName = aAreaName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String aOrderId) {
        orderId = aOrderId;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer aIdx) {
        idx = aIdx;
    }

    public String getPrintFileName() {
        return printFileName;
    }

    public void setPrintFileName(String aPrintFileName) {
        printFileName = aPrintFileName;
    }

    public Short getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(Short aIsContinue) {
        isContinue = aIsContinue;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer aOpType) {
        opType = aOpType;
    }

    /**
     * Emits fifteen entries, one per field. Keep this list, the constants and doInit in step when
     * adding or removing a column, since nothing checks that they match.
     */
    @Override
    protected void processContentValues(ContentValues cv) {
        put(cv, BILLTYPE, billType);
        put(cv, PRINTID, printId);
        put(cv, PRINTNAME, printName);
        put(cv, POINTID, pointId);
        put(cv, POINTNAME, pointName);
        put(cv, COMMITTIME, commitTime);
        put(cv, OLDSEATNAME, oldSeatName);
        put(cv, SEATNAME, seatName);
        put(cv, OLDAREANAME, oldAreaName);
        put(cv, AREANAME, areaName);
        put(cv, ORDERID, orderId);
        put(cv, IDX, idx);
        put(cv, PRINTFILENAME, printFileName);
        put(cv, ISCONTINUE, isContinue);
        put(cv, OPTYPE, opType);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Loads from the cursor's current row. A column absent from the projection makes
     * getColumnIndex return -1, so every constant above must be present in the query.
     */
    @Override
    protected void doInit(Cursor c) {
        // Must come before the field reads so that Base's own columns are populated first. The
        // remaining reads are independent of each other.
        super.doInit(c);
        this.billType = c.getString(c.getColumnIndex(BILLTYPE));
        this.printId = c.getString(c.getColumnIndex(PRINTID));
        this.printName = c.getString(c.getColumnIndex(PRINTNAME));
        this.pointId = c.getString(c.getColumnIndex(POINTID));
        this.pointName = c.getString(c.getColumnIndex(POINTNAME));
        this.commitTime = c.getLong(c.getColumnIndex(COMMITTIME));
        this.oldSeatName = c.getString(c.getColumnIndex(OLDSEATNAME));
        this.seatName = c.getString(c.getColumnIndex(SEATNAME));
        this.oldAreaName = c.getString(c.getColumnIndex(OLDAREANAME));
        this.areaName = c.getString(c.getColumnIndex(AREANAME));
        this.orderId = c.getString(c.getColumnIndex(ORDERID));
        this.idx = c.getInt(c.getColumnIndex(IDX));
        this.printFileName = c.getString(c.getColumnIndex(PRINTFILENAME));
        this.isContinue = c.getShort(c.getColumnIndex(ISCONTINUE));
        // opType is read with getInt and boxed, so it is non-null after loading even if it was
        // stored as null.
        this.opType = c.getInt(c.getColumnIndex(OPTYPE));
    }
}
