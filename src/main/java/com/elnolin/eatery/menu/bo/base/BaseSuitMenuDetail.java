package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @Description: 套餐内容 基类
 * @Table Name:SUITMENUDETAIL
 */
public abstract class BaseSuitMenuDetail extends Base {
	/**
	 * These column names for SUITMENUDETAIL key both write and read. NAME, NUM and SORTCODE repeat
	 * names in other tables here, but each class keeps its own copy.
	 */
	public static final String SUITMENUID = "SUITMENUID";
	public static final String NUM = "NUM";
	public static final String ISREQUIRED = "ISREQUIRED";
	public static final String ISCHANGE = "ISCHANGE";
	public static final String CHANGEMODE = "CHANGEMODE";
	public static final String SORTCODE = "SORTCODE";
	public static final String DETAILMENUID = "DETAILMENUID";
	public static final String NAME = "NAME";
	public static final String TABLE_NAME = "SUITMENUDETAIL";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 套餐id
	 */
	private java.lang.String suitMenuId;
	/**
	 * 数量(对于套餐,指基础加出现的次数,对于可选类别,指总选择菜品个数)
	 */
	private java.lang.Double num;
	/**
	 * 是否必选(0:否,1:是)
	 */
	private java.lang.Short isRequired;
	/**
	 * 是否允许调整(指允许可选菜品)
	 */
	private java.lang.Short isChange;
	/**
	 * 调整方式(0:可调整可选,1,可降价可选)
	 */
	private java.lang.Short changeMode;
	/**
	 * 排序码
	 */
	private java.lang.Integer sortCode;
	/**
	 * 基础菜(菜品id/规格表id)
	 */
	private java.lang.String detailMenuId;
	/**
	 * 套餐项名称
	 */
	private java.lang.String name;

	/**
	 * @see BaseSuitMenuDetail
	 */
	public BaseSuitMenuDetail() {
		super();
	}

	/**
	 * @return the suitMenuId
	 */
	public java.lang.String getSuitMenuId() {
		return this.suitMenuId;
	}

	/**
	 * Sets the value of suitMenuId
	 *
	 * @param suitMenuId the value to set.
	 */
	public void setSuitMenuId(java.lang.String suitMenuId) {
		this.suitMenuId = suitMenuId;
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
	 * @return the isRequired
	 */
	public java.lang.Short getIsRequired() {
		return this.isRequired;
	}

	/**
	 * Sets the value of isRequired
	 *
	 * @param isRequired the value to set.
	 */
	public void setIsRequired(java.lang.Short isRequired) {
		this.isRequired = isRequired;
	}

	/**
	 * @return the isChange
	 */
	public java.lang.Short getIsChange() {
		return this.isChange;
	}

	/**
	 * Sets the value of isChange
	 *
	 * @param isChange the value to set.
	 */
	public void setIsChange(java.lang.Short isChange) {
		this.isChange = isChange;
	}

	/**
	 * @return the changeMode
	 */
	public java.lang.Short getChangeMode() {
		return this.changeMode;
	}

	/**
	 * Sets the value of changeMode
	 *
	 * @param changeMode the value to set.
	 */
	public void setChangeMode(java.lang.Short changeMode) {
		this.changeMode = changeMode;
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
	 * @return the detailMenuId
	 */
	public java.lang.String getDetailMenuId() {
		return this.detailMenuId;
	}

	/**
	 * Sets the value of detailMenuId
	 *
	 * @param detailMenuId the value to set.
	 */
	public void setDetailMenuId(java.lang.String detailMenuId) {
		this.detailMenuId = detailMenuId;
	}

	/**
	 * @return the name
	 */
	public java.lang.String getName() {
		return this.name;
	}

	/**
	 * Sets the value of name
	 *
	 * @param name the value to set.
	 */
	public void setName(java.lang.String name) {
		this.name = name;
	}

	/**
	 * All eight columns are written. The order is free because ContentValues is keyed by column
	 * name.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, SUITMENUID, this.suitMenuId);
		put(values, NUM, this.num);
		put(values, ISREQUIRED, this.isRequired);
		put(values, ISCHANGE, this.isChange);
		put(values, CHANGEMODE, this.changeMode);
		put(values, SORTCODE, this.sortCode);
		put(values, DETAILMENUID, this.detailMenuId);
		put(values, NAME, this.name);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * num, isRequired, isChange, changeMode and sortCode go through primitive getters, so none of
	 * them is null after loading. A null check on these fields only matters before a row has been
	 * read in.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.suitMenuId = cursor.getString(cursor.getColumnIndex(SUITMENUID));
		this.num = cursor.getDouble(cursor.getColumnIndex(NUM));
		this.isRequired = cursor.getShort(cursor.getColumnIndex(ISREQUIRED));
		this.isChange = cursor.getShort(cursor.getColumnIndex(ISCHANGE));
		this.changeMode = cursor.getShort(cursor.getColumnIndex(CHANGEMODE));
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
		// Per its field comment, detailMenuId may hold either a menu id or a spec-table id.
		// Nothing in this row records which one, so it has to be told apart by other means.
		this.detailMenuId = cursor.getString(cursor.getColumnIndex(DETAILMENUID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
	}
}
