/*
 * Maps a KINDMENU row to an object and back, carrying consume, deductKind and deduct values, a
 * group kind id, an inner code, a parent id, a sort code, a name, an include value and a code.
 * processContentValues writes all ten fields under their column constants, and doInit reads them
 * back by the same names after the inherited columns are loaded. Unlike the integer sort codes in
 * the sibling classes, sortCode here is a String, written as text and read with getString.
 * getTableName returns the table these columns belong to.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 菜品分类
 */
public abstract class BaseKindMenu extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //消费
    private Integer consume;

    //扣率的类型
    private Short deductKind;

    //扣率
    private Double deduct;

    //分类分组id
    private String groupKindId;

    //内码
    private String innerCode;

    //父id
    private String parentId;

    //排序码
    private String sortCode;

    //名称
    private String name;

    //包含
    private Short isInclude;

    //编码
    private String code;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public Integer getConsume() {
        return this.consume;
    }

    public void setConsume(Integer consume) {
        this.consume = consume;
    }

    public Short getDeductKind() {
        return this.deductKind;
    }

    public void setDeductKind(Short deductKind) {
        this.deductKind = deductKind;
    }

    public Double getDeduct() {
        return this.deduct;
    }

    public void setDeduct(Double deduct) {
        this.deduct = deduct;
    }

    public String getGroupKindId() {
        return this.groupKindId;
    }

    public void setGroupKindId(String groupKindId) {
        this.groupKindId = groupKindId;
    }

    public String getInnerCode() {
        return this.innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Short getIsInclude() {
        return this.isInclude;
    }

    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "KINDMENU";
    /***
     * field name:consume
     */
    public static final String CONSUME = "CONSUME";
    /***
     * field name:deductKind
     */
    public static final String DEDUCTKIND = "DEDUCTKIND";
    /***
     * field name:deduct
     */
    public static final String DEDUCT = "DEDUCT";
    /***
     * field name:groupKindId
     */
    public static final String GROUPKINDID = "GROUPKINDID";
    /***
     * field name:innerCode
     */
    public static final String INNERCODE = "INNERCODE";
    /***
     * field name:parentId
     */
    public static final String PARENTID = "PARENTID";
    /***
     * field name:sortCode
     */
    public static final String SORTCODE = "SORTCODE";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";
    /***
     * field name:isInclude
     */
    public static final String ISINCLUDE = "ISINCLUDE";
    /***
     * field name:code
     */
    public static final String CODE = "CODE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // Integer, Short and Double fields are passed as boxed values and are still null if
        // neither a setter nor doInit has filled them.
        put(cv, CONSUME, this.consume);
        put(cv, DEDUCTKIND, this.deductKind);
        // deductKind and deduct are separate columns; this class only carries both values and
        // never applies the deduct value or interprets its kind.
        put(cv, DEDUCT, this.deduct);
        put(cv, GROUPKINDID, this.groupKindId);
        put(cv, INNERCODE, this.innerCode);
        put(cv, PARENTID, this.parentId);
        // sortCode is put as a String, so a value such as "10" is stored as text rather than as a
        // number.
        put(cv, SORTCODE, this.sortCode);
        put(cv, NAME, this.name);
        put(cv, ISINCLUDE, this.isInclude);
        put(cv, CODE, this.code);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // Base columns are loaded first; each field below is then found by column name, so the
        // projection must include all ten names.
        super.doInit(c);
        // consume comes from getInt and deductKind from getShort, both boxed from primitives, so
        // neither is null after doInit.
        this.consume = c.getInt(c.getColumnIndex(CONSUME));
        this.deductKind = c.getShort(c.getColumnIndex(DEDUCTKIND));
        // deduct is read with getDouble, so a stored 0.85 comes back as the Double 0.85.
        this.deduct = c.getDouble(c.getColumnIndex(DEDUCT));
        this.groupKindId = c.getString(c.getColumnIndex(GROUPKINDID));
        this.innerCode = c.getString(c.getColumnIndex(INNERCODE));
        this.parentId = c.getString(c.getColumnIndex(PARENTID));
        // Read with getString to match the String sortCode; changing the field to Integer would
        // need this line and the matching put in processContentValues to change together.
        this.sortCode = c.getString(c.getColumnIndex(SORTCODE));
        this.name = c.getString(c.getColumnIndex(NAME));
        this.isInclude = c.getShort(c.getColumnIndex(ISINCLUDE));
        // code is the last of the ten fields; reading it by name means its place in the list has
        // no effect on the result.
        this.code = c.getString(c.getColumnIndex(CODE));
    }

}
