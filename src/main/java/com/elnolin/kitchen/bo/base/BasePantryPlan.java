package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table PANTRYPLAN
 */
public abstract class BasePantryPlan extends Base {

    /**
     * Holds one PANTRYPLAN row, which links a pantry id to a produce plan id. Both ids are plain
     * strings, and nothing here checks that they refer to existing rows.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table PANTRYPLAN
     */
    public static final String PANTRYID = "PANTRYID";
    public static final String PRODUCEPLANID = "PRODUCEPLANID";
    public static final String ISALLAREA = "ISALLAREA";

    /**
     * The table name PANTRYPLAN
     */
    public static final String TABLE_NAME = "PANTRYPLAN";

    /**
     * The columns in table
     */
    private String pantryId;
    private String producePlanId;
    /**
     * Short flag, loaded with getShort, so a NULL column becomes 0 instead of null.
     */
    private Short isAllArea;

    /**
     * Get the value of pantryId, related with column PANTRYID
     *
     * @return pantryId
     */
    public String getPantryId() {
        return pantryId;
    }

    /**
     * Set the value of pantryId, related with column PANTRYID
     *
     * @param pantryId
     */
    public void setPantryId(String pantryId) {
        this.pantryId = pantryId;
    }

    /**
     * Get the value of producePlanId, related with column PRODUCEPLANID
     *
     * @return producePlanId
     */
    public String getProducePlanId() {
        return producePlanId;
    }

    /**
     * Set the value of producePlanId, related with column PRODUCEPLANID
     *
     * @param producePlanId
     */
    public void setProducePlanId(String producePlanId) {
        this.producePlanId = producePlanId;
    }

    /**
     * Get the value of isAllArea, related with column ISALLAREA
     *
     * @return isAllArea
     */
    public Short getIsAllArea() {
        return isAllArea;
    }

    /**
     * Set the value of isAllArea, related with column ISALLAREA
     *
     * @param isAllArea
     */
    public void setIsAllArea(Short isAllArea) {
        this.isAllArea = isAllArea;
    }

    public BasePantryPlan() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, PANTRYID, pantryId);
        put(values, PRODUCEPLANID, producePlanId);
        put(values, ISALLAREA, isAllArea);
    }

    /**
     * @see com.elnolin.bo.Base#getTableName()
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * @see com.elnolin.bo.Base#doInit(Cursor)
     */
    @Override
    protected void doInit(Cursor cursor) {
        // Base's columns are read first. The cursor must include all three columns below.
        super.doInit(cursor);
        this.pantryId = cursor.getString(cursor.getColumnIndex(PANTRYID));
        this.producePlanId = cursor.getString(cursor.getColumnIndex(PRODUCEPLANID));
        this.isAllArea = cursor.getShort(cursor.getColumnIndex(ISALLAREA));
    }
}
