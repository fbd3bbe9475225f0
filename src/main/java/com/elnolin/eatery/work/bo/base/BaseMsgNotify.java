/*
 * Holds one MSGNOTIFY reminder row: kind, status, source, linked waiting order, reservation,
 * customer, seat, handler, memo and process reason. Setters fill the fields, processContentValues
 * copies all eleven into ContentValues under the column constants, and doInit reloads them from a
 * Cursor row after the base initialisation. The five Short fields carry the numeric codes listed
 * in the column and getter comments, and the class stores them without any range check. The class
 * is abstract, so instances come from subclasses.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 消息提醒表
 */
public abstract class BaseMsgNotify extends Base {

    /** 表名称 */
    public static final String TABLE_NAME = "MSGNOTIFY";

    /**
     * Declaring the id explicitly keeps the serialization id fixed when fields are added or
     * removed, instead of letting it be computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /** 字段名称，类型 */
    public static final String OPTYPE = "OPTYPE";
    /** 字段名称，订单来源 */
    public static final String ORDERFROM = "ORDERFROM";
    /**
     * 字段名称，消息提醒分类
     * 1:排队相关的信息,2:预约信息,3:买单相关的信息,4:点单,5:流水号,6:翻台提醒，7：催菜反结账
     */
    public static final String KIND = "KIND";
    /** 字段名称，等位单ID */
    public static final String WAITINGORDERID = "WAITINGORDERID";
    /** 字段名称，预约单ID */
    public static final String ORDERID = "ORDERID";
    /** 字段名称，客户ID */
    public static final String CUSTOMERREGISTERID = "CUSTOMERREGISTERID";
    /**
     * 字段名称，状态
     * 1:未提示 2:已提示
     */
    public static final String STATUS = "STATUS";

    /** 字段名称，处理人 */
    public static final String OPUSERID = "OPUSERID";
    /** 字段名称，关联桌台 */
    public static final String SEATID = "SEATID";
    /** 字段名称，提醒备注信息 */
    public static final String MEMO = "MEMO";
    /**
     * 字段名称，处理原因
     * 1:已翻台 2：重新排队 3：预约转排队
     */
    public static final String PROCESSREASON = "PROCESSREASON";

    /**
     * The code fields are boxed, so they are null until set. After doInit they are never null,
     * because Cursor.getShort returns a primitive that is then boxed.
     */
    private Short opType;
    private Short orderFrom;
    private Short kind;
    /**
     * The ID and text fields hold whatever strings the setters are given. Nothing here checks them
     * against kind or status.
     */
    private String waitingOrderId;
    private String orderId;
    private String customerRegisterId;
    private Short status;
    private String opUserId;
    private String seatId;
    private String memo;
    private Short processReason;

    /**
     * 获取类型
     * 0:预约操作保存
     * 1:排队信息保存
     * 2:预约状态变更
     * 3:排队状态变更
     *
     * @return Short
     */
    public Short getOpType() {
        return opType;
    }

    /**
     * 设置类型
     * 0:预约操作保存
     * 1:排队信息保存
     * 2:预约状态变更
     * 3:排队状态变更
     */
    public void setOpType(Short opType) {
        this.opType = opType;
    }

    /**
     * 获取订单来源
     * 0 点菜器  1pad, 2顾客
     *
     * @return Short
     */
    public Short getOrderFrom() {
        return orderFrom;
    }

    /**
     * 设置订单来源
     * 0 点菜器  1pad, 2顾客
     */
    public void setOrderFrom(Short orderFrom) {
        this.orderFrom = orderFrom;
    }

    /**
     * 获取消息提醒分类
     * 1:排队相关的信息,2:预约信息,3:买单相关的信息,4:点单,5:流水号,6:翻台提醒，7：催菜反结账
     *
     * @return Short
     */
    public Short getKind() {
        return kind;
    }

