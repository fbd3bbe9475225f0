/*
 * Serializable holder of optional values such as user, operator, seat, area, shift status, a time
 * window and a current date. Every field is a nullable wrapper or a Date, so an unset value reads
 * as null. The time window is kept as two epoch-millisecond Longs, whether it was given as Longs
 * or converted from Dates.
 */
package com.elnolin.embed.internal.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统参数
 * 
 */
public class BillParams implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay readable across edits that keep the field layout
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String kindPayId;
    private String userId;
    private String limitOperator;
    private Short hasSeat;
    private String areaId;
    private Short shiftStatus;
    /**
     * beginTime and endTime hold epoch milliseconds, since the Date constructor stores getTime
     * values here.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * Unlike the window bounds, currDate stays a Date, and no constructor sets it; only
     * setCurrDate does.
     */
    private Date currDate;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public BillParams() {

    }

    /**
     * Takes bounds already in milliseconds as given, and either may be null.
     */
    public BillParams(Long beginTime, Long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Converts each Date with getTime. A null Date leaves that bound null instead of throwing, so
     * (d, null) sets only beginTime.
     */
    public BillParams(Date beginDateTime, Date endDateTime) {
        if (beginDateTime != null) {
            this.beginTime = beginDateTime.getTime();
        }
        if (endDateTime != null) {
            this.endTime = endDateTime.getTime();
        }
    }

    public Short getHasSeat() {
        return hasSeat;
    }

    public void setHasSeat(Short hasSeat) {
        this.hasSeat = hasSeat;
    }

    public String getLimitOperator() {
        return limitOperator;
    }

    public void setLimitOperator(String limitOperator) {
        this.limitOperator = limitOperator;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKindPayId() {
        return kindPayId;
    }

    public void setKindPayId(String kindPayId) {
        this.kindPayId = kindPayId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Short getShiftStatus() {
        return shiftStatus;
    }

    public void setShiftStatus(Short shiftStatus) {
        this.shiftStatus = shiftStatus;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Date getCurrDate() {
        return currDate;
    }

    public void setCurrDate(Date currDate) {
        this.currDate = currDate;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with limitOperator placed after endTime. Null fields print as
        // null, and currDate uses Date.toString.
        return "BillParams [kindPayId=" + kindPayId + ", userId=" + userId + ", hasSeat=" + hasSeat + ", areaId=" + areaId
                + ", shiftStatus=" + shiftStatus + ", beginTime=" + beginTime + ", endTime=" + endTime + ", limitOperator=" + limitOperator
                + ", currDate=" + currDate + "]";
    }

}
