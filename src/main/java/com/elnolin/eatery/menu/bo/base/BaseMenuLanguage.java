/*
 * Maps one MENULANGUAGE row to a bean; the row holds text for a MENUID in a given LANGUAGEID.
 * doInit reads the six string columns from a Cursor after super.doInit, and processContentValues
 * puts the same fields back under the same column constants, for the table named by getTableName.
 * Every field is a String, so no column is converted to a number on read or write.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMenuLanguage extends Base {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "MENULANGUAGE";
    public static final String MENUID = "MENUID";
    public static final String LANGUAGEID = "LANGUAGEID";
    public static final String NAME = "NAME";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String TASTE = "TASTE";
    public static final String MEMO = "MEMO";


    private String menuId;
    private String languageId;
    private String name;
    private String account;
    private String taste;
    private String memo;


    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The order of the put calls has no effect on the stored row, since ContentValues is keyed by
     * column name. Every field is passed on, null ones included, and the inherited put decides how
     * a null is stored.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, MENUID, menuId);
        put(contentValues, LANGUAGEID, languageId);
        put(contentValues, NAME, name);
        put(contentValues, ACCOUNT, account);
        put(contentValues, TASTE, taste);
        put(contentValues, MEMO, memo);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // Runs first so the Base columns are set before this class's own. Each getColumnIndex
        // lookup below needs its column present in the cursor, or it returns -1.
        super.doInit(cursor);
        this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
        this.languageId = cursor.getString(cursor.getColumnIndex(LANGUAGEID));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.account = cursor.getString(cursor.getColumnIndex(ACCOUNT));
        this.taste = cursor.getString(cursor.getColumnIndex(TASTE));
        this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
    }

}