    /**
     * 设置消息提醒分类
     * 1:排队相关的信息,2:预约信息,3:买单相关的信息,4:点单,5:流水号,6:翻台提醒，7：催菜反结账
     */
    public void setKind(Short kind) {
        this.kind = kind;
    }

    /**
     * 获取等位单ID, 该字段映射的字段为WAITINGORDERID
     *
     * @return String
     */
    public String getWaitingOrderId() {
        return waitingOrderId;
    }

    /**
     * 设置等位单ID
     */
    public void setWaitingOrderId(String waitingOrderId) {
        this.waitingOrderId = waitingOrderId;
    }

    /**
     * 获取预约单ID, 该字段映射的字段为ORDERID
     *
     * @return String
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置预约单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取客户ID, 该字段映射的字段为CUSTOMERREGISTERID
     *
     * @return String
     */
    public String getCustomerRegisterId() {
        return customerRegisterId;
    }

    /**
     * 设置客户ID
     */
    public void setCustomerRegisterId(String customerRegisterId) {
        this.customerRegisterId = customerRegisterId;
    }

    /**
     * 获取状态
     * 1:未提示 2:已提示
     *
     * @return Short
     */
    public Short getStatus() {
        return status;
    }

    /**
     * 设置状态
     * 1:未提示 2:已提示
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * 获取处理人, 该字段映射的字段为OPUSERID
     *
     * @return String
     */
    public String getOpUserId() {
        return opUserId;
    }

    /**
     * 设置处理人
     */
    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    /**
     * 获取关联桌台, 该字段映射的字段为SEATID
     *
     * @return String
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * 设置关联桌台
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     * 获取提醒备注信息, 该字段映射的字段为MEMO
     *
     * @return String
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 设置提醒备注信息
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 获取处理原因
     * 1:已翻台 2：重新排队 3：预约转排队
     *
     * @return Short
     */
    public Short getProcessReason() {
        return processReason;
    }

    /**
     * 设置处理原因
     * 1:已翻台 2：重新排队 3：预约转排队
     */
    public void setProcessReason(Short processReason) {
        this.processReason = processReason;
    }

    /**
     * Every field is put, whatever its value. Order does not matter, because ContentValues is
     * keyed by column name. A new column needs a line here and one in doInit with the same
     * constant, or it is never saved or never loaded.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, OPTYPE, opType);
        put(values, ORDERFROM, orderFrom);
        put(values, KIND, kind);
        put(values, WAITINGORDERID, waitingOrderId);
        put(values, ORDERID, orderId);
        put(values, CUSTOMERREGISTERID, customerRegisterId);
        put(values, STATUS, status);
        put(values, OPUSERID, opUserId);
        put(values, SEATID, seatId);
        put(values, MEMO, memo);
        put(values, PROCESSREASON, processReason);
    }

    /**
     * Gives inherited code the MSGNOTIFY table name, so callers can address the table without
     * naming it themselves.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Columns are found by name, so their position in the query is irrelevant, but each must be
     * present because getColumnIndex returns -1 for a missing one.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // 直接设置列
        opType = cursor.getShort(cursor.getColumnIndex(OPTYPE));
        orderFrom = cursor.getShort(cursor.getColumnIndex(ORDERFROM));
        kind = cursor.getShort(cursor.getColumnIndex(KIND));
        // String columns are read with getString into the matching fields, one by one, independent
        // of the numeric reads above.
        waitingOrderId = cursor.getString(cursor.getColumnIndex(WAITINGORDERID));
        orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        customerRegisterId = cursor.getString(cursor.getColumnIndex(CUSTOMERREGISTERID));
        status = cursor.getShort(cursor.getColumnIndex(STATUS));
        opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
        seatId = cursor.getString(cursor.getColumnIndex(SEATID));
        memo = cursor.getString(cursor.getColumnIndex(MEMO));
        processReason = cursor.getShort(cursor.getColumnIndex(PROCESSREASON));
    }

}
