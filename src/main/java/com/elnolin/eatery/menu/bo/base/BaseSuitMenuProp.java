package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 套餐属性 基类
 * @Table Name:SUITMENUPROP
 */
public abstract class BaseSuitMenuProp extends Base {
	/**
	 * These column names for SUITMENUPROP key both write and read. PRICEMODE shares its name with
	 * the constant in BaseMenuSpecDetail but refers to this table's column.
	 */
	public static final String CHILDCOUNT = "CHILDCOUNT";
	public static final String CHILDSELECTMODE = "CHILDSELECTMODE";
	public static final String PRICEMODE = "PRICEMODE";
	public static final String TABLE_NAME = "SUITMENUPROP";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 基础菜子项目数
	 */
	private java.lang.Integer childCount;
	/**
	 * 基础菜子项点选模式(0:一键选择,1:自由点选)
	 */
	private java.lang.Short childSelectMode;
	/**
	 * 定价模式(0:单品标准累加定价(等价于无),1:自由定价)
	 */
	private java.lang.Short priceMode;

	/**
	 * @see BaseSuitMenuProp
	 */
	public BaseSuitMenuProp() {
		super();
	}

	/**
	 * @return the childCount
	 */
	public java.lang.Integer getChildCount() {
		return this.childCount;
	}

	/**
	 * Sets the value of childCount
	 *
	 * @param childCount the value to set.
	 */
	public void setChildCount(java.lang.Integer childCount) {
		this.childCount = childCount;
	}

	/**
	 * @return the childSelectMode
	 */
	public java.lang.Short getChildSelectMode() {
		return this.childSelectMode;
	}

	/**
	 * Sets the value of childSelectMode
	 *
	 * @param childSelectMode the value to set.
	 */
	public void setChildSelectMode(java.lang.Short childSelectMode) {
		this.childSelectMode = childSelectMode;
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
	 * Only these three columns are added. The order is free since ContentValues is keyed by name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CHILDCOUNT, this.childCount);
		put(values, CHILDSELECTMODE, this.childSelectMode);
		put(values, PRICEMODE, this.priceMode);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * childCount, childSelectMode and priceMode all come through primitive getters, so none is
	 * null after loading. A NULL column yields whatever the cursor's getter returns for it, never
	 * null.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.childCount = cursor.getInt(cursor.getColumnIndex(CHILDCOUNT));
		this.childSelectMode = cursor.getShort(cursor.getColumnIndex(CHILDSELECTMODE));
		this.priceMode = cursor.getShort(cursor.getColumnIndex(PRICEMODE));
	}
}
