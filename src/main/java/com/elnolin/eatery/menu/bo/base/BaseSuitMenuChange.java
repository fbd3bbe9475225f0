package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 套餐可选菜明细 基类
 * @Table Name:SUITMENUCHANGE
 */
public abstract class BaseSuitMenuChange extends Base {
	/**
	 * These column names for SUITMENUCHANGE key both write and read. NUM and PRICE share names
	 * with constants in other tables here, but each class uses its own.
	 */
	public static final String SUITMENUDETAILID = "SUITMENUDETAILID";
	public static final String MENUID = "MENUID";
	public static final String NUM = "NUM";
	public static final String PRICE = "PRICE";
	public static final String SPECDETAILID = "SPECDETAILID";
	public static final String TABLE_NAME = "SUITMENUCHANGE";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 套餐项id
	 */
	private java.lang.String suitMenuDetailId;
	/**
	 * 可选菜品id
	 */
	private java.lang.String menuId;
	/**
	 * 数量(指可选多少份)
	 */
	private java.lang.Double num;
	/**
	 * 价格调整(指增加部分)
	 */
	private java.lang.Double price;
	/**
	 * 规格关系明细表id
	 */
	private java.lang.String specDetailId;

	/**
	 * @see BaseSuitMenuChange
	 */
	public BaseSuitMenuChange() {
		super();
	}

	/**
	 * @return the suitMenuDetailId
	 */
	public java.lang.String getSuitMenuDetailId() {
		return this.suitMenuDetailId;
	}

	/**
	 * Sets the value of suitMenuDetailId
	 *
	 * @param suitMenuDetailId the value to set.
	 */
	public void setSuitMenuDetailId(java.lang.String suitMenuDetailId) {
		this.suitMenuDetailId = suitMenuDetailId;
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
	 * @return the num
	 */
	public java.lang.Double getNum() {
		return this.num;
	}

	/**
	 * Sets the value of num
	 *
	 * @param num the value to set.
	 */
	public void setNum(java.lang.Double num) {
		this.num = num;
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

	public void setSpecDetailId(String specDetailId) {
		this.specDetailId = specDetailId;
	}

	public String getSpecDetailId() {
		return specDetailId;
	}

	/**
	 * Every field, specDetailId included, is written on each save. The order is free since
	 * ContentValues is keyed by name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, SUITMENUDETAILID, this.suitMenuDetailId);
		put(values, MENUID, this.menuId);
		put(values, NUM, this.num);
		put(values, PRICE, this.price);
		put(values, SPECDETAILID, this.specDetailId);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * num and price are read as doubles through primitive getters, so they are never null after
	 * loading. price holds only the added amount, so a stored 0 means no surcharge over the base
	 * item.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.suitMenuDetailId = cursor.getString(cursor.getColumnIndex(SUITMENUDETAILID));
		this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		this.specDetailId = cursor.getString(cursor.getColumnIndex(SPECDETAILID));
	}
}
