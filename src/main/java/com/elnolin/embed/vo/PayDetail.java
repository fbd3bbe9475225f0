/*
 * Holds one payment line of an order: which payment kind was used, the amount received, the change
 * given and the amount paid, all as boxed doubles. Values are filled either through the setters or
 * in one step by init, which reads a database cursor row whose column names match the public
 * string constants.
 */
package com.elnolin.embed.vo;

import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

/**
 * 支付详情
 */
public class PayDetail implements Serializable, DataInit, InterfaceObject {
    public PayDetail() {
    }

    /**
     * Column names looked up by init; each must match a column in the queried cursor for that
     * field to load.
     */
    public final static String ID = "ID";
    /**
     * 所属支付方式ID
     */
    public final static String KINDPAYID = "KINDPAYID";
    /**
     * 所属支付方式名称
     */
    public final static String KINDPAYNAME = "KINDPAYNAME";
    /**
     * 实收
     */
    public final static String FEE = "FEE";
    /**
     * 找零
     */
    public final static String CHARGE = "CHARGE";
    /**
     * 支付
     */
    public final static String PAY = "PAY";

    private static final long serialVersionUID = 1L;

    /**
     * 所属支付方式ID
     */
    private String kindPayId;

    private String id;

    /**
     * 所属支付方式名称
     */
    private String kindPayName;

    /**
     * 实收
     */
    private Double fee;

    /**
     * 找零
     */
    private Double charge;

    /**
     * 支付
     */
    private Double pay;

    public String getKindPayId() {
        return this.kindPayId;
    }

    public void setKindPayId(String kindPayId) {
        this.kindPayId = kindPayId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKindPayName() {
        return this.kindPayName;
    }

    public void setKindPayName(String kindPayName) {
        this.kindPayName = kindPayName;
    }

    public Double getPay() {
        return this.pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public Double getFee() {
        return this.fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Double getCharge() {
        return this.charge;
    }

    public void setCharge(Double charge) {
        this.charge = charge;
    }

    /**
     * Precondition: the cursor is already positioned on a row and contains all six named columns.
     * The three amounts come back as primitive doubles and are boxed, so after init fee, charge
     * and pay are never null even though the setters accept null.
     */
    @Override
    public void init(Cursor records) {
        this.id = records.getString(records.getColumnIndex(ID));
        this.kindPayId = records.getString(records.getColumnIndex(KINDPAYID));
        this.kindPayName = records.getString(records.getColumnIndex(KINDPAYNAME));
        this.fee = records.getDouble(records.getColumnIndex(FEE));
        this.charge = records.getDouble(records.getColumnIndex(CHARGE));
        this.pay = records.getDouble(records.getColumnIndex(PAY));
    }
}
