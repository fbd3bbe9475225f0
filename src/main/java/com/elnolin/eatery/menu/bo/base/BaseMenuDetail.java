/*
 * Maps one MENUDETAIL row to a bean. doInit reads the five columns from a Cursor once super.doInit
 * has filled the Base part, and processContentValues writes the same fields back under the same
 * column names, for the table that getTableName reports. Reads and writes share the constants, so
 * they stay in step only if both lists are edited together.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMenuDetail extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "MENUDETAIL";
    public static final String MENUID = "MENUID";
    public static final String KIND = "KIND";
    public static final String SORTCODE = "SORTCODE";
    public static final String ATTACHMENTID = "ATTACHMENTID";
    public static final String MEMO = "MEMO";


    private String menuId;
    private Short kind;
    private Integer sortCode;
    private String attachmentId;
    private String memo;


    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public Short getKind() {
        return kind;
    }

    public void setKind(Short kind) {
        this.kind = kind;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, MENUID, menuId);
        put(contentValues, KIND, kind);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, ATTACHMENTID, attachmentId);
        put(contentValues, MEMO, memo);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // The superclass reads its own columns first, and only the columns below belong to this
        // class. getColumnIndex gives -1 for a name the query did not select, so the cursor must
        // include every column listed here.
        super.doInit(cursor);
        this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
        this.kind = cursor.getShort(cursor.getColumnIndex(KIND));
        // getInt yields a primitive int that is boxed into sortCode, so the field is never null
        // after a read, even where the column is NULL.
        this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
        this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
    }

}
