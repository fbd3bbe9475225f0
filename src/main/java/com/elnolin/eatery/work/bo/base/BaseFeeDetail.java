/*
 * Maps one row of the FEEDETAIL table to a Java object and back. processContentValues writes the
 * name, fee, calBase, feePlanId and standard fields under their column constants. doInit lets Base
 * load its columns, then reads the same five back from the cursor's current row. feePlanId holds a
 * string key into another record that this class does not resolve itself.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseFeeDetail extends Base
{

    private static final long serialVersionUID = 1L;
    
    public static final String TABLE_NAME = "FEEDETAIL";
    
    public static final String NAME = "NAME";
    public static final String FEE = "FEE";
    public static final String CALBASE = "CALBASE";
    public static final String FEEPLANID = "FEEPLANID";
    public static final String STANDARD = "STANDARD";

    /**
     * fee, calBase and standard are boxed, but doInit reads them through getDouble, getShort and
     * getInt. A loaded object therefore always has non-null values for them, while name and
     * feePlanId keep whatever getString returns.
     */
    private String name;
    private Double fee;
    private Short calBase;
    private String feePlanId;
    private Integer standard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Short getCalBase() {
        return calBase;
    }

    public void setCalBase(Short calBase) {
        this.calBase = calBase;
    }

    public String getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(String feePlanId) {
        this.feePlanId = feePlanId;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    /**
     * One put per field, under the same constants doInit reads. Adding a column means adding it in
     * both places.
     */
    @Override
    protected void processContentValues(ContentValues cv) {
        put(cv, NAME, name);
        put(cv, FEE, fee);
        put(cv, CALBASE, calBase);
        put(cv, FEEPLANID, feePlanId);
        put(cv, STANDARD, standard);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * The cursor's query must select all five columns plus Base's own, because a missing name
     * gives getColumnIndex a result of -1.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        this.name = c.getString(c.getColumnIndex(NAME));
        this.fee = c.getDouble(c.getColumnIndex(FEE));
        this.calBase = c.getShort(c.getColumnIndex(CALBASE));
        this.feePlanId = c.getString(c.getColumnIndex(FEEPLANID));
        this.standard = c.getInt(c.getColumnIndex(STANDARD));
    }
}
