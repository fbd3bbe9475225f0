/*
 * Maps the SHOPINIT row, which holds an initialization flag as a Short and a begin and end time as
 * Long values. processContentValues writes the three fields under their column constants, and
 * doInit reads them back by the same constants after Base has loaded its own columns.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 
 * @Description 商户初始化状态
 * 
 */
public abstract class BaseShopInit extends Base {

    private static final long serialVersionUID = 1L;

    public static final String ISINITED = "ISINITED";

    /**
     * This field goes with the ISINITED key above; its getter and setter come after TABLE_NAME
     * rather than beside it.
     */
    private Short isInited;
    public static final String BEGINTIME = "BEGINTIME";

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    private Long beginTime;
    public static final String ENDTIME = "ENDTIME";

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    private Long endTime;
    public static final String TABLE_NAME = "SHOPINIT";

    public Short getIsInited() {
        return isInited;
    }

    public void setIsInited(Short isInited) {
        this.isInited = isInited;
    }

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, ISINITED, isInited);
        put(contentValues, BEGINTIME, beginTime);
        put(contentValues, ENDTIME, endTime);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // getShort and getLong return primitives, so isInited, beginTime and endTime are never
        // null after a load, even though the fields are boxed types.
        this.isInited = cursor.getShort(cursor.getColumnIndex(ISINITED));
        this.beginTime = cursor.getLong(cursor.getColumnIndex(BEGINTIME));
        this.endTime = cursor.getLong(cursor.getColumnIndex(ENDTIME));
    }
}
