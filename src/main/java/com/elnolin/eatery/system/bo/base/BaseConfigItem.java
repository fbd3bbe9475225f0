/*
 * Maps a row of the CONFIGITEM table to a bean with ten columns: strings for the name, code,
 * default value, memo and ids, an Integer sort code, and three Short columns. processContentValues
 * writes each field under its column constant, ready for an SQLite insert or update. doInit
 * rebuilds the fields from the current Cursor row after Base has read its own columns. The
 * constants are the only link between the two directions, so renaming a column here means changing
 * just its constant.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 配置项表
 */
public abstract class BaseConfigItem extends Base {

    private static final long serialVersionUID = 1L;

    /* 数据库表名 */
    public static final String TABLE_NAME = "CONFIGITEM";

    public static final String NAME = "NAME";

    public static final String CODE = "CODE";

    public static final String DEFAULTVALUE = "DEFAULTVALUE";

    public static final String KINDCONFIGID = "KINDCONFIGID";

    /**
     * Backs the Integer sortCode field, which is read through getInt, unlike the string columns
     * around it.
     */
    public static final String SORTCODE = "SORTCODE";

    public static final String MEMO = "MEMO";

    /**
     * This and the next two Short-typed columns (ISSHOPCONFIG, DATATYPE) are read with getShort
     * rather than getString.
     */
    public static final String SELECTMODE = "SELECTMODE";

    public static final String ISSHOPCONFIG = "ISSHOPCONFIG";

    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";

    public static final String DATATYPE = "DATATYPE";

    /**
     * name
     */
    private String name;

    /**
     * code
     */
    private String code;

    /**
     * defaultValue
     */
    private String defaultValue;

    /**
     * kindConfigId
     */
    private String kindConfigId;

    /**
     * sortCode
     */
    private Integer sortCode;

    /**
     * memo
     */
    private String memo;

    /**
     * selectMode
     */
    private Short selectMode;

    /**
     * isShopConfig
     */
    private Short isShopConfig;

    /**
     * systemTypeId
     */
    private String systemTypeId;

    /**
     * dataType
     */
    private Short dataType;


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
     * @return the defaultValue
     */
    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * @param defaultValue 要设置的defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * @return the kindConfigId
     */
    public String getKindConfigId() {
        return this.kindConfigId;
    }

    /**
     * @param kindConfigId 要设置的kindConfigId
     */
    public void setKindConfigId(String kindConfigId) {
        this.kindConfigId = kindConfigId;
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
     * @return the selectMode
     */
    public Short getSelectMode() {
        return this.selectMode;
    }

    /**
     * @param selectMode 要设置的selectMode
     */
    public void setSelectMode(Short selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * @return the isShopConfig
     */
    public Short getIsShopConfig() {
        return this.isShopConfig;
    }

    /**
     * @param isShopConfig 要设置的isShopConfig
     */
    public void setIsShopConfig(Short isShopConfig) {
        this.isShopConfig = isShopConfig;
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
     * Every field is handed to put whatever its value, so how a null field reaches the
     * ContentValues is decided by put in Base. The order of the calls does not matter, since each
     * entry is keyed by column name.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, NAME, name);
        put(contentValues, CODE, code);
        put(contentValues, DEFAULTVALUE, defaultValue);
        put(contentValues, KINDCONFIGID, kindConfigId);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, MEMO, memo);
        put(contentValues, SELECTMODE, selectMode);
        put(contentValues, ISSHOPCONFIG, isShopConfig);
        put(contentValues, SYSTEMTYPEID, systemTypeId);
        put(contentValues, DATATYPE, dataType);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * super.doInit runs first so the columns Base owns are loaded before this table's ten. Every
     * lookup is by name, so the column order in the query is free, but each of the ten must be
     * selected, because getColumnIndex returns -1 for a missing one.
     */
    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        name = cursor.getString(cursor.getColumnIndex(NAME));
        code = cursor.getString(cursor.getColumnIndex(CODE));
        defaultValue = cursor.getString(cursor.getColumnIndex(DEFAULTVALUE));
        kindConfigId = cursor.getString(cursor.getColumnIndex(KINDCONFIGID));
        // getInt returns a primitive, so after a load sortCode is a boxed number and never null,
        // even where the column holds NULL. The same holds for the three getShort reads below. The
        // setters still accept null, so an item built by hand and one loaded from the database can
        // differ on an empty column.
        sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        memo = cursor.getString(cursor.getColumnIndex(MEMO));
        selectMode = cursor.getShort(cursor.getColumnIndex(SELECTMODE));
        isShopConfig = cursor.getShort(cursor.getColumnIndex(ISSHOPCONFIG));
        systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
        dataType = cursor.getShort(cursor.getColumnIndex(DATATYPE));
    }

}
