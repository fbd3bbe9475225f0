/*
 * Maps one row of table OFFLINEINSTANCE, which links four String ids: orderId, offlineDeviceId,
 * instanceId and offlineInstanceId. processContentValues writes each field under its column
 * constant for saving. doInit reads each one back by the same column name, after Base loads its
 * own columns. The constants ORDERID and OFFLINEDEVICEID have the same string values as in
 * BaseOfflineOrder but refer to this table.
 */
package com.elnolin.eatery.offline.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 离线单与最后单号关联表
 */
public abstract class BaseOfflineInstance extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 最实际的单号(订单)
	 */
	private String orderId;

	/**
	 * 获取最实际的单号(订单)
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 设置最实际的单号(订单)
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
	 * 操作对应的流水号(订单编号)
	 */
	private String instanceId;

	/**
	 * 获取操作对应的流水号(订单编号)
	 */
	public String getInstanceId() {
		return instanceId;
	}

	/**
	 * 设置操作对应的流水号(订单编号)
	 */
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * 离线单(流水)
	 */
	private String offlineInstanceId;

	/**
	 * 获取离线单(流水)
	 */
	public String getOfflineInstanceId() {
		return offlineInstanceId;
	}

	/**
	 * 设置离线单(流水)
	 */
	public void setOfflineInstanceId(String offlineInstanceId) {
		this.offlineInstanceId = offlineInstanceId;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// The four columns are written in field order; doInit reads them by name, so this order
		// and the read order need not match.
		put(values, ORDERID, this.orderId);
		put(values, OFFLINEDEVICEID, this.offlineDeviceId);
		put(values, INSTANCEID, this.instanceId);
		put(values, OFFLINEINSTANCEID, this.offlineInstanceId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base must read its columns first, and this class then fills its four id fields.
		super.doInit(cursor);
		// Each lookup uses the same constant that processContentValues wrote under, which keeps
		// saving and loading paired.
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		this.offlineDeviceId = cursor.getString(cursor
				.getColumnIndex(OFFLINEDEVICEID));
		this.instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
		this.offlineInstanceId = cursor.getString(cursor
				.getColumnIndex(OFFLINEINSTANCEID));

	}

	/** 离线单与最后单号关联的表名称 */
	public static final String TABLE_NAME = "OFFLINEINSTANCE";

	/** 最实际的单号(订单) */
	public final static String ORDERID = "ORDERID";

	/** 收银机 */
	public final static String OFFLINEDEVICEID = "OFFLINEDEVICEID";

	/** 操作对应的流水号(订单编号) */
	public final static String INSTANCEID = "INSTANCEID";

	/** 离线单(流水) */
	public final static String OFFLINEINSTANCEID = "OFFLINEINSTANCEID";
}
