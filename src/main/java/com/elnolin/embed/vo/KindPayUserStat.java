/*
 * Holds payment sums for one payment kind and one cashier. init reads them from a database cursor
 * row, and add merges them into running totals. KindPayStat.calculateAll uses add to build a total
 * row marked by USER_TOTAL.
 */
package com.elnolin.embed.vo;

import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.InterfaceObject;
import com.elnolin.embed.util.NumberUtils;

import java.io.Serializable;

/**
 * 根据支付方式和收银员统计
 */
public class KindPayUserStat implements Serializable, DataInit, InterfaceObject {
    private static final long serialVersionUID = 1L;

    /**
     * Marker ids for total rows; both are "-1".
     */
    public static final String KIND_PAY_TOTAL = "-1";
    public static final String USER_TOTAL = "-1";

    /**
     * Column names that init looks up; the cursor must contain each of them.
     */
    public static final String KINDPAYID = "KINDPAYID";
    public static final String USERID = "USERID";
    public static final String PAYSUM = "PAYSUM";
    public static final String FEESUM = "FEESUM";
    public static final String CHARGESUM = "CHARGESUM";
    private String kindPayId;
    private String userId;
    private Double paySum;
    private Double chargeSum;
    private Double feeSum;
    /**
     * init does not read this field, so it stays null for cursor-loaded rows until setResultAmount
     * or add sets it.
     */
    private Double resultAmount;

    public String getKindPayId() {
        return kindPayId;
    }

    public void setKindPayId(String kindPayId) {
        this.kindPayId = kindPayId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Double getPaySum() {
        return paySum;
    }

    public void setPaySum(Double paySum) {
        this.paySum = paySum;
    }

    public Double getChargeSum() {
        return chargeSum;
    }

    public void setChargeSum(Double chargeSum) {
        this.chargeSum = chargeSum;
    }

    public Double getFeeSum() {
        return feeSum;
    }

    public void setFeeSum(Double feeSum) {
        this.feeSum = feeSum;
    }

    public Double getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(Double resultAmount) {
        this.resultAmount = resultAmount;
    }

    /**
     * Sums the other row's four amounts into this row field by field through NumberUtils.add. The
     * ids stay unchanged, so the caller sets them, as calculateAll does with USER_TOTAL.
     */
    public void add(KindPayUserStat kindPayUserStat) {
        this.resultAmount = NumberUtils.add(this.resultAmount, kindPayUserStat.getResultAmount());
        this.paySum = NumberUtils.add(this.paySum, kindPayUserStat.getPaySum());
        this.feeSum = NumberUtils.add(this.feeSum, kindPayUserStat.getFeeSum());
        this.chargeSum = NumberUtils.add(this.chargeSum, kindPayUserStat.getChargeSum());
    }

    @Override
    public void init(Cursor cursor) {
        kindPayId = cursor.getString(cursor.getColumnIndex(KINDPAYID));
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        paySum = cursor.getDouble(cursor.getColumnIndex(PAYSUM));
        feeSum = cursor.getDouble(cursor.getColumnIndex(FEESUM));
        chargeSum = cursor.getDouble(cursor.getColumnIndex(CHARGESUM));
    }
}
