/*
 * Maps one row of the DOCUMENTINFO table to a plain Java object and back, as an abstract subclass
 * of Base. To save, processContentValues copies every field into a ContentValues keyed by the
 * column-name constants declared here. To load, doInit lets Base read its own columns first, then
 * pulls each field from the Cursor's current row using the same constants. Those constants are the
 * only link between the two directions; the getters and setters just expose the fields in between.
 * Being abstract, the class is only instantiated through a subclass.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseDocumentInfo extends Base
{

    private static final long serialVersionUID = 1L;
    
    public static final String TABLE_NAME = "DOCUMENTINFO";
    
    /**
     * Each column name is used twice: as the ContentValues key in processContentValues and as the
     * getColumnIndex lookup in doInit. Renaming a constant changes both the write and the read at
     * once, and the new name must still match a real column of the table.
     */
    public static final String OLDORDERID = "OLDORDERID";
    public static final String ACTION = "ACTION";
    public static final String SEATID = "SEATID";
    public static final String OLDSEATID = "OLDSEATID";
    public static final String POINTDETAILID = "POINTDETAILID";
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
    public static final String ISCONTINUE = "ISCONTINUE";

    /**
     * The fields are boxed so they can be null before anything sets them. doInit fills the numeric
     * ones from primitive Cursor getters, though, so after a load action, commitTime, idx and
     * isContinue are never null, even if null was stored.
     */
    private String oldOrderId;
    private Short action;
    private String seatId;
    private String oldSeatId;
    private String pointDetailId;
    private String areaId;
    private String billType;
    private String printId;
    private String printName;
    private String pointId;
    private String pointName;
    private Long commitTime;
    private String oldSeatName;
    private String seatName;
    private String oldAreaName;
    private String areaName;
    private String orderId;
    private Integer idx;
    private String printFileName;
    private Short isContinue;

    public String getOldOrderId() {
        return oldOrderId;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public Short getAction() {
        return action;
    }

    public void setAction(Short action) {
        this.action = action;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getOldSeatId() {
        return oldSeatId;
    }

    public void setOldSeatId(String oldSeatId) {
        this.oldSeatId = oldSeatId;
    }

    public String getPointDetailId() {
        return pointDetailId;
    }

    public void setPointDetailId(String pointDetailId) {
        this.pointDetailId = pointDetailId;
    }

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

    public Short getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(Short isContinue) {
        this.isContinue = isContinue;
    }

    /**
     * Writes all twenty fields into cv through the inherited put helper, one call per column. A
     * field added to the class must be added here and in doInit, or it is silently neither stored
     * nor loaded.
     */
    @Override
    protected void processContentValues(ContentValues cv) {
        put(cv, OLDORDERID, oldOrderId);
        put(cv, ACTION, action);
        put(cv, SEATID, seatId);
        put(cv, OLDSEATID, oldSeatId);
        put(cv, POINTDETAILID, pointDetailId);
        put(cv, AREAID, areaId);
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
    }

    /**
     * Returns the static constant, so every instance reports the same table that callers can also
     * reach as BaseDocumentInfo.TABLE_NAME.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Fills the fields from the cursor's current row. The cursor must already be positioned on a
     * row. getColumnIndex returns -1 for a name missing from the cursor's projection, so the query
     * that produced c has to select every column listed above, not just a subset.
     */
    @Override
    protected void doInit(Cursor c) {
        // Runs first so the state Base owns is loaded before the subclass fields. The lines after
        // it can be in any order, because each reads its own column.
        super.doInit(c);
        this.oldOrderId = c.getString(c.getColumnIndex(OLDORDERID));
        // getShort returns a primitive short that is autoboxed into the Short field, so the value
        // read here can never be null.
        this.action = c.getShort(c.getColumnIndex(ACTION));
        this.seatId = c.getString(c.getColumnIndex(SEATID));
        this.oldSeatId = c.getString(c.getColumnIndex(OLDSEATID));
        this.pointDetailId = c.getString(c.getColumnIndex(POINTDETAILID));
        this.areaId = c.getString(c.getColumnIndex(AREAID));
        this.billType = c.getString(c.getColumnIndex(BILLTYPE));
        this.printId = c.getString(c.getColumnIndex(PRINTID));
        this.printName = c.getString(c.getColumnIndex(PRINTNAME));
        this.pointId = c.getString(c.getColumnIndex(POINTID));
        this.pointName = c.getString(c.getColumnIndex(POINTNAME));
        // Same for commitTime. The primitive long from getLong is boxed, so a null saved through
        // setCommitTime(null) does not come back as null.
        this.commitTime = c.getLong(c.getColumnIndex(COMMITTIME));
        this.oldSeatName = c.getString(c.getColumnIndex(OLDSEATNAME));
        this.seatName = c.getString(c.getColumnIndex(SEATNAME));
        this.oldAreaName = c.getString(c.getColumnIndex(OLDAREANAME));
        this.areaName = c.getString(c.getColumnIndex(AREANAME));
        this.orderId = c.getString(c.getColumnIndex(ORDERID));
        // idx comes back through getInt and is therefore a non-null Integer after loading.
        this.idx = c.getInt(c.getColumnIndex(IDX));
        this.printFileName = c.getString(c.getColumnIndex(PRINTFILENAME));
        // isContinue follows the same primitive-then-box path as action above.
        this.isContinue = c.getShort(c.getColumnIndex(ISCONTINUE));
    }
}
