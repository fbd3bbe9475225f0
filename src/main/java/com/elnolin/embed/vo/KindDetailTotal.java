/*
 * Holds one menu kind's line in a detail report: a sort code, the kind name and id, an item
 * status, a primitive quantity total and a boxed amount. isBack tells cancelled lines apart from
 * the others.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.work.bo.Instance;

import java.io.Serializable;

public class KindDetailTotal implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private String sortCode;
    private String kindname;
    private String kindMenuId;
    private Short status;
    /**
     * Primitive, so an unset quantity reads 0; totalAmount is boxed and reads null until it is
     * set.
     */
    private double total;
    private Double totalAmount;
    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getKindMenuId() {
        return kindMenuId;
    }

    public void setKindMenuId(String kindMenuId) {
        this.kindMenuId = kindMenuId;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getStatus() {
        return status;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double count) {
        this.total = count;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 是否是退菜
     */
    public boolean isBack() {
        // Compares through the constant's equals, so a null status yields false rather than
        // throwing.
        return Instance.STATUS_CANCEL.equals(status);
    }
}
