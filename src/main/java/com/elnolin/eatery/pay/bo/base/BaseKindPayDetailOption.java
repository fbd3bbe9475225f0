/*
 * Maps an object to a row of the KINDPAYDETAILOPTION table and back, built on Base. Each row
 * carries a kindPayDetailId string, under the same column name PAYDETAIL uses, next to its sort
 * code, name and spell text. processContentValues writes the four fields under the column
 * constants and doInit reads the same columns back from a Cursor.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 多种支付方式子选项
 */
public abstract class BaseKindPayDetailOption extends Base {
	private static final long serialVersionUID = 1L;

    private String kindPayDetailId;
    private Integer sortCode;
    private String name;
    private String spell;

	public String getKindPayDetailId() {
		return kindPayDetailId;
	}

	public void setKindPayDetailId(String kindPayDetailId) {
		this.kindPayDetailId = kindPayDetailId;
	}	

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}	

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

	public static final String TABLE_NAME = "KINDPAYDETAILOPTION";

	public static final String KINDPAYDETAILID = "KINDPAYDETAILID";
	public static final String SORTCODE = "SORTCODE";
	public static final String NAME = "NAME";
	public static final String SPELL = "SPELL";

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, KINDPAYDETAILID, kindPayDetailId);
		put(values, SORTCODE, sortCode);
		put(values, NAME, name);
		put(values, SPELL, spell);
	}

	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base reads its own columns first, and each column here is then located by name rather
		// than by position.
		super.doInit(cursor);

		this.kindPayDetailId=cursor.getString(cursor.getColumnIndex(KINDPAYDETAILID));
		// Only sortCode comes from a primitive getter, so it alone is never null after doInit; the
		// string fields keep whatever the Cursor returns.
		this.sortCode=cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.name=cursor.getString(cursor.getColumnIndex(NAME));
		this.spell=cursor.getString(cursor.getColumnIndex(SPELL));
	}
}
