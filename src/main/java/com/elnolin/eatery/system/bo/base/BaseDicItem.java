/*
 * Maps a row of the DICITEM table to a bean with seven columns: strings for the name, value and
 * three ids, plus Integer fields for the attachment version and sort code. processContentValues
 * puts each field into a ContentValues under its column constant. doInit fills the fields from the
 * current Cursor row once the superclass has read its own columns. The column set matches the one
 * in BaseDicSysItem, but the rows go to a different table.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 基础数据字典项表
 */
public abstract class BaseDicItem extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "DICITEM";

    public static final String NAME = "NAME";

    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";

    /**
     * Backs the Integer attachmentVer field, one of the two columns here read with getInt.
     */
    public static final String ATTACHMENTVER = "ATTACHMENTVER";

    public static final String DICID = "DICID";

    public static final String SORTCODE = "SORTCODE";

    /**
     * Column for the val field; the field, getter and constant all use VAL, so the name is the
     * same across code and schema.
     */
    public static final String VAL = "VAL";

    public static final String ATTACHMENTID = "ATTACHMENTID";

    /**
     * name
     */
    private String name;

    /**
     * systemTypeId
     */
    private String systemTypeId;

    /**
     * attachmentVer
     */
    private Integer attachmentVer;

    /**
     * dicId
     */
    private String dicId;

    /**
     * sortCode
     */
    private Integer sortCode;

    /**
     * val
     */
    private String val;

    /**
     * attachmentId
     */
    private String attachmentId;


    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name 要设置的name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the systemTypeId
     */
    public String getSystemTypeId() {
        return this.systemTypeId;
    }

    /**
     * @param systemTypeId 要设置的systemTypeId
     */
    public void setSystemTypeId(String systemTypeId) {
        this.systemTypeId = systemTypeId;
    }

    /**
     * @return the attachmentVer
     */
    public Integer getAttachmentVer() {
        return this.attachmentVer;
    }

    /**
     * @param attachmentVer 要设置的attachmentVer
     */
    public void setAttachmentVer(Integer attachmentVer) {
        this.attachmentVer = attachmentVer;
    }

    /**
     * @return the dicId
     */
    public String getDicId() {
        return this.dicId;
    }

    /**
     * @param dicId 要设置的dicId
     */
    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    /**
     * @return the sortCode
     */
    public Integer getSortCode() {
        return this.sortCode;
    }

    /**
     * @param sortCode 要设置的sortCode
     */
    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    /**
     * @return the val
     */
    public String getVal() {
        return this.val;
    }

    /**
     * @param val 要设置的val
     */
    public void setVal(String val) {
        this.val = val;
    }

    /**
     * @return the attachmentId
     */
    public String getAttachmentId() {
        return this.attachmentId;
    }

    /**
     * @param attachmentId 要设置的attachmentId
     */
    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Every field is put regardless of value, so what lands in the ContentValues for an unset
     * field is up to put in Base. Entries are keyed by column name, so the order of the calls is
     * free.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, NAME, name);
        put(contentValues, SYSTEMTYPEID, systemTypeId);
        put(contentValues, ATTACHMENTVER, attachmentVer);
        put(contentValues, DICID, dicId);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, VAL, val);
        put(contentValues, ATTACHMENTID, attachmentId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Superclass columns are read first; the seven reads below look each column up by name, so the
     * cursor must select all of them, in any order, since getColumnIndex returns -1 for an absent
     * column.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        name = cursor.getString(cursor.getColumnIndex(NAME));
        systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
        // getInt yields a primitive, so attachmentVer, and sortCode two lines down, come back as
        // boxed numbers that are never null, even where the column holds NULL. A caller that sets
        // them to null by hand gets an object that a reload would not reproduce.
        attachmentVer = cursor.getInt(cursor.getColumnIndex(ATTACHMENTVER));
        dicId = cursor.getString(cursor.getColumnIndex(DICID));
        sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        val = cursor.getString(cursor.getColumnIndex(VAL));
        attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
    }

}
