/*
 * Maps a row of the AREAFEEPLAN table, linking an area ID to a fee-plan ID together with the
 * period the plan covers: an ISTIME flag, a date range, a daily time range, and an ISDATE flag
 * with a weekday string. processContentValues writes every field through the base put under its
 * column constant. doInit reads the same columns back from a Cursor after super.doInit, so both
 * methods must name the same constants for a row to round-trip. The layout and read logic match
 * the area booking mapping, with FEEPLANID in place of BOOKID and NAME.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 区域收费方案。 指定了区域在不同的时间需要支付的费用标准
 * 
 */
public abstract class BaseAreaFeePlan extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "AREAFEEPLAN";

	public static final String AREAID = "AREAID";// 区域Id

	public static final String FEEPLANID = "FEEPLANID";// 收费方案ID

	public static final String ISTIME = "ISTIME";// 是否有特定时间

	public static final String STARTDATE = "STARTDATE";// 开始日期 如果时间具备

	public static final String ENDDATE = "ENDDATE";// 结束日期 如果时间具备

	public static final String STARTTIME = "STARTTIME";// 开始时间 如果时间具备

	public static final String ENDTIME = "ENDTIME";// 结束时间 如果时间具备

	public static final String ISDATE = "ISDATE";// 是否有按星期收费 如果时间具备

	public static final String WEEKDAY = "WEEKDAY";// 针对哪些星期配置收费方案 如果时间具备
													// 用汉字表示“日一”

	private String areaId;// 区域Id

	private String feePlanId;// 收费方案ID

	private Short isTime;// 是否有特定时间

	private Date startDate;// 开始日期 如果时间具备

	private Date endDate;// 结束日期 如果时间具备

	private Integer startTime;// 开始时间 如果时间具备

	private Integer endTime;// 结束时间 如果时间具备

	private Short isDate;// 是否有按星期收费 如果时间具备

	private String weekDay;// 针对哪些星期配置收费方案 如果时间具备

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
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
		put(v, FEEPLANID, feePlanId);
		put(v, ISTIME, isTime);
		// startDate and endDate are handed to put as Date objects. doInit turns the column back
		// into a Date through getLong, that is, as epoch milliseconds.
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
		areaId = c.getString(index);// 区域Id

		index = c.getColumnIndex(FEEPLANID);
		feePlanId = c.getString(index);// 收费方案ID

		index = c.getColumnIndex(ISTIME);
		// The flags and times are unboxed from primitive getters, so isTime, startTime, endTime
		// and isDate hold a number after doInit even where a setter earlier stored null.
		isTime = c.getShort(index);// 是否有特定时间

		index = c.getColumnIndex(STARTDATE);
		// Each stored long becomes a new Date object. A value of 0 gives the epoch instant, not
		// null, so the date fields are never null after loading.
		startDate = new Date(c.getLong(index));// 开始日期 如果时间具备

		index = c.getColumnIndex(ENDDATE);
		endDate = new Date(c.getLong(index));// 结束日期 如果时间具备

		index = c.getColumnIndex(STARTTIME);
		startTime = c.getInt(index);// 开始时间 如果时间具备

		index = c.getColumnIndex(ENDTIME);
		endTime = c.getInt(index);// 结束时间 如果时间具备

		index = c.getColumnIndex(ISDATE);
		isDate = c.getShort(index);// 是否有按星期收费 如果时间具备

		index = c.getColumnIndex(WEEKDAY);
		weekDay = c.getString(index);// 针对哪些星期配置收费方案 如果时间具备
	}

}
