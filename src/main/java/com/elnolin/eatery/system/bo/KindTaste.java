/*
 * Row model for the KINDTASTE table that holds a name, a sort code and an entity id, and maps them
 * to and from Android database types. On writes, processContentValues puts the three fields into
 * ContentValues under their column-name constants. On reads, doInit first lets the base class read
 * its own columns, then fills the three fields from the Cursor. getTableName returns the same
 * TABLE_NAME constant.
 */
package com.elnolin.eatery.system.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public class KindTaste extends Base {

    /**
     * KINDTASTE表
     */
    public static final String TABLE_NAME = "KINDTASTE";

    /**
     * 排序码
     */
    public static final String SORTCODE = "SORTCODE";

    /**
     * 编码名称
     */
    public static final String NAME = "NAME";
    /**
     * ENTITYID
     */
    public static final String ENTITYID = "ENTITYID";
	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

    /**
     * 编码名称
     */
    private String name;

    /**
     * 排序码
     */
    private Integer sortCode;

    /**
     * 实体ID
     */
    private String entityId;

    @Override
    protected void processContentValues(ContentValues cv) {
        put(cv, SORTCODE, sortCode);
        put(cv, NAME, name);
        put(cv, ENTITYID, entityId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /*
     * 表名，数据查询接口使用
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        // The cursor must include all three columns, because getColumnIndex returns -1 for a
        // column that is not in the result.
        sortCode = c.getInt(c.getColumnIndex(SORTCODE));
        name = c.getString(c.getColumnIndex(NAME));
        entityId = c.getString(c.getColumnIndex(ENTITYID));
    }
}
