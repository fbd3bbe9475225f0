package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 菜品规格明细 基类
 * @Table Name:MENUSPECDETAIL
 */
public abstract class BaseMenuSpecDetail extends Base {
	/**
	 * These column names for MENUSPECDETAIL key both write and read. MENUID and SORTCODE repeat
	 * names found in other tables here, but each class refers to its own constant.
	 */
	public static final String RAWSCALE = "RAWSCALE";
	public static final String MENUID = "MENUID";
	public static final String SPECITEMID = "SPECITEMID";
	public static final String SORTCODE = "SORTCODE";
	public static final String PRICEMODE = "PRICEMODE";
	public static final String PRICESCALE = "PRICESCALE";
	public static final String TABLE_NAME = "MENUSPECDETAIL";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 原料比例
	 */
	private java.lang.Double rawScale;
	/**
	 * 外键,菜品id
	 */
	private java.lang.String menuId;
	/**
	 * 外键,规格Item id
	 */
	private java.lang.String specItemId;
	/**
	 * 排序码
	 */
	private java.lang.Integer sortCode;
	/**
	 * 定价模式(0:现价,1:补差价)
	 */
	private java.lang.Short priceMode;
	/**
	 * 价格(定价模式为0,则表示现价,定价模式为1,则表示差价)
	 */
	private java.lang.Double priceScale;

	/**
	 * @see BaseMenuSpecDetail
	 */
	public BaseMenuSpecDetail() {
		super();
	}

	/**
	 * @return the rawScale
	 */
	public java.lang.Double getRawScale() {
		return this.rawScale;
	}

	/**
	 * Sets the value of rawScale
	 *
	 * @param rawScale the value to set.
	 */
	public void setRawScale(java.lang.Double rawScale) {
		this.rawScale = rawScale;
	}

	/**
	 * @return the menuId
	 */
	public java.lang.String getMenuId() {
		return this.menuId;
	}

	/**
	 * Sets the value of menuId
	 *
	 * @param menuId the value to set.
	 */
	public void setMenuId(java.lang.String menuId) {
		this.menuId = menuId;
	}

	/**
	 * @return the specItemId
	 */
	public java.lang.String getSpecItemId() {
		return this.specItemId;
	}

	/**
	 * Sets the value of specItemId
	 *
	 * @param specItemId the value to set.
	 */
	public void setSpecItemId(java.lang.String specItemId) {
		this.specItemId = specItemId;
	}

	/**
	 * @return the sortCode
	 */
	public java.lang.Integer getSortCode() {
		return this.sortCode;
	}

	/**
	 * Sets the value of sortCode
	 *
	 * @param sortCode the value to set.
	 */
	public void setSortCode(java.lang.Integer sortCode) {
		this.sortCode = sortCode;
	}

	/**
	 * @return the priceMode
	 */
	public java.lang.Short getPriceMode() {
		return this.priceMode;
	}

	/**
	 * Sets the value of priceMode
	 *
	 * @param priceMode the value to set.
	 */
	public void setPriceMode(java.lang.Short priceMode) {
		this.priceMode = priceMode;
	}

	/**
	 * @return the priceScale
	 */
	public java.lang.Double getPriceScale() {
		return this.priceScale;
	}

	/**
	 * Sets the value of priceScale
	 *
	 * @param priceScale the value to set.
	 */
	public void setPriceScale(java.lang.Double priceScale) {
		this.priceScale = priceScale;
	}

	/**
	 * Only the six columns of this table are added. The order is free since ContentValues is keyed
	 * by name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, RAWSCALE, this.rawScale);
		put(values, MENUID, this.menuId);
		put(values, SPECITEMID, this.specItemId);
		put(values, SORTCODE, this.sortCode);
		put(values, PRICEMODE, this.priceMode);
		put(values, PRICESCALE, this.priceScale);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * rawScale, sortCode, priceMode and priceScale go through primitive getters, so none is null
	 * after loading. priceScale has no meaning on its own; it must be read together with priceMode
	 * from the same row.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.rawScale = cursor.getDouble(cursor.getColumnIndex(RAWSCALE));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.specItemId = cursor.getString(cursor.getColumnIndex(SPECITEMID));
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
		this.priceScale = cursor.getDouble(cursor.getColumnIndex(PRICESCALE));
	}
}
