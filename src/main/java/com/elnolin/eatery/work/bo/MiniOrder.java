/*
 * Plain serializable holder for a trimmed-down order, made of six nullable wrapper fields that are
 * set and read only through matching accessors, with no validation or derived values.
 */
package com.elnolin.eatery.work.bo;

import java.io.Serializable;

/**
 * 精简订单对象
 * 
 */
public class MiniOrder implements Serializable {
    /**
     * Changing this value stops instances written under the old value from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /** 订单ID **/
    private String id;
    /** 开单时间 **/
    private Long openTime;

    /** 就餐号 **/
    private Integer code;

    /** 订单类型 **/
    private Short orderKind;

    /** 订单来源 **/
    private Short orderFrom;

    /** 席位标识 **/
    private String seatMark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Short getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(Short orderKind) {
        this.orderKind = orderKind;
    }

    public Short getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(Short orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setSeatMark(String seatMark) {
        this.seatMark = seatMark;
    }

    public String getSeatMark() {
        return seatMark;
    }

}
