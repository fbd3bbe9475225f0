/*
 * Maps one row of table OFFLINEORDER, holding four String ids and a Date. processContentValues
 * hands all five fields to Base's put helper, and doInit reads them back after Base loads its own
 * columns. The Date is read as a long number of milliseconds since the epoch, so a saved value
 * must be stored in that form to come back unchanged.
 */
package com.elnolin.eatery.offline.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 离线单流水
 */
public abstract class BaseOfflineOrder extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 流水号
	 */
	private String orderId;

	/**
	 * 获取流水号
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 设置流水号
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 单名 例如id
	 */
	private String flowNo;

	/**
	 * 获取单名 例如id
	 */
	public String getFlowNo() {
		return flowNo;
	}

	/**
	 * 设置单名 例如id
	 */
	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	/**
	 * 收银机
	 */
	private String offlineDeviceId;

	/**
	 * 获取收银机
	 */
	public String getOfflineDeviceId() {
		return offlineDeviceId;
	}

	/**
	 * 设置收银机
	 */
	public void setOfflineDeviceId(String offlineDeviceId) {
		this.offlineDeviceId = offlineDeviceId;
	}

	/**
	 * 操作ID(单号)
	 */
	private String offlineOrderId;

	/**
	 * 获取操作ID(单号)
	 */
	public String getOfflineOrderId() {
		return offlineOrderId;
	}

	/**
	 * 设置操作ID(单号)
	 */
	public void setOfflineOrderId(String offlineOrderId) {
		this.offlineOrderId = offlineOrderId;
	}

	/**
	 * 流水时间
	 */
	private Date flowDate;

	/**
	 * 获取流水时间
	 */
	public Date getFlowDate() {
		return flowDate;
	}

	/**
	 * 设置流水时间
	 */
	public void setFlowDate(Date flowDate) {
		this.flowDate = flowDate;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Columns are written in a different order from the field declarations; reads go by column
		// name, so the order does not matter.
		put(values, FLOWNO, this.flowNo);
		put(values, OFFLINEDEVICEID, this.offlineDeviceId);
		put(values, OFFLINEORDERID, this.offlineOrderId);
		put(values, ORDERID, this.orderId);
		// doInit reads this column with getLong, so the value stored for flowDate must be a
		// millisecond count.
		put(values, FLOWDATE, this.flowDate);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base loads its columns first, then the five fields of this class.
		super.doInit(cursor);
		this.flowNo = cursor.getString(cursor.getColumnIndex(FLOWNO));
		this.offlineDeviceId = cursor.getString(cursor
				.getColumnIndex(OFFLINEDEVICEID));
		this.offlineOrderId = cursor
				.getString(cursor.getColumnIndex(OFFLINEORDERID));
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		// The long is taken as milliseconds since the epoch; for example, a stored 86400000 gives
		// a Date one day after the epoch, and a null column still yields a non-null Date because
		// getLong returns a primitive.
		this.flowDate = new Date(cursor.getLong(cursor.getColumnIndex(FLOWDATE)));

	}

	/** 离线单流水的表名称 */
	public static final String TABLE_NAME = "OFFLINEORDER";

	/** 流水号 */
	public final static String ORDERID = "ORDERID";

	/** 单名 例如id */
	public final static String FLOWNO = "FLOWNO";

	/** 收银机 */
	public final static String OFFLINEDEVICEID = "OFFLINEDEVICEID";

	/** 操作ID(单号) */
	public final static String OFFLINEORDERID = "OFFLINEORDERID";

	/** 流水时间 */
	public final static String FLOWDATE = "FLOWDATE";
}
