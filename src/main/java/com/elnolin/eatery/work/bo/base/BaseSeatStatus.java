package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 当前的桌位信息
 */
public abstract class BaseSeatStatus extends Base {
	private static final long serialVersionUID = 1L;
	/** 状态 */
	private Short status;
	/**
	 * The three counts start at 0 rather than null, so a status built in code holds zeros until
	 * they are set.
	 */
	private Integer orderNum = 0;
	private Integer peopleCount = 0;
	private Integer printCount = 0;
	/**订单ID**/
	private String orderId;
	/**开台时间**/
	private Long openTime;
	/**是否开启超时提醒**/
	private Short isLimitTime;
	
	/**
	 * @return the status
	 */
	public Short getStatus() {
		return status;
	}

	/**
	 * @return the orderNum
	 */
	public Integer getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum the orderNum to set
	 */
	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Short status) {
		this.status = status;
	}

	/**
	 * @return the peopleCount
	 */
	public Integer getPeopleCount() {
		return peopleCount;
	}

	/**
	 * @param peoplecount the peoplecount to set
	 */
	public void setPeopleCount(Integer peoplecount) {
		this.peopleCount = peoplecount;
	}

	/**
	 * @return the printCount
	 */
	public Integer getPrintCount() {
		return printCount;
	}

	/**
	 * @param printCount the printCount to set
	 */
	public void setPrintCount(Integer printCount) {
		this.printCount = printCount;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @param openTime the openTime to set
	 */
	public void setOpenTime(Long openTime) {
		this.openTime = openTime;
	}

	/**
	 * 开台时的时间
	 * @return the openTime
	 */
	public Long getOpenTime() {
		return openTime;
	}

	/**
	 * @return the isLimitTime
	 */
	public Short getIsLimitTime() {
		return isLimitTime;
	}

	/**
	 * @param isLimitTime the isLimitTime to set
	 */
	public void setIsLimitTime(Short isLimitTime) {
		this.isLimitTime = isLimitTime;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Each key must match the column doInit reads for it; both sides use the constants below.
		put(values, STATUS, status);
		put(values, ORDERNUM, orderNum);
		put(values, PEOPLECOUNT, peopleCount);
		put(values, PRINTCOUNT, printCount);
		put(values, ORDERID, orderId);
		put(values, OPENTIME, openTime);
		put(values, ISLIMITTIME, isLimitTime);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public static final String TABLE_NAME = "SEATSTATUS";
	/** 状态 */
	public static final String STATUS = "STATUS";
	/** 就餐人数 */
	public static final String PEOPLECOUNT = "PEOPLECOUNT";
	public static final String ORDERNUM = "ORDERNUM";
	public static final String PRINTCOUNT = "PRINTCOUNT";
	/** 下单id*/
	public static final String ORDERID = "ORDERID";
	/** 开台时间*/
	public static final String OPENTIME = "OPENTIME";
	/** 是否开启超限提醒*/
	public static final String ISLIMITTIME = "ISLIMITTIME";
	
	@Override
	protected void doInit(Cursor cursor) {
		// Base columns are loaded first, then the status columns.
		super.doInit(cursor);
	    // Every boxed field except orderId is filled from a primitive getter, so none of them is
	    // null after loading; a row with no open time or limit flag does not load as null.
	    this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
	    this.orderNum = cursor.getInt(cursor.getColumnIndex(ORDERNUM));
	    this.peopleCount = cursor.getInt(cursor.getColumnIndex(PEOPLECOUNT));   	    
	    this.printCount = cursor.getInt(cursor.getColumnIndex(PRINTCOUNT));   	    
	    this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
	    this.openTime = cursor.getLong(cursor.getColumnIndex(OPENTIME));
	    this.isLimitTime = cursor.getShort(cursor.getColumnIndex(ISLIMITTIME));
	}
}
