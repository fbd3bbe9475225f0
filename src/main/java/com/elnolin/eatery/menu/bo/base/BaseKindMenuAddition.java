/*
 * Links a kind menu id to an addition id in the KINDMENUADDITION table, together with an integer
 * ownerType. Unlike the other row classes here, it extends BaseEntity and is not abstract, so it
 * can be created directly. processContentValues writes the three fields by column constant, and
 * doInit reads them back after the inherited doInit. getTableName returns the table name.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.BaseEntity;

/**
 * @description : 菜品分类附加项
 */
public class BaseKindMenuAddition extends BaseEntity {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = -3343947152629996795L;

    //----------------------------
    // PROPERTIES
    //---------------
    //菜品分类id
    private String kindMenuId;

    //附加项id
    private String additionId;

    //附加项所属的类型
    private Integer ownerType;

    //----------------------------
    // METHODS
    //---------------
    public String getKindMenuId() {
        return kindMenuId;
    }

    public void setKindMenuId(String kindMenuId) {
        this.kindMenuId = kindMenuId;
    }

    public String getAdditionId() {
        return additionId;
    }

    public void setAdditionId(String additionId) {
        this.additionId = additionId;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "KINDMENUADDITION";
    /***
     * field name:kindMenuId
     */
    public static final String KINDMENUID = "KINDMENUID";

    /***
     * field name:additionId
     */
    public static final String ADDITIONID = "ADDITIONID";

    /***
     * field name:ownerType
     */
    public static final String OWNERTYPE = "OWNERTYPE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------
    @Override
    protected void processContentValues(final ContentValues cv) {
        // The puts follow a different order from the field declarations, which has no effect
        // because ContentValues is keyed by column name.
        put(cv, ADDITIONID, this.additionId);
        put(cv, KINDMENUID, this.kindMenuId);
        put(cv, OWNERTYPE, this.ownerType);
    }

    @Override
    protected void doInit(final Cursor c) {
        // The inherited columns from BaseEntity are loaded before the three fields of this class,
        // which are read by name.
        super.doInit(c);
        this.additionId = c.getString(c.getColumnIndex(ADDITIONID));
        this.kindMenuId = c.getString(c.getColumnIndex(KINDMENUID));
        // ownerType is boxed from getInt, so it is never null after loading, while a new object
        // keeps null until setOwnerType is called.
        this.ownerType = c.getInt(c.getColumnIndex(OWNERTYPE));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
