/*
 * Maps one row of the SHOPDETAIL table to a shop record with an Integer kind code and eleven
 * String fields, as an abstract base for concrete subclasses. Writing goes through
 * processContentValues, which copies each field into ContentValues under its column constant.
 * Reading goes through doInit, which lets Base load its own columns first and then pulls each
 * field from the cursor by the same constants. The constants are the only link between field and
 * column, so a new column must be added to both methods.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 商户详情
 * 
 */
public abstract class BaseShopDetail extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "SHOPDETAIL";

    /**
     * Each String constant in this class names a column and is the key on both the write path and
     * the read path, so changing one constant changes both at once.
     */
    public static final String SHOPKIND = "SHOPKIND";

    public Integer getShopKind() {
        return shopKind;
    }

    public void setShopKind(Integer shopKind) {
        this.shopKind = shopKind;
    }

    private Integer shopKind;
    public static final String NAME = "NAME";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    public static final String ENGLISHNAME = "ENGLISHNAME";

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    private String englishName;
    public static final String PHONE1 = "PHONE1";

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    private String phone1;
    public static final String PHONE2 = "PHONE2";

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    private String phone2;
    public static final String ADDRESS = "ADDRESS";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;
    public static final String ZIPCODE = "ZIPCODE";

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    private String zipCode;
    public static final String LINKMAN = "LINKMAN";

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    private String linkman;
    public static final String MEMO = "MEMO";

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private String memo;
    public static final String LANG = "LANG";

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    private String lang;
    public static final String SPELL = "SPELL";

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    private String spell;
    public static final String ATTACHMENTID = "ATTACHMENTID";

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    private String attachmentId;

    /**
     * Only the columns declared in this class are put here; any columns Base handles are not
     * repeated. The order of the puts has no effect, because ContentValues is keyed by column
     * name.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, SHOPKIND, shopKind);
        put(contentValues, NAME, name);
        put(contentValues, ENGLISHNAME, englishName);
        put(contentValues, PHONE1, phone1);
        put(contentValues, PHONE2, phone2);
        put(contentValues, ADDRESS, address);
        put(contentValues, ZIPCODE, zipCode);
        put(contentValues, LINKMAN, linkman);
        put(contentValues, MEMO, memo);
        put(contentValues, LANG, lang);
        put(contentValues, SPELL, spell);
        put(contentValues, ATTACHMENTID, attachmentId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // Runs first so the inherited fields are filled before the fields of this class.
        super.doInit(cursor);
        // getInt returns a primitive int, so shopKind is never null after a load, even though the
        // field and its setter accept null.
        this.shopKind = cursor.getInt(cursor.getColumnIndex(SHOPKIND));
        // getColumnIndex returns -1 when the column is not in the cursor, so the query's
        // projection must include every column named in this method.
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.englishName = cursor.getString(cursor.getColumnIndex(ENGLISHNAME));
        this.phone1 = cursor.getString(cursor.getColumnIndex(PHONE1));
        this.phone2 = cursor.getString(cursor.getColumnIndex(PHONE2));
        this.address = cursor.getString(cursor.getColumnIndex(ADDRESS));
        this.zipCode = cursor.getString(cursor.getColumnIndex(ZIPCODE));
        this.linkman = cursor.getString(cursor.getColumnIndex(LINKMAN));
        this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
        this.lang = cursor.getString(cursor.getColumnIndex(LANG));
        this.spell = cursor.getString(cursor.getColumnIndex(SPELL));
        this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
    }
}
