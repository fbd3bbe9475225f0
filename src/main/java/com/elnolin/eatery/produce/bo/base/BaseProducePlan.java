/*
 * Maps a PRODUCEPLAN row, whose one column here is NAME, to this object and back on top of Base.
 * processContentValues and doInit share the NAME constant, and getTableName names the table.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @描述 排产方案的基础类
 */
public abstract class BaseProducePlan extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "PRODUCEPLAN";

    public static final String NAME = "NAME";

    /** name */
    private String name;

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, NAME, name);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads NAME from the cursor's current row after Base's columns; the cursor must include that
     * column, because getColumnIndex returns -1 otherwise.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        name = c.getString(c.getColumnIndex(NAME));
    }

}
