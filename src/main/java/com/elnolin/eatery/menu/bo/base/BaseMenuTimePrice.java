package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 菜品时价列表 基类
 * @Table Name:MENUTIMEPRICE
 */
public abstract class BaseMenuTimePrice extends Base {
	/**
	 * These column names for MENUTIMEPRICE key both the write and the read. MENUID and PRICE
	 * repeat names used in other tables here, but this class has its own copies.
	 */
	public static final String MENUID = "MENUID";
	public static final String PRICE = "PRICE";
	public static final String MENUTIMEID = "MENUTIMEID";
	public static final String ISRATIO = "ISRATIO";
	public static final String TABLE_NAME = "MENUTIMEPRICE";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 菜品id sec
	 */
	private java.lang.String menuId;
	/**
	 * 价格
	 */
	private java.lang.Double price;
	/**
	 * 菜品时价id sec
	 */
	private java.lang.String menuTimeId;
	/**
	 * 是否是折扣比例(0:就是折扣比例,1:不是折扣,手动设置的)
	 */
	private java.lang.Short isRatio;

	/**
	 * @see BaseMenuTimePrice
	 */
	public BaseMenuTimePrice() {
		super();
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
	 * @return the price
	 */
	public java.lang.Double getPrice() {
		return this.price;
	}

	/**
	 * Sets the value of price
	 *
	 * @param price the value to set.
	 */
	public void setPrice(java.lang.Double price) {
		this.price = price;
	}

	/**
	 * @return the menuTimeId
	 */
	public java.lang.String getMenuTimeId() {
		return this.menuTimeId;
	}

	/**
	 * Sets the value of menuTimeId
	 *
	 * @param menuTimeId the value to set.
	 */
	public void setMenuTimeId(java.lang.String menuTimeId) {
		this.menuTimeId = menuTimeId;
	}

	/**
	 * @return the isRatio
	 */
	public java.lang.Short getIsRatio() {
		return this.isRatio;
	}

	/**
	 * Sets the value of isRatio
	 *
	 * @param isRatio the value to set.
	 */
	public void setIsRatio(java.lang.Short isRatio) {
		this.isRatio = isRatio;
	}

	/**
	 * Only these four columns are added. The order is free because ContentValues is keyed by name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, MENUID, this.menuId);
		put(values, PRICE, this.price);
		put(values, MENUTIMEID, this.menuTimeId);
		put(values, ISRATIO, this.isRatio);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * price and isRatio are read with primitive getters, so neither is null after loading. isRatio
	 * runs opposite to the usual flag: 0 marks a ratio-derived price and 1 a hand-set one.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		this.menuTimeId = cursor.getString(cursor.getColumnIndex(MENUTIMEID));
		this.isRatio = cursor.getShort(cursor.getColumnIndex(ISRATIO));
	}
}
