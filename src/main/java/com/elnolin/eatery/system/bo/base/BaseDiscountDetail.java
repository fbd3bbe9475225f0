/*
 * Maps a row of the DISCOUNTDETAIL table to a bean with four columns: two string ids, a Double
 * ratio and a Short type. processContentValues writes them into a ContentValues keyed by the
 * column constants. doInit loads them from a Cursor row after the superclass has read its own
 * columns, so both directions share the same keys.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 折扣方案规则详情
 */
public abstract class BaseDiscountDetail extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "DISCOUNTDETAIL";

    public static final String DISCOUNTPLANID = "DISCOUNTPLANID";

    public static final String KINDMENUID = "KINDMENUID";

    /**
     * Backs the Double ratio field, read with getDouble; it is the only floating-point column in
     * this mapping.
     */
    public static final String RATIO = "RATIO";

    public static final String TYPE = "TYPE";

    /**
     * discountPlanId
     */
    private String discountPlanId;

    /**
     * kindMenuId
     */
    private String kindMenuId;

    /**
     * ratio
     */
    private Double ratio;

    /**
     * type
     */
    private Short type;


    /**
     * @return the discountPlanId
     */
    public String getDiscountPlanId() {
        return this.discountPlanId;
    }

    /**
     * @param discountPlanId 要设置的discountPlanId
     */
    public void setDiscountPlanId(String discountPlanId) {
        this.discountPlanId = discountPlanId;
    }

    /**
     * @return the kindMenuId
     */
    public String getKindMenuId() {
        return this.kindMenuId;
    }

    /**
     * @param kindMenuId 要设置的kindMenuId
     */
    public void setKindMenuId(String kindMenuId) {
        this.kindMenuId = kindMenuId;
    }

    /**
     * @return the ratio
     */
    public Double getRatio() {
        return this.ratio;
    }

    /**
     * @param ratio 要设置的ratio
     */
    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    /**
     * @return the type
     */
    public Short getType() {
        return this.type;
    }

    /**
     * @param type 要设置的type
     */
    public void setType(Short type) {
        this.type = type;
    }

    /**
     * All four fields are passed to put whether set or not, so an unset ratio or type is written
     * however put treats null. The keys are column names, so the order of the calls does not
     * matter.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, DISCOUNTPLANID, discountPlanId);
        put(contentValues, KINDMENUID, kindMenuId);
        put(contentValues, RATIO, ratio);
        put(contentValues, TYPE, type);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Superclass columns are read first. Each read finds its column by name, so the cursor must
     * select all four columns, in any order, since getColumnIndex returns -1 for a missing one.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        discountPlanId = cursor.getString(cursor.getColumnIndex(DISCOUNTPLANID));
        kindMenuId = cursor.getString(cursor.getColumnIndex(KINDMENUID));
        // getDouble and getShort return primitives, so ratio and type are boxed and never null
        // after a load, even when the column is NULL. The two string ids can still be null.
        ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
        type = cursor.getShort(cursor.getColumnIndex(TYPE));
    }

}
