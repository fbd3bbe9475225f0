/*
 * Abstract mapping of a record in table DOCUMENTINFO2. It holds area, printer, point and order
 * identifiers; printer and point names; current and former seat and area names; a bill type, a
 * commit time, an index and a print file name. processContentValues puts all fourteen fields into
 * a ContentValues under the matching constants. doInit reads the same fourteen columns from the
 * cursor's current row after the superclass has received the cursor. Adding a column means a new
 * constant, field, accessor pair, put line and read line.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseDocumentInfo2 extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "DOCUMENTINFO2";
    /**
     * These names serve as both write keys and read lookups. getColumnIndex returns -1 for a name
     * the cursor lacks, so each must exist in the query's projection.
     */
    public static final String AREAID = "AREAID";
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


    //区域标识
    private String areaId;
    //单据类型
    private String billType;
    //打印机标识
    private String printId;
    //打印机名
    private String printName;
    //点位标识
    private String pointId;
    //点位名
    private String pointName;
    //提交时间
    private Long commitTime;
    //原来的座位名
    private String oldSeatName;
    //座位名
    private String seatName;
    //原来的区域名
    private String oldAreaName;
    //区域名
    private String areaName;
    //订单标识
    private String orderId;
    //序号
    private Integer idx;
    //单据文件名
    private String printFileName;


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }


    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }


    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }


    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }


    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }


    public Long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(Long commitTime) {
        this.commitTime = commitTime;
    }


    public String getOldSeatName() {
        return oldSeatName;
    }

    public void setOldSeatName(String oldSeatName) {
        this.oldSeatName = oldSeatName;
    }


    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }


    public String getOldAreaName() {
        return oldAreaName;
    }

    public void setOldAreaName(String oldAreaName) {
        this.oldAreaName = oldAreaName;
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }


    public String getPrintFileName() {
        return printFileName;
    }

    public void setPrintFileName(String printFileName) {
        this.printFileName = printFileName;
    }


    /**
     * Every field is passed to put, including any still null; how a null value is handled is
     * decided by the inherited put helper.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, AREAID, this.areaId);
        put(contentValues, BILLTYPE, this.billType);
        put(contentValues, PRINTID, this.printId);
        put(contentValues, PRINTNAME, this.printName);
        put(contentValues, POINTID, this.pointId);
        put(contentValues, POINTNAME, this.pointName);
        put(contentValues, COMMITTIME, this.commitTime);
        put(contentValues, OLDSEATNAME, this.oldSeatName);
        put(contentValues, SEATNAME, this.seatName);
        put(contentValues, OLDAREANAME, this.oldAreaName);
        put(contentValues, AREANAME, this.areaName);
        put(contentValues, ORDERID, this.orderId);
        put(contentValues, IDX, this.idx);
        put(contentValues, PRINTFILENAME, this.printFileName);

    }

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must first move it to a valid
     * position. The superclass receives the same cursor before any field here is set.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
        this.billType = cursor.getString(cursor.getColumnIndex(BILLTYPE));
        this.printId = cursor.getString(cursor.getColumnIndex(PRINTID));
        this.printName = cursor.getString(cursor.getColumnIndex(PRINTNAME));
        this.pointId = cursor.getString(cursor.getColumnIndex(POINTID));
        this.pointName = cursor.getString(cursor.getColumnIndex(POINTNAME));
        // commitTime and idx are filled from primitive getLong and getInt results that are boxed,
        // so they are never null after a read. idx must fit a 32-bit int to round-trip.
        this.commitTime = cursor.getLong(cursor.getColumnIndex(COMMITTIME));
        // Former and current seat and area names come from separate columns, and nothing in this
        // class keeps each pair related.
        this.oldSeatName = cursor.getString(cursor.getColumnIndex(OLDSEATNAME));
        this.seatName = cursor.getString(cursor.getColumnIndex(SEATNAME));
        this.oldAreaName = cursor.getString(cursor.getColumnIndex(OLDAREANAME));
        this.areaName = cursor.getString(cursor.getColumnIndex(AREANAME));
        this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        this.idx = cursor.getInt(cursor.getColumnIndex(IDX));
        // Fields are changed only by the assignments in this method, so a column added to
        // processContentValues without a read here leaves that field at its previous value.
        this.printFileName = cursor.getString(cursor.getColumnIndex(PRINTFILENAME));


    }


}
