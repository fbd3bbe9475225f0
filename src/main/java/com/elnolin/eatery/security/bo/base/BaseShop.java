/*
 * Maps one row of the SHOP table: its name, code and spell, its registration and status flags, an
 * expiry time and several foreign ids. processContentValues hands each of the twelve fields to the
 * inherited put under its column constant. doInit rebuilds them from a Cursor row after the
 * inherited columns are read. The Short and Date fields may be null before a write, but after a
 * load they never are, because each comes from a primitive read.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

import java.util.Date;

public abstract class BaseShop extends Base {
    public static final String NAME = "NAME";
    public static final String CODE = "CODE";
    public static final String REGSTATUS = "REGSTATUS";
    public static final String EXPIRE = "EXPIRE";
    public static final String SPID = "SPID";
    public static final String ISINIT = "ISINIT";
    public static final String PRODUCTID = "PRODUCTID";
    public static final String JOINMODE = "JOINMODE";
    public static final String BRANDID = "BRANDID";
    public static final String SPELL = "SPELL";
    public static final String STATUS = "STATUS";
    public static final String CUSTOMERKIND = "CUSTOMERKIND";
    public static final String TABLE_NAME = "SHOP";
    private static final long serialVersionUID = 1L;
    private String name;
    private String code;
    private Short regStatus;
    /**
     * Held as a Date in memory. doInit expects the column to hold a millisecond count, because it
     * rebuilds the value with new Date(long).
     */
    private Date expire;
    private String spId;
    private Short isInit;
    private String productId;
    private Short joinMode;
    private String brandId;
    private String spell;
    private Short status;
    private Short customerKind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Short getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(Short regStatus) {
        this.regStatus = regStatus;
    }

    public Date getExpire() {
        return expire;
    }

    public void setExpire(Date expire) {
        this.expire = expire;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public Short getIsInit() {
        return isInit;
    }

    public void setIsInit(Short isInit) {
        this.isInit = isInit;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Short getJoinMode() {
        return joinMode;
    }

    public void setJoinMode(Short joinMode) {
        this.joinMode = joinMode;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getCustomerKind() {
        return customerKind;
    }

    public void setCustomerKind(Short customerKind) {
        this.customerKind = customerKind;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, NAME, name);
        put(contentValues, CODE, code);
        put(contentValues, REGSTATUS, regStatus);
        // The Date goes through the inherited put, while doInit treats the stored column as epoch
        // milliseconds, so the two sides must agree on that form.
        put(contentValues, EXPIRE, expire);
        put(contentValues, SPID, spId);
        put(contentValues, ISINIT, isInit);
        put(contentValues, PRODUCTID, productId);
        put(contentValues, JOINMODE, joinMode);
        put(contentValues, BRANDID, brandId);
        put(contentValues, SPELL, spell);
        put(contentValues, STATUS, status);
        put(contentValues, CUSTOMERKIND, customerKind);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Fields are filled by column name after super.doInit, so the query behind the cursor must
     * select all twelve column constants, in any order.
     */
    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        name = cursor.getString(cursor.getColumnIndex(NAME));
        code = cursor.getString(cursor.getColumnIndex(CODE));
        regStatus = cursor.getShort(cursor.getColumnIndex(REGSTATUS));
        // Builds a new Date from the stored millisecond count, so expire is never null after
        // loading. For example, a stored 1000 gives a Date one second after the epoch.
        expire = new java.util.Date(cursor.getLong(cursor.getColumnIndex(EXPIRE)));
        spId = cursor.getString(cursor.getColumnIndex(SPID));
        isInit = cursor.getShort(cursor.getColumnIndex(ISINIT));
        productId = cursor.getString(cursor.getColumnIndex(PRODUCTID));
        joinMode = cursor.getShort(cursor.getColumnIndex(JOINMODE));
        brandId = cursor.getString(cursor.getColumnIndex(BRANDID));
        spell = cursor.getString(cursor.getColumnIndex(SPELL));
        // Like the other Short columns, status is read as a primitive and then boxed, so a loaded
        // shop never has a null status even though the setter accepts one.
        status = cursor.getShort(cursor.getColumnIndex(STATUS));
        customerKind = cursor.getShort(cursor.getColumnIndex(CUSTOMERKIND));
    }

}
