/*
 * Links one order to one fee detail together with the fee amount, as a Serializable value object
 * with an empty and a full constructor.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

public class OrderFee implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private String orderId;

    private String feeDetailId;

    /**
     * Boxed, so an unset amount reads null.
     */
    private Double feeAmount;

    public OrderFee() {
    }

    /**
     * Stores the three values as given, with no checks for null ids or amounts.
     */
    public OrderFee(String orderId, String feeDetailId, Double feeAmount) {
        this.orderId = orderId;
        this.feeDetailId = feeDetailId;
        this.feeAmount = feeAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFeeDetailId() {
        return feeDetailId;
    }

    public void setFeeDetailId(String feeDetailId) {
        this.feeDetailId = feeDetailId;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }
}
