/*
 * Maps a row of the SPECDETAIL table: an entry that refers to another row by specId and carries
 * two Double scale values, a sort code, a name, a spell string and a Short price mode.
 * processContentValues copies all seven fields into ContentValues under their column constants.
 * doInit fills the same fields from a cursor after Base has loaded its inherited columns, and
 * looks up each column by the same constants.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 菜品规格/口味明细
 * 
 */
public abstract class BaseSpecDetail extends Base {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "SPECDETAIL";

    /**
     * specId is stored as a plain String; nothing in this class checks it against any other table.
     */
    public static final String SPECID = "SPECID";

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    private String specId;
    public static final String PRICESCALE = "PRICESCALE";

    public Double getPriceScale() {
        return priceScale;
    }

    public void setPriceScale(Double priceScale) {
        this.priceScale = priceScale;
    }

    private Double priceScale;
    public static final String SORTCODE = "SORTCODE";

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    private Integer sortCode;
    public static final String RAWSCALE = "RAWSCALE";

    public Double getRawScale() {
        return rawScale;
    }

    public void setRawScale(Double rawScale) {
        this.rawScale = rawScale;
    }

    private Double rawScale;
    public static final String NAME = "NAME";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    public static final String SPELL = "SPELL";

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    private String spell;
    public static final String PRICEMODE = "PRICEMODE";

    public Short getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(Short priceMode) {
        this.priceMode = priceMode;
    }

    private Short priceMode;

    @Override
    protected void processContentValues(ContentValues contentValues) {
        // Only the seven columns of this class are put here, keyed by name, so the order of the
        // puts does not matter.
        put(contentValues, SPECID, specId);
        put(contentValues, PRICESCALE, priceScale);
        put(contentValues, SORTCODE, sortCode);
        put(contentValues, RAWSCALE, rawScale);
        put(contentValues, NAME, name);
        put(contentValues, SPELL, spell);
        put(contentValues, PRICEMODE, priceMode);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        this.specId = cursor.getString(cursor.getColumnIndex(SPECID));
        // getDouble, getInt and getShort return primitives, so priceScale, sortCode, rawScale and
        // priceMode are never null after a load, even though their fields and setters accept null.
        this.priceScale = cursor.getDouble(cursor.getColumnIndex(PRICESCALE));
        this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
        this.rawScale = cursor.getDouble(cursor.getColumnIndex(RAWSCALE));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.spell = cursor.getString(cursor.getColumnIndex(SPELL));
        this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
    }
}
