/*
 * Describes one PREDOCUMENTINFO row: for an order, the area, seat and ordering-point names, the
 * printer it goes to, a bill type, a commit time, a sequence number, a print file name and a
 * continue-print flag. Old seat and area names are kept beside the current ones.
 * processContentValues copies all fifteen fields under their column constants, and doInit refills
 * them from a Cursor row after the base initialisation, so the two lists must stay in step when a
 * column is added.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BasePreDocumentInfo extends Base {

    /** 表名称 */
    public static final String TABLE_NAME = "PREDOCUMENTINFO";

    /**
     * Fixed serialization id, so field changes do not alter the computed one.
     */
    private static final long serialVersionUID = 1L;

    /** 字段名称，区域ID */
    public static final String AREAID = "AREAID";
    /** 字段名称，单据类型 */
    public static final String BILLTYPE = "BILLTYPE";
    /** 字段名称，打印机Idx */
    public static final String PRINTID = "PRINTID";
    /** 字段名称，打印机名称 */
    public static final String PRINTNAME = "PRINTNAME";
    /** 字段名称，点菜点ID */
    public static final String POINTID = "POINTID";
    /** 字段名称，点菜点名称 */
    public static final String POINTNAME = "POINTNAME";
    /** 字段名称，提交时间 */
    public static final String COMMITTIME = "COMMITTIME";
    /** 字段名称，原始座位名称 */
    public static final String OLDSEATNAME = "OLDSEATNAME";
    /** 字段名称，座位名称 */
    public static final String SEATNAME = "SEATNAME";
    /** 字段名称，原始区域名称 */
    public static final String OLDAREANAME = "OLDAREANAME";
    /** 字段名称，区域名称 */
    public static final String AREANAME = "AREANAME";
    /** 字段名称，加菜单ID */
    public static final String ORDERID = "ORDERID";
    /** 字段名称，序号 */
    public static final String IDX = "IDX";
    /** 字段名称，打印文件名/路径 */
    public static final String PRINTFILENAME = "PRINTFILENAME";
    /** 字段名称，是否续打 */
    public static final String ISCONTINUE = "ISCONTINUE";

    private String areaId;
    /**
     * The bill type is free text, not a numeric code like isContinue.
     */
    private String billType;
    /**
     * Kept and read as a String even though the column comment calls it a printer index.
     */
    private String printId;
    private String printName;
    private String pointId;
    private String pointName;
    /**
     * A Long read back with getLong. The code here does not fix its unit.
     */
    private Long commitTime;
    /**
     * oldSeatName and oldAreaName hold the original names, while seatName and areaName hold the
     * current ones. Both pairs are copied as given and never compared here.
     */
    private String oldSeatName;
    private String seatName;
    private String oldAreaName;
    private String areaName;
    /**
     * Mapped to ORDERID, which the column comment describes as the added-dish order ID.
     */
    private String orderId;
    private Integer idx;
    /**
     * Holds a file name or path as plain text. Nothing here opens or checks the file.
     */
    private String printFileName;
    /**
     * A Short flag rather than a boolean. Only the stored number is kept, and its meaning is left
     * to callers.
     */
    private Short isContinue;

    /**
     * 获取区域ID, 该字段映射的字段为AREAID
     *
     * @return String
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 设置区域ID
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * 获取单据类型, 该字段映射的字段为BILLTYPE
     *
     * @return String
     */
    public String getBillType() {
        return billType;
    }

    /**
     * 设置单据类型
     */
    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * 获取打印机Idx, 该字段映射的字段为PRINTID
     *
     * @return String
     */
    public String getPrintId() {
        return printId;
    }

    /**
     * 设置打印机Idx
     */
    public void setPrintId(String printId) {
        this.printId = printId;
    }

    /**
     * 获取打印机名称, 该字段映射的字段为PRINTNAME
     *
     * @return String
     */
    public String getPrintName() {
        return printName;
    }

    /**
     * 设置打印机名称
     */
    public void setPrintName(String printName) {
        this.printName = printName;
    }

    /**
     * 获取点菜点ID, 该字段映射的字段为POINTID
     *
     * @return String
     */
    public String getPointId() {
        return pointId;
    }

    /**
     * 设置点菜点ID
     */
    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * 获取点菜点名称, 该字段映射的字段为POINTNAME
     *
     * @return String
     */
    public String getPointName() {
        return pointName;
    }

    /**
     * 设置点菜点名称
     */
    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    /**
     * 获取提交时间, 该字段映射的字段为COMMITTIME
     *
     * @return Long
     */
    public Long getCommitTime() {
        return commitTime;
    }

    /**
     * 设置提交时间
     */
    public void setCommitTime(Long commitTime) {
        this.commitTime = commitTime;
    }

    /**
     * 获取原始座位名称, 该字段映射的字段为OLDSEATNAME
     *
     * @return String
     */
    public String getOldSeatName() {
        return oldSeatName;
    }

    /**
     * 设置原始座位名称
     */
    public void setOldSeatName(String oldSeatName) {
        this.oldSeatName = oldSeatName;
    }

    /**
     * 获取座位名称, 该字段映射的字段为SEATNAME
     *
     * @return String
     */
    public String getSeatName() {
        return seatName;
    }

    /**
     * 设置座位名称
     */
    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    /**
     * 获取原始区域名称, 该字段映射的字段为OLDAREANAME
     *
     * @return String
     */
    public String getOldAreaName() {
        return oldAreaName;
    }

    /**
     * 设置原始区域名称
     */
    public void setOldAreaName(String oldAreaName) {
        this.oldAreaName = oldAreaName;
    }

    /**
     * 获取区域名称, 该字段映射的字段为AREANAME
     *
     * @return String
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * 设置区域名称
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 获取加菜单ID, 该字段映射的字段为ORDERID
     *
     * @return String
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置加菜单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取序号, 该字段映射的字段为IDX
     *
     * @return Integer
     */
    public Integer getIdx() {
        return idx;
    }

    /**
     * 设置序号
     */
    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    /**
     * 获取打印文件名/路径, 该字段映射的字段为PRINTFILENAME
     *
     * @return String
     */
    public String getPrintFileName() {
        return printFileName;
    }

    /**
     * 设置打印文件名/路径
     */
    public void setPrintFileName(String printFileName) {
        this.printFileName = printFileName;
    }

    /**
     * 获取是否续打, 该字段映射的字段为ISCONTINUE
     *
     * @return Short
     */
    public Short getIsContinue() {
        return isContinue;
    }

    /**
     * 设置是否续打
     */
    public void setIsContinue(Short isContinue) {
        this.isContinue = isContinue;
    }

    /**
     * Puts all fifteen fields by name, so the order of these lines does not matter. Any field left
     * out here would never reach the table.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, AREAID, areaId);
        put(values, BILLTYPE, billType);
        put(values, PRINTID, printId);
        put(values, PRINTNAME, printName);
        put(values, POINTID, pointId);
        put(values, POINTNAME, pointName);
        put(values, COMMITTIME, commitTime);
        put(values, OLDSEATNAME, oldSeatName);
        put(values, SEATNAME, seatName);
        put(values, OLDAREANAME, oldAreaName);
        put(values, AREANAME, areaName);
        put(values, ORDERID, orderId);
        put(values, IDX, idx);
        put(values, PRINTFILENAME, printFileName);
        put(values, ISCONTINUE, isContinue);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Needs every listed column in the cursor's projection, since getColumnIndex returns -1 for a
     * missing one. Reads run after the base initialisation.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // 直接设置列
        areaId = cursor.getString(cursor.getColumnIndex(AREAID));
        billType = cursor.getString(cursor.getColumnIndex(BILLTYPE));
        printId = cursor.getString(cursor.getColumnIndex(PRINTID));
        printName = cursor.getString(cursor.getColumnIndex(PRINTNAME));
        pointId = cursor.getString(cursor.getColumnIndex(POINTID));
        pointName = cursor.getString(cursor.getColumnIndex(POINTNAME));
        // Numeric columns pass through primitives, so commitTime, idx and isContinue are never
        // null afterwards. For example, a stored 0 loads as 0L, not as null.
        commitTime = cursor.getLong(cursor.getColumnIndex(COMMITTIME));
        oldSeatName = cursor.getString(cursor.getColumnIndex(OLDSEATNAME));
        seatName = cursor.getString(cursor.getColumnIndex(SEATNAME));
        oldAreaName = cursor.getString(cursor.getColumnIndex(OLDAREANAME));
        areaName = cursor.getString(cursor.getColumnIndex(AREANAME));
        orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        idx = cursor.getInt(cursor.getColumnIndex(IDX));
        printFileName = cursor.getString(cursor.getColumnIndex(PRINTFILENAME));
        isContinue = cursor.getShort(cursor.getColumnIndex(ISCONTINUE));
    }

}
