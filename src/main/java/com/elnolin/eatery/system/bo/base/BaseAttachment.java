/*
 * Maps one row of the ATTACHMENT table to an object and back. Five string fields mirror five
 * columns named by the constants. processContentValues copies the fields into a ContentValues
 * keyed by those constants. doInit fills the fields from the current Cursor row once the
 * superclass has read its own columns.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseAttachment extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "ATTACHMENT";

    public static final String PATH = "PATH";

    public static final String VALIDATECODE = "VALIDATECODE";

    /**
     * Column for the tableName field, which is written and read like the others but has no getter
     * here, because getTableName is taken by the override that returns TABLE_NAME.
     */
    public static final String TABLENAME = "TABLENAME";

    public static final String MAINID = "MAINID";
    public static final String SERVER = "SERVER";

    private String path;

    private String validateCode;

    private String tableName;

    private String mainId;

    private String server;

    /**
     * @return the path
     */
    public String getPath() {
        return this.path;
    }

    /**
     * @param path 要设置的path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the validateCode
     */
    public String getValidateCode() {
        return this.validateCode;
    }

    /**
     * @param validateCode 要设置的validateCode
     */
    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    /**
     * @param tableName 要设置的tableName
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * @return the mainId
     */
    public String getMainId() {
        return this.mainId;
    }

    /**
     * @param mainId 要设置的mainId
     */
    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    /**
     * @return the server
     */
    public String getServer() {
        return this.server;
    }

    /**
     * @param server 要设置的server
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Keys are the column constants, so the ContentValues matches the ATTACHMENT columns whatever
     * order the puts run in. A new field needs a put here and a matching read in doInit.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, PATH, this.path);
        put(contentValues, VALIDATECODE, this.validateCode);
        put(contentValues, TABLENAME, this.tableName);
        put(contentValues, MAINID, this.mainId);
        put(contentValues, SERVER, this.server);
    }

    /**
     * Returns the fixed table constant, never the tableName field, so code that needs the stored
     * TABLENAME value cannot get it through this method.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // Runs before the reads below so the superclass columns are filled first. Each lookup is
        // by name, so the query behind the cursor must select all five columns; getColumnIndex
        // gives -1 for one it lacks.
        super.doInit(cursor);
        this.path = cursor.getString(cursor.getColumnIndex(PATH));
        this.validateCode = cursor.getString(cursor.getColumnIndex(VALIDATECODE));
        this.tableName = cursor.getString(cursor.getColumnIndex(TABLENAME));
        this.mainId = cursor.getString(cursor.getColumnIndex(MAINID));
        this.server = cursor.getString(cursor.getColumnIndex(SERVER));
    }

}
