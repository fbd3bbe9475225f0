/*
 * Maps one row of the PRODUCEPLANPRINTERKIND table, pairing a production-plan printer id with a
 * type string, to and from Android database structures. The base class calls processContentValues
 * to fill a ContentValues for writing and doInit to load fields from a Cursor on a row. The same
 * column-name constants serve as keys in both directions, so renaming one changes both the write
 * and the read.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseProducePlanPrinterKind extends Base {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "PRODUCEPLANPRINTERKIND";
    private static final long serialVersionUID = 1L;
    public static final String PRODUCEPLANPRINTERID = "PRODUCEPLANPRINTERID";

    private String producePlanPrinterId;

    public static final String TYPE = "TYPE";

    private String type;


    public String getProducePlanPrinterId() {
        return producePlanPrinterId;
    }

    public void setProducePlanPrinterId(String producePlanPrinterId) {
        this.producePlanPrinterId = producePlanPrinterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, PRODUCEPLANPRINTERID, this.producePlanPrinterId);
        put(contentValues, TYPE, this.type);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // super.doInit runs first so the fields inherited from Base are loaded before this row's
        // own two columns.
        super.doInit(cursor);
        this.producePlanPrinterId = cursor.getString(cursor.getColumnIndex(PRODUCEPLANPRINTERID));
        this.type = cursor.getString(cursor.getColumnIndex(TYPE));
    }

}
