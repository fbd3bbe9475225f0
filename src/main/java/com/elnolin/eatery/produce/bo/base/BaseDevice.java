/*
 * Abstract mapping of a row in table DEVICE, holding a kind code, a name, an IP string and a line
 * kind code. processContentValues puts these four fields into a ContentValues under the column
 * constants. doInit reads the same four columns from the cursor's current row after passing the
 * cursor to the superclass. Only a subclass can be instantiated.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * <pre>
 * (Device)
 * 
 * 源表    DEVICE
 * </pre>
 */
public abstract class BaseDevice extends Base {

    private static final long serialVersionUID = 1L;

    /**
     * DEVICE KEY Name
     */
    public static final String TABLE_NAME = "DEVICE";

    public static final String DEVICEKIND = "DEVICEKIND";

    public static final String NAME = "NAME";

    public static final String IP = "IP";

    public static final String LINEKIND = "LINEKIND";


    //设备类型
    private Short deviceKind;
    //名称
    private String name;
    //IP地址
    private String ip;
    //线路类型
    private Short lineKind;


    public Short getDeviceKind() {
        return deviceKind;
    }

    public void setDeviceKind(Short deviceKind) {
        this.deviceKind = deviceKind;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    public Short getLineKind() {
        return lineKind;
    }

    public void setLineKind(Short lineKind) {
        this.lineKind = lineKind;
    }


    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, DEVICEKIND, this.deviceKind);
        put(contentValues, NAME, this.name);
        put(contentValues, IP, this.ip);
        put(contentValues, LINEKIND, this.lineKind);

    }

    @Override
    public String getTableName() {

        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // getShort returns a primitive short that is boxed, so deviceKind and lineKind are never
        // null after a read. A stored value must fit -32768 to 32767 to come back unchanged.
        this.deviceKind = cursor.getShort(cursor.getColumnIndex(DEVICEKIND));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.ip = cursor.getString(cursor.getColumnIndex(IP));
        this.lineKind = cursor.getShort(cursor.getColumnIndex(LINEKIND));


    }

}
