/*
 * Maps a row of the AREABOOK table, which ties an area ID to a booking ID and holds the window in
 * which it may be booked: a date range, a daily start and end time, and a weekday string, each
 * group paired with a Short flag. processContentValues passes every field to the base put under
 * its column constant. doInit reads them back from a Cursor after the base class has loaded its
 * own columns. The range fields are written and read whatever the flags hold.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

public abstract class BaseAreaBook extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "AREABOOK";

	public static final String AREAID = "AREAID";// 区域ID

	public static final String BOOKID = "BOOKID";// 预定业务ID

	public static final String NAME = "NAME";// 说明

	public static final String ISTIME = "ISTIME";// 区域时段是否具备时段属性

	public static final String STARTDATE = "STARTDATE";// 可预订起始日期

	public static final String ENDDATE = "ENDDATE";// 可预订结束日期

	public static final String STARTTIME = "STARTTIME";// 可预订起始时间

	public static final String ENDTIME = "ENDTIME";// 可预订结束时间

	public static final String ISDATE = "ISDATE";// 区域日期是否具备周日期属性

	public static final String WEEKDAY = "WEEKDAY";// 可预订日期，如“日一”即星期日和星期一

	private String areaId;// 区域ID

	private String bookId;// 预定业务ID

	private String name;// 说明

	private Short isTime;// 区域时段是否具备时段属性

	private Date startDate;// 可预订起始日期

	private Date endDate;// 可预订结束日期

	private Integer startTime;// 可预订起始时间

	private Integer endTime;// 可预订结束时间

	private Short isDate;// 区域日期是否具备周日期属性

	private String weekDay;// 可预订日期，如“日一”即星期日和星期一

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getIsTime() {
		return isTime;
	}

	public void setIsTime(Short isTime) {
		this.isTime = isTime;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public Short getIsDate() {
		return isDate;
	}

	public void setIsDate(Short isDate) {
		this.isDate = isDate;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	@Override
	protected void processContentValues(ContentValues v) {
		put(v, AREAID, areaId);
		put(v, BOOKID, bookId);
		put(v, NAME, name);
		put(v, ISTIME, isTime);
		// Both dates go to the base put as Date objects. doInit below rebuilds them from the
		// column as a long of epoch milliseconds.
		put(v, STARTDATE, startDate);
		put(v, ENDDATE, endDate);
		put(v, STARTTIME, startTime);
		put(v, ENDTIME, endTime);
		put(v, ISDATE, isDate);
		put(v, WEEKDAY, weekDay);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);

		int index;
		index = c.getColumnIndex(AREAID);
		areaId = c.getString(index);// 区域ID

		index = c.getColumnIndex(BOOKID);
		bookId = c.getString(index);// 预定业务ID

		index = c.getColumnIndex(NAME);
		name = c.getString(index);// 说明

		index = c.getColumnIndex(ISTIME);
		// getShort and getInt return primitives that are boxed into isTime, startTime, endTime and
		// isDate, so these fields always hold a number once a row has been loaded.
		isTime = c.getShort(index);// 区域时段是否具备时段属性

		index = c.getColumnIndex(STARTDATE);
		// new Date(long) treats the stored value as milliseconds since the epoch. A value of 0
		// gives the epoch instant rather than null, so startDate and endDate are never null after
		// doInit.
		startDate = new Date(c.getLong(index));// 可预订起始日期

		index = c.getColumnIndex(ENDDATE);
		endDate = new Date(c.getLong(index));// 可预订结束日期

		index = c.getColumnIndex(STARTTIME);
		startTime = c.getInt(index);// 可预订起始时间

		index = c.getColumnIndex(ENDTIME);
		endTime = c.getInt(index);// 可预订结束时间

		index = c.getColumnIndex(ISDATE);
		isDate = c.getShort(index);// 区域日期是否具备周日期属性

		index = c.getColumnIndex(WEEKDAY);
		weekDay = c.getString(index);// 可预订日期，如“日一”即星期日和星期一
	}

}
