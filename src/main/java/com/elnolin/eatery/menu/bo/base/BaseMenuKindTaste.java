/*
 * Maps one MENUKINDTASTE row to a bean and back; the row links a KINDMENUID value to a TASTEID
 * with a SORTCODE. doInit reads the row from a Cursor, and processContentValues writes it to
 * ContentValues.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMenuKindTaste extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "MENUKINDTASTE";
    public static final String KINDMENUID = "KINDMENUID";
    public static final String SORTCODE = "SORTCODE";
    public static final String TASTEID = "TASTEID";


    private String kindMenuId;
    private Integer sortCode;
    private String tasteId;


    public String getKindMenuId() {
        return kindMenuId;
    }

    public void setKindMenuId(String kindMenuId) {
        this.kindMenuId = kindMenuId;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public String getTasteId() {
        return tasteId;
    }

    public void setTasteId(String tasteId) {
        this.tasteId = tasteId;
    }

    /**
     * The keys match the constants that doInit reads, so a saved row reloads into the same fields.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, KINDMENUID, kindMenuId);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, TASTEID, tasteId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.kindMenuId = cursor.getString(cursor.getColumnIndex(KINDMENUID));
        // A NULL SORTCODE cannot come back as null here, because getInt returns a primitive that
        // is then boxed into the field.
        this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        this.tasteId = cursor.getString(cursor.getColumnIndex(TASTEID));
    }

}
