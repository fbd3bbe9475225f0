/*
 * Maps one row of the MENUMAKE table, which pairs a dish id with a cooking-method id and stores a
 * surcharge, a surcharge mode and a sort order, to and from Android SQLite types.
 * processContentValues passes all five fields to the inherited put helper under their column-name
 * constants. doInit lets the superclass read its own columns first, then reads the same five
 * columns from the Cursor. getTableName supplies the table used in both directions.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 菜品与做法的关联（表 MENUMAKE）
 */
public abstract class BaseMenuMake extends Base {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "MENUMAKE";
	/** 菜品id */
	public static final String MENUID = "MENUID";
	/** 做法id */
	public static final String MAKEID = "MAKEID";
	/** 做法加价 */
	public static final String MAKEPRICE = "MAKEPRICE";
	/** 加价模式，见 MenuMake.MAKEPRICE_* */
	public static final String MAKEPRICEMODE = "MAKEPRICEMODE";
	/** 排序码 */
	public static final String SORTCODE = "SORTCODE";

	private String menuId;
	private String makeId;
	/**
	 * The numeric fields are boxed, so they are null until set. After doInit they are always
	 * non-null, because the cursor getters return primitives that are autoboxed.
	 */
	private Double makePrice;
	private Short makePriceMode;
	private Integer sortCode;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMakeId() {
		return makeId;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public Double getMakePrice() {
		return makePrice;
	}

	public void setMakePrice(Double makePrice) {
		this.makePrice = makePrice;
	}

	public Short getMakePriceMode() {
		return makePriceMode;
	}

	public void setMakePriceMode(Short makePriceMode) {
		this.makePriceMode = makePriceMode;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, MENUID, menuId);
		put(values, MAKEID, makeId);
		put(values, MAKEPRICE, makePrice);
		put(values, MAKEPRICEMODE, makePriceMode);
		put(values, SORTCODE, sortCode);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// getColumnIndex returns -1 for a column that is not in the cursor's projection, so the
		// query feeding this method must select every column read below.
		super.doInit(cursor);
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.makeId = cursor.getString(cursor.getColumnIndex(MAKEID));
		this.makePrice = cursor.getDouble(cursor.getColumnIndex(MAKEPRICE));
		this.makePriceMode = cursor.getShort(cursor.getColumnIndex(MAKEPRICEMODE));
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
	}
}
