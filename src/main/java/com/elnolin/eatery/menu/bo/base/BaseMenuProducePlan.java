package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 菜品生产方案 基类
 * @Table Name:MENUPRODUCEPLAN
 */
public abstract class BaseMenuProducePlan extends Base {
	/**
	 * Each column name below is used both as the ContentValues key on write and in the cursor
	 * lookup on read, so a constant must match the MENUPRODUCEPLAN schema exactly.
	 */
	public static final String PRODPLANID = "PRODPLANID";
	public static final String MENUORKINDID = "MENUORKINDID";
	public static final String TYPE = "TYPE";
	public static final String TABLE_NAME = "MENUPRODUCEPLAN";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 生产方案id 外键
	 */
	private java.lang.String prodPlanId;
	/**
	 * 菜品或小项id 外键
	 */
	private java.lang.String menuOrKindId;
	/**
	 * 0:菜品，1:小类别,2:大类别)
	 */
	private java.lang.Short type;

	/**
	 * @see BaseMenuProducePlan
	 */
	public BaseMenuProducePlan() {
		super();
	}

	/**
	 * @return the prodPlanId
	 */
	public java.lang.String getProdPlanId() {
		return this.prodPlanId;
	}

	/**
	 * Sets the value of prodPlanId
	 *
	 * @param prodPlanId the value to set.
	 */
	public void setProdPlanId(java.lang.String prodPlanId) {
		this.prodPlanId = prodPlanId;
	}

	/**
	 * @return the menuOrKindId
	 */
	public java.lang.String getMenuOrKindId() {
		return this.menuOrKindId;
	}

	/**
	 * Sets the value of menuOrKindId
	 *
	 * @param menuOrKindId the value to set.
	 */
	public void setMenuOrKindId(java.lang.String menuOrKindId) {
		this.menuOrKindId = menuOrKindId;
	}

	/**
	 * @return the type
	 */
	public java.lang.Short getType() {
		return this.type;
	}

	/**
	 * Sets the value of type
	 *
	 * @param type the value to set.
	 */
	public void setType(java.lang.Short type) {
		this.type = type;
	}

	/**
	 * Only this table's three columns are added here. The order of the puts does not matter, since
	 * ContentValues is keyed by column name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, PRODPLANID, this.prodPlanId);
		put(values, MENUORKINDID, this.menuOrKindId);
		put(values, TYPE, this.type);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * The superclass columns are read first. getColumnIndex returns -1 when the query did not
	 * select a column, so the cursor must carry all three. type is read through the primitive
	 * getShort, so it is never null after loading.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.prodPlanId = cursor.getString(cursor.getColumnIndex(PRODPLANID));
		this.menuOrKindId = cursor.getString(cursor.getColumnIndex(MENUORKINDID));
		this.type = cursor.getShort(cursor.getColumnIndex(TYPE));
	}
}
