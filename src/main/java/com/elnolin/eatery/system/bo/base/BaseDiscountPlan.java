/*
 * Maps one row of the DISCOUNTPLAN table to an object and back. The column-name constants key both
 * directions: processContentValues copies each mapped field into a ContentValues under its
 * constant, and doInit calls super.doInit and then fills the same fields from a Cursor. Both
 * methods handle the same thirteen columns, so a column added to one must also be added to the
 * other, or it will be written and never read, or read and never written. The getters and setters
 * store and return values unchanged, with no checks.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

public abstract class BaseDiscountPlan extends Base {
	
	/**
	 * Name of the backing table; getTableName returns this constant, so the two cannot disagree.
	 */
	public static final String TABLE_NAME = "DISCOUNTPLAN";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These strings are the column keys used by processContentValues when writing and by doInit
	 * when looking up columns, so renaming one changes both the column that is written and the
	 * column that is read.
	 */
	public static final String SORTCODE = "SORTCODE";
    public static final String WEEKDAY = "WEEKDAY";
    public static final String ENDDATE = "ENDDATE";
    public static final String STARTDATE = "STARTDATE";
    public static final String RATIO = "RATIO";
    public static final String ISMEMBERPRICE = "ISMEMBERPRICE";
    public static final String ISAUTHORITY = "ISAUTHORITY";
    public static final String ENDTIME = "ENDTIME";
    public static final String ISDATE = "ISDATE";
    public static final String NAME = "NAME";
    public static final String ISTIME = "ISTIME";
    public static final String STARTTIME = "STARTTIME";
    public static final String KINDMENUID = "KINDMENUID";
    public static final String ISRATIODISCOUNT = "ISRATIODISCOUNT";

    
	/**
	 * startDate and endDate are rebuilt in doInit from a long column read as milliseconds since
	 * the epoch.
	 */
	private java.util.Date endDate;
	
	private String name;
	
	private java.lang.Integer sortCode;
	
	private java.lang.Double ratio;
	
	private java.lang.Integer startTime;
	
	private java.lang.String weekDay;
	
	/**
	 * The flag fields are held as Short. doInit fills them from getShort, which returns a
	 * primitive that is then boxed, so they are never null after a load.
	 */
	private java.lang.Short isTime;
	
	private java.lang.Short isMemberPrice;
	
	private Short isDate;
	
	private java.lang.Short isAuthority;
	
	private java.lang.Integer endTime;
	
	private java.util.Date startDate;
	
	private Short isRatioDiscount;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public java.lang.Double getRatio() {
		return ratio;
	}

	public void setRatio(java.lang.Double ratio) {
		this.ratio = ratio;
	}

	public java.lang.Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(java.lang.Integer sortCode) {
		this.sortCode = sortCode;
	}

	public java.lang.Short getIsAuthority() {
		return isAuthority;
	}

	public void setIsAuthority(java.lang.Short isAuthority) {
		this.isAuthority = isAuthority;
	}

	public java.lang.Short getIsMemberPrice() {
		return isMemberPrice;
	}

	public void setIsMemberPrice(java.lang.Short isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
	}

	public java.lang.Short getIsRatioDiscount() {
		return isRatioDiscount;
	}

	public void setIsRatioDiscount(java.lang.Short isRatioDiscount) {
		this.isRatioDiscount = isRatioDiscount;
	}

	public java.lang.Short getIsDate() {
		return isDate;
	}

	public void setIsDate(java.lang.Short isDate) {
		this.isDate = isDate;
	}

	public java.lang.Short getIsTime() {
		return isTime;
	}

	public void setIsTime(java.lang.Short isTime) {
		this.isTime = isTime;
	}

	public java.util.Date getStartDate() {
		return startDate;
	}

	public void setStartDate(java.util.Date startDate) {
		this.startDate = startDate;
	}

	public java.util.Date getEndDate() {
		return endDate;
	}

	public void setEndDate(java.util.Date endDate) {
		this.endDate = endDate;
	}

	public java.lang.Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(java.lang.Integer startTime) {
		this.startTime = startTime;
	}

	public java.lang.Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(java.lang.Integer endTime) {
		this.endTime = endTime;
	}

	public java.lang.String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(java.lang.String weekDay) {
		this.weekDay = weekDay;
	}

	/**
	 * Hands every mapped field to put under its column constant. A field left null is still passed
	 * to put, so what ends up in v for it is decided by put, not here.
	 */
	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, NAME, name);
        put(v, RATIO, ratio);
        put(v, SORTCODE, sortCode);
        put(v, ISAUTHORITY, isAuthority);
        put(v, ISMEMBERPRICE, isMemberPrice);
        put(v, ISRATIODISCOUNT, isRatioDiscount);
        put(v, ISDATE, isDate);
        put(v, ISTIME, isTime);
        put(v, STARTDATE, startDate);
        put(v, ENDDATE, endDate);
        put(v, STARTTIME, startTime);
        put(v, ENDTIME, endTime);
        put(v, WEEKDAY, weekDay);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * super.doInit runs first, and then this class reads its own columns. Each column is located
	 * by name through getColumnIndex, so the query may return the columns in any order, but every
	 * name must be present in the cursor.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		name = c.getString(c.getColumnIndex(NAME));
		// getDouble, getInt and getShort return primitives, so a NULL ratio, sortCode, flag or
		// time column comes back as a number rather than null. A field that was null when saved
		// does not reload as null.
		ratio = c.getDouble(c.getColumnIndex(RATIO));
		sortCode = c.getInt(c.getColumnIndex(SORTCODE));
		isAuthority = c.getShort(c.getColumnIndex(ISAUTHORITY));
		isMemberPrice = c.getShort(c.getColumnIndex(ISMEMBERPRICE));
		isRatioDiscount = c.getShort(c.getColumnIndex(ISRATIODISCOUNT));
		isDate = c.getShort(c.getColumnIndex(ISDATE));
		isTime = c.getShort(c.getColumnIndex(ISTIME));
		// The long is used as milliseconds since the epoch. For example, a stored 86400000 gives
		// an instant one day after the epoch, and a stored 0 gives the epoch itself rather than
		// null.
		startDate = new Date(c.getLong(c.getColumnIndex(STARTDATE)));
		endDate = new Date(c.getLong(c.getColumnIndex(ENDDATE)));
		startTime = c.getInt(c.getColumnIndex(STARTTIME));
		endTime = c.getInt(c.getColumnIndex(ENDTIME));
		weekDay = c.getString(c.getColumnIndex(WEEKDAY));
	}
}
