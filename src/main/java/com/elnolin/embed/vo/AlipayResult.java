/*
 * Holds the outcome of an Alipay payment operation: a status from the nested enum, a return code,
 * error text, a message, a memo, the paid and refunded fees, and the online bills involved. It is
 * Serializable, and each field is a plain property read and written through its getter and setter.
 */
package com.elnolin.embed.vo;

import java.io.Serializable;
import java.util.List;

public class AlipayResult implements Serializable {

    /**
     * Outcome categories a caller assigns through setStatus.
     */
    public enum Status {
        ERROR, TRADE_PENDING, TRADE_SUCCESS, NEED_REFUND, SYSTEM_ERROR;
    }

    private static final long serialVersionUID = -8196964017185820981L;

    private String code;

    private String error;

    private Double fee;

    private String memo;

    /**
     * Starts as SYSTEM_ERROR, so a result whose status is never set reports a system error rather
     * than null.
     */
    private Status status = Status.SYSTEM_ERROR;

    private String message;

    // 在线支付单
    private List<OnlineBill> onlineBills;

    private Double refundFee;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Double getFee() {
        return fee;
    }

    public String getMemo() {
        return memo;
    }

    public String getMessage() {
        return message;
    }

    public List<OnlineBill> getOnlineBills() {
        return onlineBills;
    }

    public Double getRefundFee() {
        return refundFee;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnlineBills(List<OnlineBill> onlineBills) {
        this.onlineBills = onlineBills;
    }

    public void setRefundFee(Double refundFee) {
        this.refundFee = refundFee;
    }
    
}
