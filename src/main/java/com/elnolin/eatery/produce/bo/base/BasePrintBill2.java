/*
 * Maps one row of the PRINTBILL2 table to this object and back, on top of the shared Base record
 * type. Each column name is held once as a public constant. The same constant is the key when
 * processContentValues writes the fields into ContentValues and when doInit reads them back from a
 * Cursor. A renamed column therefore needs one edit here, but the new name must still match the
 * stored table. Subclasses build on this class, and getTableName ties each instance to PRINTBILL2
 * for the inherited Base code.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @描述 PRINTBILL2表对应的基础类
 */
public abstract class BasePrintBill2 extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    /**
     * getTableName returns this value; as a public static constant it can also be used without an
     * instance.
     */
    public static final String TABLE_NAME = "PRINTBILL2";

    /**
     * Every column constant below is used twice, in processContentValues and in doInit, so a name
     * that does not match the table breaks both saving and loading of that field.
     */
    public static final String PRINTBILLID = "PRINTBILLID";
    public static final String POINTID = "POINTID";
    public static final String BATCHNO = "BATCHNO";
    public static final String ORDERID = "ORDERID";
    public static final String OLDORDERID = "OLDORDERID";
    public static final String INSTANCEID = "INSTANCEID";
    /**
     * The action code is stored and loaded as a Short only; no value is checked or interpreted in
     * this class.
     */
    public static final String ACTION = "ACTION";
    /**
     * BUYNUMBER and ACCOUNTNUMBER are both Double columns, so fractional quantities pass through
     * unchanged, for example 0.5 stays 0.5.
     */
    public static final String BUYNUMBER = "BUYNUMBER";
    public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
    public static final String OLDSEATID = "OLDSEATID";
    public static final String SEATID = "SEATID";
    public static final String OPUSERID = "OPUSERID";
    public static final String MEMO = "MEMO";

    /** printbillId */
    private String printbillId;
    /** pointId */
    private String pointId;
    /** 打印批次 */
    private String batchNo;
    /** 订单id */
    private String orderId;
    /** 原订单id */
    private String oldOrderId;
    /** 对应实例的ID */
    private String instanceId;
    /** 动作 */
    private Short action;
    /** 本次购买数量 */
    private Double buyNumber;
    /** 累计数量 */
    private Double accountNumber;
    /** 原位置ID */
    private String oldSeatId;
    /** 新位置ID */
    private String seatId;
    /** 操作者ID */
    private String opUserId;
    /** memo */
    private String memo;

    /**
     * 获取printbillId
     */
    public String getPrintbillId() {
        return printbillId;
    }

    /**
     * 设置printbillId
     */
    public void setPrintbillId(String printbillId) {
        this.printbillId = printbillId;
    }

    /**
     * 获取pointId
     */
    public String getPointId() {
        return pointId;
    }

    /**
     * 设置pointId
     */
    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * 获取打印批次
     */
    public String getBatchNo() {
        return batchNo;
    }

    /**
     * 设置打印批次
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * 获取订单id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置订单id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取原订单id
     */
    public String getOldOrderId() {
        return oldOrderId;
    }

    /**
     * 设置原订单id
     */
    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    /**
     * 获取对应实例的ID
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * 设置对应实例的ID
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 获取动作
     */
    public Short getAction() {
        return action;
    }

    /**
     * 设置动作
     */
    public void setAction(Short action) {
        this.action = action;
    }

    /**
     * 获取本次购买数量
     */
    public Double getBuyNumber() {
        return buyNumber;
    }

    /**
     * 设置本次购买数量
     */
    public void setBuyNumber(Double buyNumber) {
        this.buyNumber = buyNumber;
    }

    /**
     * 获取累计数量
     */
    public Double getAccountNumber() {
        return accountNumber;
    }

    /**
     * 设置累计数量
     */
    public void setAccountNumber(Double accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * 获取原位置ID
     */
    public String getOldSeatId() {
        return oldSeatId;
    }

    /**
     * 设置原位置ID
     */
    public void setOldSeatId(String oldSeatId) {
        this.oldSeatId = oldSeatId;
    }

    /**
     * 获取新位置ID
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * 设置新位置ID
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     * 获取操作者ID
     */
    public String getOpUserId() {
        return opUserId;
    }

    /**
     * 设置操作者ID
     */
    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    /**
     * 获取memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 设置memo
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Copies all thirteen fields into values, each under its column constant; the order of
        // these calls has no effect because ContentValues is keyed by name.
        put(values, PRINTBILLID, printbillId);
        put(values, POINTID, pointId);
        put(values, BATCHNO, batchNo);
        put(values, ORDERID, orderId);
        put(values, OLDORDERID, oldOrderId);
        put(values, INSTANCEID, instanceId);
        // action, buyNumber and accountNumber are boxed types, so they can hold null when set
        // through their setters.
        put(values, ACTION, action);
        put(values, BUYNUMBER, buyNumber);
        put(values, ACCOUNTNUMBER, accountNumber);
        put(values, OLDSEATID, oldSeatId);
        put(values, SEATID, seatId);
        put(values, OPUSERID, opUserId);
        put(values, MEMO, memo);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        // Base code gets the target table for this record from this override rather than from the
        // static constant.
        return TABLE_NAME;
    }

    /**
     * Fills this object from the cursor's current row after super.doInit has read the columns Base
     * handles. The cursor must already be on a row and must include every column named here, since
     * getColumnIndex returns -1 for a name it does not contain.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        printbillId = c.getString(c.getColumnIndex(PRINTBILLID));
        pointId = c.getString(c.getColumnIndex(POINTID));
        batchNo = c.getString(c.getColumnIndex(BATCHNO));
        orderId = c.getString(c.getColumnIndex(ORDERID));
        oldOrderId = c.getString(c.getColumnIndex(OLDORDERID));
        instanceId = c.getString(c.getColumnIndex(INSTANCEID));
        // getShort and getDouble return primitives, so after loading, action, buyNumber and
        // accountNumber are never null, unlike the String fields. A buyNumber saved as null
        // therefore comes back as whatever number the cursor yields for that column, not as null.
        action = c.getShort(c.getColumnIndex(ACTION));
        buyNumber = c.getDouble(c.getColumnIndex(BUYNUMBER));
        accountNumber = c.getDouble(c.getColumnIndex(ACCOUNTNUMBER));
        oldSeatId = c.getString(c.getColumnIndex(OLDSEATID));
        seatId = c.getString(c.getColumnIndex(SEATID));
        opUserId = c.getString(c.getColumnIndex(OPUSERID));
        memo = c.getString(c.getColumnIndex(MEMO));
    }

}
