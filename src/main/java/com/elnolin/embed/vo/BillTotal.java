/*
 * Holds, for one business date, a count and an amount for each of three bill groups (end, unshift
 * and active), plus a title for display.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class BillTotal implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private Date bizDate;

    private Integer endCount;

    private Double endAmount;

    private Integer unshiftCount;

    private Double unshiftAmount;

    private Integer activeCount;

    private Double activeAmount;

    private String title;

    /**
     * Leaves every field null, unlike the date constructor.
     */
    public BillTotal() {
    }

    /**
     * Starts all counts at 0 and all amounts at 0.0, so the getters return zero rather than null.
     * It derives the title from the date with the ISO pattern yyyy-MM-dd; a null date leaves the
     * title null.
     */
    public BillTotal(Date bizDate) {
        this.bizDate = bizDate;
        this.endCount = 0;
        this.endAmount = 0d;
        this.unshiftCount = 0;
        this.unshiftAmount = 0d;
        this.activeCount = 0;
        this.activeAmount = 0d;
        if (bizDate != null) {
            FastDateFormat format = DateFormatUtils.ISO_DATE_FORMAT;
            title = format.format(bizDate);
        }
    }

    /**
     * The title is filled automatically only by the date constructor; setBizDate does not refresh
     * it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getBizDate() {
        return bizDate;
    }

    public void setBizDate(Date bizDate) {
        this.bizDate = bizDate;
    }

    public Integer getEndCount() {
        return endCount;
    }

    public void setEndCount(Integer endCount) {
        this.endCount = endCount;
    }

    public Double getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(Double endAmount) {
        // A null amount is stored as 0, keeping endAmount non-null.
        this.endAmount = endAmount == null ? 0 : endAmount;
    }

    public Integer getUnshiftCount() {
        return unshiftCount;
    }

    public void setUnshiftCount(Integer unshiftCount) {
        this.unshiftCount = unshiftCount;
    }

    public Double getUnshiftAmount() {
        return unshiftAmount;
    }

    public void setUnshiftAmount(Double unshiftAmount) {
        // Same null-to-0 rule as setEndAmount.
        this.unshiftAmount = unshiftAmount == null ? 0 : unshiftAmount;
    }

    public Integer getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(Integer activeCount) {
        this.activeCount = activeCount;
    }

    public Double getActiveAmount() {
        return activeAmount;
    }

    public void setActiveAmount(Double activeAmount) {
        this.activeAmount = activeAmount;
    }
}
