package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table SEATPANTRYCARD
 */
public abstract class BaseSeatPantryCard extends Base {

    /**
     * Holds one SEATPANTRYCARD row, which pairs a seat id with a pantry card string. Neither value
     * is validated, and nothing here prevents the same pair from appearing twice.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table SEATPANTRYCARD
     */
    public static final String SEATID = "SEATID";
    public static final String PANTRYCARD = "PANTRYCARD";

    /**
     * The table name SEATPANTRYCARD
     */
    public static final String TABLE_NAME = "SEATPANTRYCARD";

    /**
     * The columns in table
     */
    private String seatId;
    private String pantryCard;

    /**
     * Get the value of seatId, related with column SEATID
     *
     * @return seatId
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * Set the value of seatId, related with column SEATID
     *
     * @param seatId
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     * Get the value of pantryCard, related with column PANTRYCARD
     *
     * @return pantryCard
     */
    public String getPantryCard() {
        return pantryCard;
    }

    /**
     * Set the value of pantryCard, related with column PANTRYCARD
     *
     * @param pantryCard
     */
    public void setPantryCard(String pantryCard) {
        this.pantryCard = pantryCard;
    }

    public BaseSeatPantryCard() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, SEATID, seatId);
        put(values, PANTRYCARD, pantryCard);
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
        // Base's columns are read first. Both columns must be present in the cursor, because
        // getColumnIndex returns -1 for a missing one.
        super.doInit(cursor);
        this.seatId = cursor.getString(cursor.getColumnIndex(SEATID));
        this.pantryCard = cursor.getString(cursor.getColumnIndex(PANTRYCARD));
    }
}
