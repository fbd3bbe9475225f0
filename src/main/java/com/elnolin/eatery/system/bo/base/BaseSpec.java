/*
 * Maps a row of the SPEC table holding a name, a sort code and a spell string. The same column
 * constants drive processContentValues on the write path and doInit on the read path, and doInit
 * runs Base's loading before its own.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 菜品规格/口味
 * 
 */
public abstract class BaseSpec extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "SPEC";

    public static final String NAME = "NAME";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    public static final String SORTCODE = "SORTCODE";

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    private Integer sortCode;
    public static final String SPELL = "SPELL";

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    private String spell;

    @Override
    protected void processContentValues(ContentValues contentValues) {
        put(contentValues, NAME, name);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, SPELL, spell);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        // getInt returns a primitive, so a loaded sortCode is always a number and never null, even
        // though the field is an Integer.
        this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        this.spell = cursor.getString(cursor.getColumnIndex(SPELL));
    }
}
