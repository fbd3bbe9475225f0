/*
 * Maps a row of the TIMEARRANGE table holding a name and an Integer begin and end time.
 * processContentValues writes these three fields under their column constants, and doInit reads
 * them back by the same constants after Base loads its own columns.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 时段设定
 * 
 */
public abstract class BaseTimeArrange extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "TIMEARRANGE";

    public static final String NAME = "NAME";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    public static final String BEGINTIME = "BEGINTIME";

    /**
     * Nothing here checks that beginTime comes before endTime or keeps either value within a
     * range; both are stored as given.
     */
    public Integer getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Integer beginTime) {
        this.beginTime = beginTime;
    }

    private Integer beginTime;
    public static final String ENDTIME = "ENDTIME";

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    private Integer endTime;

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, NAME, name);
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
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        // Both times are read with getInt, so they come back as numbers and are never null.
        this.beginTime = cursor.getInt(cursor.getColumnIndex(BEGINTIME));
        this.endTime = cursor.getInt(cursor.getColumnIndex(ENDTIME));
    }
}
