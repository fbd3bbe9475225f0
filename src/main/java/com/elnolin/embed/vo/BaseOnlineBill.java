/*
 * Defines the shared data of an online payment bill row. It holds string constants naming the
 * ONLINEBILL table and its columns, and one nullable field with a getter and setter for each
 * column. It is abstract and extends Base; the concrete OnlineBill supplies getTableName and the
 * processContentValues hook.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.Base;

/**
 * OnLineBill
 */
public abstract class BaseOnlineBill extends Base {

    /**
     * Column name constants: each holds the upper-cased name of the matching field below, e.g.
     * TOTALPAYID for totalpayId and REFUNDFEE for refundFee.
     */
    public static final String BILLNO = "BILLNO";
    /**
     * 支付宝返回码
     */
    public static final String CODE = "CODE";
    public static final String ENTITYID = "ENTITYID";
    /**
     * 实收金额
     */
    public static final String FEE = "FEE";
    public static final String MEMO = "MEMO";
    public static final String QUERYSTATUS = "QUERYSTATUS";
    public static final String REFUNDFEE = "REFUNDFEE";
    public static final String STATUS = "STATUS";
    /**
     * Table name that OnlineBill.getTableName returns.
     */
    public static final String TABLE_NAME = "ONLINEBILL";
    public static final String TOTALPAYID = "TOTALPAYID";
    /**
     * 支付宝交易号
     */
    public static final String TRADENO = "TRADENO";
    public static final String TYPE = "TYPE";
    private static final long serialVersionUID = 1L;
    /**
     * 支付宝需要的订单
     */
    private String billNo;
    /**
     * 支付宝错误码
     */
    private String code;
    private String entityId;
    /**
     * 付款金额
     */
    private Double fee;
    private String memo;
    private Short queryStatus;
    /**
     * 退款金额
     */
    private Double refundFee;
    /**
     * status, queryStatus and type are nullable Short codes; comparing them with the Short
     * constants in OnlineBill through equals gives false while they are unset.
     */
    private Short status;
    /**
     * TotalPay.id
     */
    private String totalpayId;
    /**
     * 交易
     */
    private String tradeNo;
    private Short type;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Short getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(Short queryStatus) {
        this.queryStatus = queryStatus;
    }

    public Double getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(Double refundFee) {
        this.refundFee = refundFee;
    }

    public String getTotalpayId() {
        return totalpayId;
    }

    public void setTotalpayId(String totalpayId) {
        this.totalpayId = totalpayId;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
