/*
 * Maps a pair of printer IP strings, an origin and its backup, to the ORIGINIP and BACKUPIP
 * columns of table BACKUPPRINTER. processContentValues writes both fields under those keys. doInit
 * reads both from the current cursor row after the superclass has received the cursor.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseBackupPrinter extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "BACKUPPRINTER";
    public static final String ORIGINIP = "ORIGINIP";
    public static final String BACKUPIP = "BACKUPIP";


    //原打印机IP
    private String originIp;
    //备用打印机IP
    private String backupIp;


    public String getOriginIp() {
        return originIp;
    }

    /**
     * Stores the argument as the origin IP with no format check, so any string, including null, is
     * kept as given.
     */
    public void setOriginIp(String originId) {
        this.originIp = originId;
    }

    public String getBackupIp() {
        return backupIp;
    }

    public void setBackupIp(String replaceId) {
        this.backupIp = replaceId;
    }


    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, ORIGINIP, this.originIp);
        put(contentValues, BACKUPIP, this.backupIp);
    }

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.originIp = cursor.getString(cursor.getColumnIndex(ORIGINIP));
        this.backupIp = cursor.getString(cursor.getColumnIndex(BACKUPIP));
    }


}
