package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.BaseEntity;

/**
 * @Description: 菜品属性 基类
 * @Table Name:MENUPROP
 */
public abstract class BaseMenuProp extends BaseEntity {
	/**
	 * These column names for MENUPROP key both the write in processContentValues and the read in
	 * doInit. Renaming one changes both sides and must still match the table.
	 */
	public static final String RECOMMENDLEVEL = "RECOMMENDLEVEL";
	public static final String ISTAKEOUT = "ISTAKEOUT";
	public static final String BASEPRICE = "BASEPRICE";
	public static final String BASEPRICEMODE = "BASEPRICEMODE";
	public static final String TAGSOURCE = "TAGSOURCE";
	public static final String SPECIALTAGID = "SPECIALTAGID";
	public static final String STARTNUM = "STARTNUM";
	public static final String TABLE_NAME = "MENUPROP";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 推荐等级(1:未推荐,2:_*,3:_**,4:_***,5:_****,6:
	 */
	private java.lang.Short recommendLevel;
	/**
	 * 是否允许外卖,1:允许
	 */
	private java.lang.Short isTakeout;
	/**
	 * 基础价格
	 */
	private java.lang.Double basePrice;
	/**
	 * 基础价模式
	 */
	private java.lang.Short basePriceMode;
	/**
	 * 标签来源(0:自定义标签,1:系统标签)
	 */
	private java.lang.Short tagSource;
	/**
	 * 特殊标签id(系统标签或自定义标签)
	 */
	private java.lang.String specialTagId;
	/**
	 * 最小起点份数
	 */
	private java.lang.Integer startNum;

	/**
	 * @see BaseMenuProp
	 */
	public BaseMenuProp() {
		super();
	}

	/**
	 * @return the recommendLevel
	 */
	public java.lang.Short getRecommendLevel() {
		return this.recommendLevel;
	}

	/**
	 * Sets the value of recommendLevel
	 *
	 * @param recommendLevel the value to set.
	 */
	public void setRecommendLevel(java.lang.Short recommendLevel) {
		this.recommendLevel = recommendLevel;
	}

	/**
	 * @return the specialTagId
	 */
	public java.lang.String getSpecialTagId() {
		return this.specialTagId;
	}

	/**
	 * Sets the value of specialTagId
	 *
	 * @param specialTagId the value to set.
	 */
	public void setSpecialTagId(java.lang.String specialTagId) {
		this.specialTagId = specialTagId;
	}

	/**
	 * @return the tagSource
	 */
	public java.lang.Short getTagSource() {
		return this.tagSource;
	}

	/**
	 * Sets the value of tagSource
	 *
	 * @param tagSource the value to set.
	 */
	public void setTagSource(java.lang.Short tagSource) {
		this.tagSource = tagSource;
	}

	/**
	 * @return the isTakeout
	 */
	public java.lang.Short getIsTakeout() {
		return this.isTakeout;
	}

	/**
	 * Sets the value of isTakeout
	 *
	 * @param isTakeout the value to set.
	 */
	public void setIsTakeout(java.lang.Short isTakeout) {
		this.isTakeout = isTakeout;
	}

	/**
	 * @return the basePriceMode
	 */
	public java.lang.Short getBasePriceMode() {
		return this.basePriceMode;
	}

	/**
	 * Sets the value of basePriceMode
	 *
	 * @param basePriceMode the value to set.
	 */
	public void setBasePriceMode(java.lang.Short basePriceMode) {
		this.basePriceMode = basePriceMode;
	}

	/**
	 * @return the basePrice
	 */
	public java.lang.Double getBasePrice() {
		return this.basePrice;
	}

	/**
	 * Sets the value of basePrice
	 *
	 * @param basePrice the value to set.
	 */
	public void setBasePrice(java.lang.Double basePrice) {
		this.basePrice = basePrice;
	}

	/**
	 * @return the startNum
	 */
	public Integer getStartNum() {
		return startNum;
	}

	/**
	 * @param startNum the startNum to set
	 */
	public void setStartNum(Integer startNum) {
		this.startNum = startNum;
	}

	/**
	 * The order of the puts is free because ContentValues is keyed by column name. It does not
	 * need to follow the field declarations.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, ISTAKEOUT, this.isTakeout);
		put(values, BASEPRICE, this.basePrice);
		put(values, BASEPRICEMODE, this.basePriceMode);
		put(values, RECOMMENDLEVEL, this.recommendLevel);
		put(values, SPECIALTAGID, this.specialTagId);
		put(values, STARTNUM, this.startNum);
		put(values, TAGSOURCE, this.tagSource);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * super.doInit here is BaseEntity's, not Base's as in the other classes of this package. Every
	 * numeric field is filled through a primitive getter (getShort, getDouble, getInt), so none of
	 * them is null after loading, even for a NULL column. getColumnIndex returns -1 for an
	 * unselected column, so the query must include all seven.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.isTakeout = cursor.getShort(cursor.getColumnIndex(ISTAKEOUT));
		this.basePrice = cursor.getDouble(cursor.getColumnIndex(BASEPRICE));
		this.basePriceMode = cursor.getShort(cursor.getColumnIndex(BASEPRICEMODE));
		this.recommendLevel = cursor.getShort(cursor.getColumnIndex(RECOMMENDLEVEL));
		this.specialTagId = cursor.getString(cursor.getColumnIndex(SPECIALTAGID));
		this.startNum = cursor.getInt(cursor.getColumnIndex(STARTNUM));
		this.tagSource = cursor.getShort(cursor.getColumnIndex(TAGSOURCE));
	}
}
