/*
 * Holds one menu kind's report totals: count and backCount quantities with their amounts,
 * alongside the kind's name, id and sort code. add folds another kind's figures into this one.
 * getSum and getSumTotalAmount combine the two sides.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

public class KindTotal implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 7971103966774159715L;
    private String sortCode;
    private String kindname;
    private String kindMenuId;
    /**
     * All figures are primitive doubles, so a new instance starts at 0 and add can accumulate
     * without null checks.
     */
    private double count;
    private double backCount;
    private double totalAmount;
    private double totalBackAmount;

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

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getBackCount() {
        return backCount;
    }

    public void setBackCount(double backCount) {
        this.backCount = backCount;
    }

    /**
     * Adds only the four numeric fields; name, id and sort code stay those of this object.
     * Example: counts 3 and 1 added to 2 and 0 give count 5 and backCount 1.
     */
    public void add(KindTotal kindTotal) {
        this.count += kindTotal.getCount();
        this.backCount += kindTotal.getBackCount();
        this.totalAmount += kindTotal.getTotalAmount();
        this.totalBackAmount += kindTotal.getTotalBackAmount();
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalBackAmount() {
        return totalBackAmount;
    }

    public void setTotalBackAmount(double totalBackAmount) {
        this.totalBackAmount = totalBackAmount;
    }

    /**
     * Adds backCount to count, e.g. 5 + 1 = 6.
     */
    public double getSum() {
        return this.count + this.backCount;
    }

    /**
     * Same combination for the amounts, e.g. 40.0 + 8.0 = 48.0.
     */
    public double getSumTotalAmount() {
        return this.totalAmount + this.totalBackAmount;
    }
}
