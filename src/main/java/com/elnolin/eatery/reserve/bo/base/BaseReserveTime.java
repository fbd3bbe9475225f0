/*
 * Maps one row of the RESERVETIME table, a business time slot, to a Java object and back, built on
 * BaseEntity rather than Base. processContentValues writes kind, beginTime, endTime and num under
 * their constants, and doInit reads them back from the cursor's current row after the parent's
 * doInit.
 */
package com.elnolin.eatery.reserve.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.BaseEntity;

/**
 * 预定时间BO的基类
 */
public abstract class BaseReserveTime extends BaseEntity {

    /**表名*/
    public static final String TABLE_NAME = "RESERVETIME";

    /**字段名*/
    public static final String KIND = "KIND";
    public static final String BEGINTIME = "BEGINTIME";
    public static final String ENDTIME = "ENDTIME";
    public static final String NUM = "NUM";

    /**序列化ID*/
    private static final long serialVersionUID = 1L;

    /**营业时间段种类*/
    private Short kind;

    /**开始时间*/
    private Integer beginTime;

    /**结束时间*/
    private Integer endTime;

    /**容纳预定桌数*/
    private Integer num;

    public Short getKind() {
        return kind;
    }

    public void setKind(Short kind) {
        this.kind = kind;
    }

    public Integer getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Integer beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    @Override
    protected void processContentValues(ContentValues values) {
        put(values, KIND, kind);
        put(values, BEGINTIME, beginTime);
        put(values, ENDTIME, endTime);
        put(values, NUM, num);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        this.kind = c.getShort(c.getColumnIndex(KIND));
        // beginTime and endTime are plain ints with no unit conversion, and nothing here keeps
        // beginTime before endTime; because they are autoboxed from getInt, neither is null after
        // doInit.
        this.beginTime = c.getInt(c.getColumnIndex(BEGINTIME));
        this.endTime = c.getInt(c.getColumnIndex(ENDTIME));
        this.num = c.getInt(c.getColumnIndex(NUM));
    }
}
