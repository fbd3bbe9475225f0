/*
 * Maps a row of the DICSYSITEM table to a bean with the same seven columns as the DICITEM mapping:
 * strings for the name, value and three ids, plus Integer attachment version and sort code.
 * processContentValues writes each field under its column constant. doInit restores the fields
 * from a Cursor row after Base has loaded its own columns. Only the table constant and the order
 * of fields set the two mappings apart.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 基础数据字典系统数据项表
 */
public abstract class BaseDicSysItem extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "DICSYSITEM";

    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";

    /**
     * Backs the Integer attachmentVer field, read with getInt; SORTCODE is the only other numeric
     * column here.
     */
    public static final String ATTACHMENTVER = "ATTACHMENTVER";

    public static final String DICID = "DICID";

    public static final String SORTCODE = "SORTCODE";

    public static final String NAME = "NAME";

    /**
     * Column for the val field, named the same in code and schema.
     */
    public static final String VAL = "VAL";

    public static final String ATTACHMENTID = "ATTACHMENTID";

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
     * name
     */
    private String name;

    /**
     * val
     */
    private String val;

    /**
     * attachmentId
     */
    private String attachmentId;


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
     * Each field is handed to put even when null, so the treatment of unset fields belongs to put
     * in Base. Because entries are keyed by column name, the sequence of puts does not affect the
     * stored row.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, SYSTEMTYPEID, systemTypeId);
        put(contentValues, ATTACHMENTVER, attachmentVer);
        put(contentValues, DICID, dicId);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, NAME, name);
        put(contentValues, VAL, val);
        put(contentValues, ATTACHMENTID, attachmentId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * The superclass read comes first so base columns are ready before these seven. Lookups go by
     * name, so the query needs every one of the seven columns but in no particular order;
     * getColumnIndex reports -1 for a column it cannot find.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
        // getInt returns a primitive, so this field and sortCode below are boxed and non-null
        // after a load even for a NULL column, while the setters still let a caller store null.
        attachmentVer = cursor.getInt(cursor.getColumnIndex(ATTACHMENTVER));
        dicId = cursor.getString(cursor.getColumnIndex(DICID));
        sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        val = cursor.getString(cursor.getColumnIndex(VAL));
        attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
    }

}
