/*
 * Abstract mapping of a row in table DOCUMENTDETAIL, holding identifiers for the document, print
 * bill, instance, operating user and operator, plus a bill type string, two Double quantities and
 * a Short status. processContentValues copies all nine fields into a ContentValues keyed by the
 * column constants. doInit reads the same nine columns from the cursor's current row after handing
 * the cursor to the superclass. The constant list, the put list and the read list must name the
 * same columns, though order within each list does not matter because both sides look columns up
 * by name.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseDocumentDetail extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "DOCUMENTDETAIL";
    /**
     * Each constant is both a ContentValues key and a Cursor column name, so renaming one changes
     * where the value is written and where it is read.
     */
    public static final String INSTANCEID = "INSTANCEID";
    public static final String DOCUMENTID = "DOCUMENTID";
    public static final String BILLTYPE = "BILLTYPE";
    public static final String PRINTBILLID = "PRINTBILLID";
    public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
    public static final String BUYNUMBER = "BUYNUMBER";
    public static final String OPUSERID = "OPUSERID";
    public static final String STATUS = "STATUS";
    public static final String OPERATORID = "OPERATORID";


    //单据标识
    private String documentId;
    //单据类型
    private String billType;
    //打印单据标识
    private String printbillId;
    //实例标识
    private String instanceId;
    /**
     * These fields are boxed Doubles, so they can be null before being written. After doInit they
     * are never null, because getDouble returns a primitive.
     */
    private Double accountNumber;
    private Double buyNumber;
    private String opUserId;
    private Short status;
    private String operatorId;


    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }


    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }


    public String getPrintbillId() {
        return printbillId;
    }

    public void setPrintbillId(String printbillId) {
        this.printbillId = printbillId;
    }


    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }


    public Double getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Double accountNumber) {
        this.accountNumber = accountNumber;
    }


    public Double getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(Double buyNumber) {
        this.buyNumber = buyNumber;
    }


    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }


    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }


    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }


    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, DOCUMENTID, this.documentId);
        put(contentValues, BILLTYPE, this.billType);
        put(contentValues, PRINTBILLID, this.printbillId);
        put(contentValues, INSTANCEID, this.instanceId);
        put(contentValues, ACCOUNTNUMBER, this.accountNumber);
        put(contentValues, BUYNUMBER, this.buyNumber);
        put(contentValues, OPUSERID, this.opUserId);
        put(contentValues, STATUS, this.status);
        put(contentValues, OPERATORID, this.operatorId);

    }

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }

    /**
     * The cursor must be positioned on a row whose projection includes all nine columns, since
     * getColumnIndex returns -1 for a missing one.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.documentId = cursor.getString(cursor.getColumnIndex(DOCUMENTID));
        this.billType = cursor.getString(cursor.getColumnIndex(BILLTYPE));
        this.printbillId = cursor.getString(cursor.getColumnIndex(PRINTBILLID));
        this.instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
        this.accountNumber = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUMBER));
        this.buyNumber = cursor.getDouble(cursor.getColumnIndex(BUYNUMBER));
        this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
        // status is read through getShort, so a stored value outside -32768 to 32767 does not
        // round-trip.
        this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
        this.operatorId = cursor.getString(cursor.getColumnIndex(OPERATORID));


    }


}
