/*
 * Maps a row of the DIC table to a bean with eleven columns: an Integer sort code, three Short
 * columns (isAttach, kind, dataType) and seven strings for names, codes, a memo and two ids.
 * processContentValues writes each field under its column constant, and doInit reads them back
 * from a Cursor row after the superclass has loaded its own columns. Both directions use the same
 * constants, so a column added here needs a constant, a put and a read to stay in step.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 基础数据字典表
 */
public abstract class BaseDic extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "DIC";

    /**
     * Backs the Integer sortCode field; like the three Short columns, it is read with a numeric
     * getter rather than getString.
     */
    public static final String SORTCODE = "SORTCODE";

    public static final String ITEMNAME = "ITEMNAME";

    public static final String VALUENAME = "VALUENAME";

    /**
     * One of three Short columns here, with KIND and DATATYPE, each read through getShort.
     */
    public static final String ISATTACH = "ISATTACH";

    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";

    public static final String KINDDICID = "KINDDICID";

    public static final String CODE = "CODE";

    public static final String NAME = "NAME";

    public static final String MEMO = "MEMO";

    public static final String KIND = "KIND";

    public static final String DATATYPE = "DATATYPE";

    /**
     * sortCode
     */
    private Integer sortCode;

    /**
     * itemName
     */
    private String itemName;

    /**
     * valueName
     */
    private String valueName;

    /**
     * isAttach
     */
    private Short isAttach;

    /**
     * systemTypeId
     */
    private String systemTypeId;

    /**
     * kindDicId
     */
    private String kindDicId;

    /**
     * code
     */
    private String code;

    /**
     * name
     */
    private String name;

    /**
     * memo
     */
    private String memo;

    /**
     * kind
     */
    private Short kind;

    /**
     * dataType
     */
    private Short dataType;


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
     * @return the itemName
     */
    public String getItemName() {
        return this.itemName;
    }

    /**
     * @param itemName 要设置的itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return the valueName
     */
    public String getValueName() {
        return this.valueName;
    }

    /**
     * @param valueName 要设置的valueName
     */
    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    /**
     * @return the isAttach
     */
    public Short getIsAttach() {
        return this.isAttach;
    }

    /**
     * @param isAttach 要设置的isAttach
     */
    public void setIsAttach(Short isAttach) {
        this.isAttach = isAttach;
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
     * @return the kindDicId
     */
    public String getKindDicId() {
        return this.kindDicId;
    }

    /**
     * @param kindDicId 要设置的kindDicId
     */
    public void setKindDicId(String kindDicId) {
        this.kindDicId = kindDicId;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * @param code 要设置的code
     */
    public void setCode(String code) {
        this.code = code;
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
     * @return the memo
     */
    public String getMemo() {
        return this.memo;
    }

    /**
     * @param memo 要设置的memo
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * @return the kind
     */
    public Short getKind() {
        return this.kind;
    }

    /**
     * @param kind 要设置的kind
     */
    public void setKind(Short kind) {
        this.kind = kind;
    }

    /**
     * @return the dataType
     */
    public Short getDataType() {
        return this.dataType;
    }

    /**
     * @param dataType 要设置的dataType
     */
    public void setDataType(Short dataType) {
        this.dataType = dataType;
    }

    /**
     * Each of the eleven fields is passed to put whether set or not, so an unset field is handled
     * however put treats null. The entries are keyed by column name, so the sequence of calls has
     * no effect on the result.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, ITEMNAME, itemName);
        put(contentValues, VALUENAME, valueName);
        put(contentValues, ISATTACH, isAttach);
        put(contentValues, SYSTEMTYPEID, systemTypeId);
        put(contentValues, KINDDICID, kindDicId);
        put(contentValues, CODE, code);
        put(contentValues, NAME, name);
        put(contentValues, MEMO, memo);
        put(contentValues, KIND, kind);
        put(contentValues, DATATYPE, dataType);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Called after the superclass read so base columns are loaded first. Each read looks its
     * column up by name, so the query may list the columns in any order but must select all
     * eleven; a missing one gives index -1 from getColumnIndex.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // Numeric getters return primitives, so sortCode and the three Short fields come back
        // boxed and non-null, even for a NULL column. Only the string fields can hold null after a
        // load, while the setters allow null for every field.
        sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        itemName = cursor.getString(cursor.getColumnIndex(ITEMNAME));
        valueName = cursor.getString(cursor.getColumnIndex(VALUENAME));
        isAttach = cursor.getShort(cursor.getColumnIndex(ISATTACH));
        systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
        kindDicId = cursor.getString(cursor.getColumnIndex(KINDDICID));
        code = cursor.getString(cursor.getColumnIndex(CODE));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        memo = cursor.getString(cursor.getColumnIndex(MEMO));
        kind = cursor.getShort(cursor.getColumnIndex(KIND));
        dataType = cursor.getShort(cursor.getColumnIndex(DATATYPE));
    }

}
