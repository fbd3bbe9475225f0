/*
 * Maps a SENDER table row holding a person's name, spell, mobile, id card and sex.
 * processContentValues writes the five fields under their column constants, and doInit reads them
 * back from a Cursor after the inherited columns. Unlike the other entity classes in this package
 * it is not abstract, so it can be created and stored directly.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public class BaseSender extends Base {
    public static final String NAME = "NAME";
    public static final String SPELL = "SPELL";
    public static final String MOBILE = "MOBILE";
    public static final String IDCARD = "IDCARD";
    public static final String SEX = "SEX";
    public static final String TABLE_NAME = "SENDER";
    private static final long serialVersionUID = 1L;
    private String name;
    private String spell;
    private String mobile;
    private String idCard;
    /**
     * A primitive, so it defaults to 0 and is passed to put on every write even if it was never
     * set.
     */
    private int sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, NAME, name);
        put(contentValues, SPELL, spell);
        put(contentValues, MOBILE, mobile);
        put(contentValues, IDCARD, idCard);
        put(contentValues, SEX, sex);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        name = cursor.getString(cursor.getColumnIndex(NAME));
        spell = cursor.getString(cursor.getColumnIndex(SPELL));
        mobile = cursor.getString(cursor.getColumnIndex(MOBILE));
        idCard = cursor.getString(cursor.getColumnIndex(IDCARD));
        // Read through getShort and widened to int, so stored values between -32768 and 32767 come
        // back unchanged.
        sex = cursor.getShort(cursor.getColumnIndex(SEX));
    }

}
