/*
 * Maps a row of the USERDISCOUNTPLAN table that pairs a user id with a discount plan id, both
 * Strings. processContentValues writes the pair under its column constants, and doInit reads it
 * back after Base loads its own columns.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 商户用户与可用折扣之间的关系
 * 
 */
public abstract class BaseUserDiscountPlan extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "USERDISCOUNTPLAN";

    /**
     * The two ids are plain Strings, and nothing in this class checks that they are non-null,
     * unique as a pair, or present in another table.
     */
    public static final String USERID = "USERID";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;
    public static final String DISCOUNTPLANID = "DISCOUNTPLANID";

    public String getDiscountPlanId() {
        return discountPlanId;
    }

    public void setDiscountPlanId(String discountPlanId) {
        this.discountPlanId = discountPlanId;
    }

    private String discountPlanId;

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, USERID, userId);
        put(contentValues, DISCOUNTPLANID, discountPlanId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.userId = cursor.getString(cursor.getColumnIndex(USERID));
        this.discountPlanId = cursor.getString(cursor.getColumnIndex(DISCOUNTPLANID));
    }
}
