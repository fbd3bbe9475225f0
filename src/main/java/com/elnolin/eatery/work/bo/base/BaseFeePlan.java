/*
 * Maps one row of the FEEPLAN table to a Java object and back. processContentValues writes name,
 * minConsume, minConsumeKind and memo under their column constants. doInit first lets Base read
 * its own columns, then reads these four from the cursor's current row by the same names. The
 * class is abstract and is used only through a subclass.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseFeePlan extends Base
{

    private static final long serialVersionUID = 1L;
    
    public static final String TABLE_NAME = "FEEPLAN";
    
    public static final String NAME = "NAME";
    public static final String MINCONSUME = "MINCONSUME";
    public static final String MINCONSUMEKIND = "MINCONSUMEKIND";
    public static final String MEMO = "MEMO";

    /**
     * minConsume and minConsumeKind are boxed but loaded through getDouble and getShort. After
     * doInit they are never null, whereas name and memo come straight from getString.
     */
    private String name;
    private Double minConsume;
    private Short minConsumeKind;
    private String memo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getMinConsume() {
        return minConsume;
    }

    public void setMinConsume(Double minConsume) {
        this.minConsume = minConsume;
    }

    public Short getMinConsumeKind() {
        return minConsumeKind;
    }

    public void setMinConsumeKind(Short minConsumeKind) {
        this.minConsumeKind = minConsumeKind;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Writes the four fields in one put each. The keys must stay identical to those doInit looks
     * up, or a saved value cannot be read back.
     */
    @Override
    protected void processContentValues(ContentValues cv) {
        put(cv, NAME, name);
        put(cv, MINCONSUME, minConsume);
        put(cv, MINCONSUMEKIND, minConsumeKind);
        put(cv, MEMO, memo);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Requires a cursor positioned on a row whose projection includes all four columns.
     * super.doInit runs first so that Base's fields are set before these.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        this.name = c.getString(c.getColumnIndex(NAME));
        this.minConsume = c.getDouble(c.getColumnIndex(MINCONSUME));
        this.minConsumeKind = c.getShort(c.getColumnIndex(MINCONSUMEKIND));
        this.memo = c.getString(c.getColumnIndex(MEMO));
    }
}
