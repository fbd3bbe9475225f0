/*
 * Holds one extra fee line attached to an order: the fee's key and name, the amount, the order it
 * belongs to, and a short kind code. Instances are built through setters or by init, which copies
 * one row of a database cursor using the column-name constants.
 */
package com.elnolin.embed.vo;

import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

/**
 * 特殊费用明细
 */
public class SpecialFeeDetail implements Serializable, DataInit, InterfaceObject {
    /**
     * Column names read by init; renaming a database column requires changing the matching
     * constant.
     */
    public final static String FEEDETAILID = "FEEDETAILID";
    public final static String FEEDETAILNAME = "FEEDETAILNAME";
    public final static String FEE = "FEE";
    public final static String ORDERID = "ORDERID";
    public final static String KIND = "KIND";

    private static final long serialVersionUID = 1L;

    /**
     * 费用主键
     */
    private String feeDetailId;

    private String feeDetailName;

    /**
     * 费用
     */
    private Double fee;

    private String orderId;

    private Short kind;

    public Short getKind() {
        return this.kind;
    }

    public void setKind(Short kind) {
        this.kind = kind;
    }

    public String getFeeDetailId() {
        return this.feeDetailId;
    }

    public void setFeeDetailId(String feeDetailId) {
        this.feeDetailId = feeDetailId;
    }

    public String getFeeDetailName() {
        return this.feeDetailName;
    }

    public void setFeeDetailName(String feeDetailName) {
        this.feeDetailName = feeDetailName;
    }

    public Double getFee() {
        return this.fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Expects the cursor on a row holding all five columns. kind and fee are read as primitives
     * and boxed, so they are non-null after init; the string fields take whatever the cursor
     * returns.
     */
    @Override
    public void init(Cursor records) {
        this.kind = records.getShort(records.getColumnIndex(KIND));
        this.feeDetailId = records.getString(records.getColumnIndex(FEEDETAILID));
        this.feeDetailName = records.getString(records.getColumnIndex(FEEDETAILNAME));
        this.fee = records.getDouble(records.getColumnIndex(FEE));
        this.orderId = records.getString(records.getColumnIndex(ORDERID));
    }
}
