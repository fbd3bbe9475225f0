package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table PANTRYPLANAREA
 */
public abstract class BasePantryPlanArea extends Base {

    /**
     * Holds one PANTRYPLANAREA row, which pairs a pantry plan id with an area id. Neither value is
     * checked here against other tables.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table PANTRYPLANAREA
     */
    public static final String PANTRYPLANID = "PANTRYPLANID";
    public static final String AREAID = "AREAID";

    /**
     * The table name PANTRYPLANAREA
     */
    public static final String TABLE_NAME = "PANTRYPLANAREA";

    /**
     * The columns in table
     */
    private String pantryPlanId;
    private String areaId;

    /**
     * Get the value of pantryPlanId, related with column PANTRYPLANID
     *
     * @return pantryPlanId
     */
    public String getPantryPlanId() {
        return pantryPlanId;
    }

    /**
     * Set the value of pantryPlanId, related with column PANTRYPLANID
     *
     * @param pantryPlanId
     */
    public void setPantryPlanId(String pantryPlanId) {
        this.pantryPlanId = pantryPlanId;
    }

    /**
     * Get the value of areaId, related with column AREAID
     *
     * @return areaId
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * Set the value of areaId, related with column AREAID
     *
     * @param areaId
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public BasePantryPlanArea() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, PANTRYPLANID, pantryPlanId);
        put(values, AREAID, areaId);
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
        // Base's columns are read first. Both columns must be selected in the cursor, because
        // getColumnIndex returns -1 for a missing one.
        super.doInit(cursor);
        this.pantryPlanId = cursor.getString(cursor.getColumnIndex(PANTRYPLANID));
        this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
    }
}
