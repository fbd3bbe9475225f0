package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * @Description: 菜品时价 基类
 * @Table Name:MENUTIME
 */
public abstract class BaseMenuTime extends Base {
	/**
	 * These column names for MENUTIME key both the ContentValues write and the cursor read, so
	 * each must match the table schema.
	 */
	public static final String ISDATE = "ISDATE";
	public static final String ISTIME = "ISTIME";
	public static final String STARTDATE = "STARTDATE";
	public static final String ENDDATE = "ENDDATE";
	public static final String STARTTIME = "STARTTIME";
	public static final String ENDTIME = "ENDTIME";
	public static final String WEEKDAY = "WEEKDAY";
	public static final String NAME = "NAME";
	public static final String MODE = "MODE";
	public static final String RATIO = "RATIO";
	public static final String TABLE_NAME = "MENUTIME";
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 时间段(是否按日期)
	 */
	private java.lang.Short isDate;
	/**
	 * 是否按时间段
	 */
	private java.lang.Short isTime;
	/**
	 * 开始日期
	 */
	private java.util.Date startDate;
	/**
	 * 结束日期
	 */
	private java.util.Date endDate;
	/**
	 * 开始时间
	 */
	private java.lang.Integer starttime;
	/**
	 * 结束时间
	 */
	private java.lang.Integer endtime;
	/**
	 * 星期
	 */
	private java.lang.String weekDay;
	/**
	 * 名称
	 */
	private java.lang.String name;
	/**
	 * 调整方式
	 * (0:指定时价,1:折扣比例)
	 */
	private java.lang.Short mode;
	/**
	 * 调整比例(0,自定义价格)
	 */
	private java.lang.Double ratio;

	/**
	 * @see BaseMenuTime
	 */
	public BaseMenuTime() {
		super();
	}

	/**
	 * @return the isDate
	 */
	public java.lang.Short getIsDate() {
		return this.isDate;
	}

	/**
	 * Sets the value of isDate
	 *
	 * @param isDate the value to set.
	 */
	public void setIsDate(java.lang.Short isDate) {
		this.isDate = isDate;
	}

	/**
	 * @return the isTime
	 */
	public java.lang.Short getIsTime() {
		return this.isTime;
	}

	/**
	 * Sets the value of isTime
	 *
	 * @param isTime the value to set.
	 */
	public void setIsTime(java.lang.Short isTime) {
		this.isTime = isTime;
	}

	/**
	 * @return the startDate
	 */
	public java.util.Date getStartDate() {
		return this.startDate;
	}

	/**
	 * Sets the value of startDate
	 *
	 * @param startDate the value to set.
	 */
	public void setStartDate(java.util.Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public java.util.Date getEndDate() {
		return this.endDate;
	}

	/**
	 * Sets the value of endDate
	 *
	 * @param endDate the value to set.
	 */
	public void setEndDate(java.util.Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the starttime
	 */
	public java.lang.Integer getStarttime() {
		return this.starttime;
	}

	/**
	 * Sets the value of starttime
	 *
	 * @param starttime the value to set.
	 */
	public void setStarttime(java.lang.Integer starttime) {
		this.starttime = starttime;
	}

	/**
	 * @return the endtime
	 */
	public java.lang.Integer getEndtime() {
		return this.endtime;
	}

	/**
	 * Sets the value of endtime
	 *
	 * @param endtime the value to set.
	 */
	public void setEndtime(java.lang.Integer endtime) {
		this.endtime = endtime;
	}

	/**
	 * @return the weekDay
	 */
	public java.lang.String getWeekDay() {
		return this.weekDay;
	}

	/**
	 * Sets the value of weekDay
	 *
	 * @param weekDay the value to set.
	 */
	public void setWeekDay(java.lang.String weekDay) {
		this.weekDay = weekDay;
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
	 * @return the mode
	 */
	public java.lang.Short getMode() {
		return this.mode;
	}

	/**
	 * Sets the value of mode
	 *
	 * @param mode the value to set.
	 */
	public void setMode(java.lang.Short mode) {
		this.mode = mode;
	}

	/**
	 * @return the ratio
	 */
	public java.lang.Double getRatio() {
		return this.ratio;
	}

	/**
	 * Sets the value of ratio
	 *
	 * @param ratio the value to set.
	 */
	public void setRatio(java.lang.Double ratio) {
		this.ratio = ratio;
	}

	/**
	 * The two Date fields are put as Date objects. doInit reads them back with getLong, so the
	 * stored form of a date must be a millisecond count for the round trip to hold.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, ISDATE, this.isDate);
		put(values, ISTIME, this.isTime);
		put(values, STARTDATE, this.startDate);
		put(values, ENDDATE, this.endDate);
		put(values, STARTTIME, this.starttime);
		put(values, ENDTIME, this.endtime);
		put(values, WEEKDAY, this.weekDay);
		put(values, NAME, this.name);
		put(values, MODE, this.mode);
		put(values, RATIO, this.ratio);
	}

	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/**
	 * The superclass columns are read first. Every field except weekDay and name is filled through
	 * a primitive getter or wrapped in a new object, so none of them is null after loading.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		this.isDate = cursor.getShort(cursor.getColumnIndex(ISDATE));
		this.isTime = cursor.getShort(cursor.getColumnIndex(ISTIME));
		// The column is taken as milliseconds since the epoch and is always wrapped in a new Date.
		// A stored 0 gives new Date(0), the epoch instant, instead of null, so an unset date and
		// the epoch cannot be told apart here.
		this.startDate = new Date(cursor.getLong(cursor.getColumnIndex(STARTDATE)));
		// The same rule applies as for startDate. Nothing here checks that endDate is later than
		// startDate.
		this.endDate = new Date(cursor.getLong(cursor.getColumnIndex(ENDDATE)));
		// starttime and endtime are read as plain ints with no unit conversion, so they come back
		// exactly as the integers that were written.
		this.starttime = cursor.getInt(cursor.getColumnIndex(STARTTIME));
		this.endtime = cursor.getInt(cursor.getColumnIndex(ENDTIME));
		this.weekDay = cursor.getString(cursor.getColumnIndex(WEEKDAY));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.mode = cursor.getShort(cursor.getColumnIndex(MODE));
		this.ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
	}
}
