/*
 * Maps a MAKE row to an object and back: a name, a spell text, a memo, an integer sort code and a
 * code. processContentValues writes the five fields under their column constants, and doInit reads
 * them back by the same names after the inherited columns. getTableName returns the table name. As
 * long as both directions use the shared constants, a row written and then read yields the same
 * five values.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 做法
 */
public abstract class BaseMake extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //名称
    private String name;

    //拼音
    private String spell;

    //描述
    private String memo;

    //排序码
    private Integer sortCode;

    //编码
    private String code;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return this.spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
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
    public static final String TABLE_NAME = "MAKE";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";
    /***
     * field name:spell
     */
    public static final String SPELL = "SPELL";
    /***
     * field name:memo
     */
    public static final String MEMO = "MEMO";
    /***
     * field name:sortCode
     */
    public static final String SORTCODE = "SORTCODE";
    /***
     * field name:code
     */
    public static final String CODE = "CODE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // All five fields are written even when null; because ContentValues is keyed by name, the
        // order of the puts does not matter.
        put(cv, NAME, this.name);
        put(cv, SPELL, this.spell);
        put(cv, MEMO, this.memo);
        // sortCode is put as an Integer here and read with getInt in doInit, so both sides must
        // change together if its type changes.
        put(cv, SORTCODE, this.sortCode);
        put(cv, CODE, this.code);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // Inherited columns are read first; each field below is then found by name, so the
        // projection must include all five column names.
        super.doInit(c);
        this.name = c.getString(c.getColumnIndex(NAME));
        this.spell = c.getString(c.getColumnIndex(SPELL));
        this.memo = c.getString(c.getColumnIndex(MEMO));
        // getInt yields a primitive, so sortCode is never null after doInit; a stored 4 comes back
        // as Integer 4.
        this.sortCode = c.getInt(c.getColumnIndex(SORTCODE));
        this.code = c.getString(c.getColumnIndex(CODE));
    }

}
