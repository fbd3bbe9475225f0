package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table ORIGINMSGBILL
 */
public abstract class BaseOriginMsgBill extends Base {

    /**
     * Holds one ORIGINMSGBILL row. Keep the constant, the field, the processContentValues line and
     * the doInit line for each column in step; a column left out of either method is silently not
     * saved or not loaded.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table ORIGINMSGBILL
     */
    public static final String PANTRYPOINTID = "PANTRYPOINTID";
    public static final String ORDERID = "ORDERID";
    public static final String INSTANCEID = "INSTANCEID";
    public static final String ACTION = "ACTION";
    public static final String BUYNUMBER = "BUYNUMBER";
    public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
    public static final String OLDSEATID = "OLDSEATID";
    public static final String SEATID = "SEATID";
    public static final String OPUSERID = "OPUSERID";
    public static final String OLDORDERID = "OLDORDERID";
    public static final String STATUS = "STATUS";

    /**
     * The table name ORIGINMSGBILL
     */
    public static final String TABLE_NAME = "ORIGINMSGBILL";

    /**
     * The columns in table
     */
    private String pantryPointId;
    private String orderId;
    private String instanceId;
    private Short action;
    private Double buyNumber;
    private Double accountNumber;
    private String oldSeatId;
    private String seatId;
    private String opUserId;
    private String oldOrderId;
    private Short status;

    /**
     * Short.valueOf caches small values, so these constants share instances with statuses boxed in
     * doInit. setStatus accepts any Short, though, so compare with equals rather than ==.
     */
    public static final Short STATUS_WAIT_PROCESS = Short.valueOf("1");//待处理状态
    public static final Short STATUS_PROCESSED = Short.valueOf("2");//已处理状态

    /**
     * Get the value of pantryPointId, related with column PANTRYPOINTID
     *
     * @return pantryPointId
     */
    public String getPantryPointId() {
        return pantryPointId;
    }

    /**
     * Set the value of pantryPointId, related with column PANTRYPOINTID
     *
     * @param pantryPointId
     */
    public void setPantryPointId(String pantryPointId) {
        this.pantryPointId = pantryPointId;
    }

    /**
     * Get the value of status, related with column STATUS
     *
     * @return status
     */
    public Short getStatus() {
        return status;
    }

    /**
     * Set the value of status, related with column STATUS
     *
     * @param status
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * Get the value of orderId, related with column ORDERID
     *
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Set the value of orderId, related with column ORDERID
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Get the value of instanceId, related with column INSTANCEID
     *
     * @return instanceId
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Set the value of instanceId, related with column INSTANCEID
     *
     * @param instanceId
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Get the value of action, related with column ACTION
     *
     * @return action
     */
    public Short getAction() {
        return action;
    }

    /**
     * Set the value of action, related with column ACTION
     *
     * @param action
     */
    public void setAction(Short action) {
        this.action = action;
    }

    /**
     * Get the value of buyNumber, related with column BUYNUMBER
     *
     * @return buyNumber
     */
    public Double getBuyNumber() {
        return buyNumber;
    }

    /**
     * Set the value of buyNumber, related with column BUYNUMBER
     *
     * @param buyNumber
     */
    public void setBuyNumber(Double buyNumber) {
        this.buyNumber = buyNumber;
    }

    /**
     * Get the value of accountNumber, related with column ACCOUNTNUMBER
     *
     * @return accountNumber
     */
    public Double getAccountNumber() {
        return accountNumber;
    }

    /**
     * Set the value of accountNumber, related with column ACCOUNTNUMBER
     *
     * @param accountNumber
     */
    public void setAccountNumber(Double accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Get the value of oldSeatId, related with column OLDSEATID
     *
     * @return oldSeatId
     */
    public String getOldSeatId() {
        return oldSeatId;
    }

    /**
     * Set the value of oldSeatId, related with column OLDSEATID
     *
     * @param oldSeatId
     */
    public void setOldSeatId(String oldSeatId) {
        this.oldSeatId = oldSeatId;
    }

    /**
     * Get the value of seatId, related with column SEATID
     *
     * @return seatId
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * Set the value of seatId, related with column SEATID
     *
     * @param seatId
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     * Get the value of opUserId, related with column OPUSERID
     *
     * @return opUserId
     */
    public String getOpUserId() {
        return opUserId;
    }

    /**
     * Set the value of opUserId, related with column OPUSERID
     *
     * @param opUserId
     */
    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    /**
     * Get the value of oldOrderId, related with column OLDORDERID
     *
     * @return oldOrderId
     */
    public String getOldOrderId() {
        return oldOrderId;
    }

    /**
     * Set the value of oldOrderId, related with column OLDORDERID
     *
     * @param oldOrderId
     */
    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public BaseOriginMsgBill() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Keyed by column name, so the order of these calls does not matter. STATUS goes last
        // here, but that position carries no meaning.
        put(values, PANTRYPOINTID, pantryPointId);
        put(values, ORDERID, orderId);
        put(values, INSTANCEID, instanceId);
        put(values, ACTION, action);
        put(values, BUYNUMBER, buyNumber);
        put(values, ACCOUNTNUMBER, accountNumber);
        put(values, OLDSEATID, oldSeatId);
        put(values, SEATID, seatId);
        put(values, OPUSERID, opUserId);
        put(values, OLDORDERID, oldOrderId);
        put(values, STATUS, status);
    }

    /**
     * @see com.elnolin.bo.Base#getTableName()
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * @see com.elnolin.bo.Base#doInit(Cursor)
     */
    @Override
    protected void doInit(Cursor cursor) {
        // Base's columns are read first. Every column named below must be present in the cursor,
        // because getColumnIndex returns -1 for a missing one.
        super.doInit(cursor);
        this.pantryPointId = cursor.getString(cursor.getColumnIndex(PANTRYPOINTID));
        this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        this.instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
        // getShort yields a primitive, so a NULL ACTION loads as 0 rather than null.
        this.action = cursor.getShort(cursor.getColumnIndex(ACTION));
        // A NULL quantity loads as 0.0, the same as a stored zero.
        this.buyNumber = cursor.getDouble(cursor.getColumnIndex(BUYNUMBER));
        this.accountNumber = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUMBER));
        this.oldSeatId = cursor.getString(cursor.getColumnIndex(OLDSEATID));
        this.seatId = cursor.getString(cursor.getColumnIndex(SEATID));
        this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
        this.oldOrderId = cursor.getString(cursor.getColumnIndex(OLDORDERID));
        // A NULL STATUS loads as 0, which matches neither STATUS_WAIT_PROCESS nor
        // STATUS_PROCESSED.
        this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
    }
}
