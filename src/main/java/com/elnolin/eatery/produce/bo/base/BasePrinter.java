/*
 * Maps a PRINTER row, which holds a name, a model id, a port and a backup printer id, to this
 * object and back on top of Base. processContentValues and doInit use the same four column
 * constants to write and read the fields, and getTableName names the PRINTER table.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @描述 打印机的基础类
 */
public abstract class BasePrinter extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "PRINTER";

    public static final String NAME = "NAME";
    public static final String MODELID = "MODELID";
    public static final String PORT = "PORT";
    /**
     * BACKUPID holds another id as a plain String; nothing here checks that it refers to an
     * existing row or differs from this record.
     */
    public static final String BACKUPID = "BACKUPID";

    /** 打印机名称 */
    private String name;
    /** 打印机型号id */
    private String modelId;
    /** port */
    private String port;
    /** 备份打印机id */
    private String backupId;

    /**
     * 获取打印机名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置打印机名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取打印机型号id
     */
    public String getModelId() {
        return modelId;
    }

    /**
     * 设置打印机型号id
     */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * 获取port
     */
    public String getPort() {
        return port;
    }

    /**
     * 设置port
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * 获取备份打印机id
     */
    public String getBackupId() {
        return backupId;
    }

    /**
     * 设置备份打印机id
     */
    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes the four String fields under their column names.
        put(values, NAME, name);
        put(values, MODELID, modelId);
        put(values, PORT, port);
        put(values, BACKUPID, backupId);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads the four String columns from the cursor's current row after Base's own columns; every
     * named column must be present in the cursor, because getColumnIndex returns -1 otherwise.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        name = c.getString(c.getColumnIndex(NAME));
        modelId = c.getString(c.getColumnIndex(MODELID));
        port = c.getString(c.getColumnIndex(PORT));
        backupId = c.getString(c.getColumnIndex(BACKUPID));
    }

}
