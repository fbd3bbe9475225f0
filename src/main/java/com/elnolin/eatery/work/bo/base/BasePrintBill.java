/*
 * Maps a PRINTBILL row that records one operation on an order: an action code, order and original
 * order, seat and original seat, an instance, dish and settled counts, and the operator.
 * processContentValues writes all nine fields by column constant, and doInit reads them back from
 * a Cursor row after the base initialisation. Codes 1 to 11 are listed on getAction, and none is
 * validated here.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BasePrintBill extends Base {
	
	/** 表名称 */
	public static final String TABLE_NAME = "PRINTBILL";
	
	/**
	 * Fixed serialization id, so changes to the fields do not change it.
	 */
	private static final long serialVersionUID = 1L;

	/** 字段名称，操作 */
	public static final String ACTION = "ACTION";
	/** 字段名称，原始座位ID */
	public static final String OLDSEATID = "OLDSEATID";
	/** 字段名称，实例ID */
	public static final String INSTANCEID = "INSTANCEID";
	/** 字段名称，菜品份数 */
	public static final String BUYNUMBER = "BUYNUMBER";
	/** 字段名称，结算份数 */
	public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
	/** 字段名称，单ID */
	public static final String ORDERID = "ORDERID";
	/** 字段名称，原始加菜ID */
	public static final String OLDORDERID = "OLDORDERID";
	/** 字段名称，座位ID */
	public static final String SEATID = "SEATID";
	/** 字段名称，操作人 */
	public static final String OPUSERID = "OPUSERID";
	
	/**
	 * Stores the numeric action code as given. A value outside the listed codes is kept unchanged.
	 */
	private Short action;
	/**
	 * oldSeatId and oldOrderId keep the original seat and added-dish order next to the current
	 * seatId and orderId.
	 */
	private String oldSeatId;
	private String instanceId;
	/**
	 * The dish and settled counts are Doubles, so fractional portions such as 0.5 are kept exactly
	 * as set.
	 */
	private Double buyNumber;
	private Double accountNumber;
	private String orderId;
	private String oldOrderId;
	private String seatId;
	private String opUserId;
	
	/**
	* 获取操作
1:保存加菜单
2:提交费用
3:转菜 ，
4:转台，
5:并单
6:部分结账
7:销毁单据
8:作废菜品
9:反结账
10:修改密码
11:账单重刷
	* , 该字段映射的字段为ACTION
	*
	* @return Short
	*/
	public Short getAction() {
	  return action;
	}

	/**
	* 获取原始座位ID, 该字段映射的字段为OLDSEATID
	*
	* @return String
	*/
	public String getOldSeatId() {
	  return oldSeatId;
	}

	/**
	* 设置操作
1:保存加菜单
2:提交费用
3:转菜 ，
4:转台，
5:并单
6:部分结账
7:销毁单据
8:作废菜品
9:反结账
10:修改密码
11:账单重刷
	* 
	*/
	public void setAction(Short action) {
	  this.action = action;
	}

	/**
	* 设置原始座位ID
	*/
	public void setOldSeatId(String oldSeatId) {
	  this.oldSeatId = oldSeatId;
	}
	
	/**
     * 获取实例ID, 该字段映射的字段为INSTANCEID
     *
     * @return String
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * 设置实例ID
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

	/**
	* 获取菜品份数
	*
	* @return Double
	*/
	public Double getBuyNumber() {
	  return buyNumber;
	}

	/**
	* 设置菜品份数
	*
	*/
	public void setBuyNumber(Double buyNumber) {
	  this.buyNumber = buyNumber;
	}

	/**
	* 获取结算份数
	*
	* @return Double
	*/
	public Double getAccountNumber() {
	  return accountNumber;
	}

	/**
	* 设置结算份数
	*
	*/
	public void setAccountNumber(Double accountNumber) {
	  this.accountNumber = accountNumber;
	}

	/**
	* 获取单ID
	*
	* @return String
	*/
	public String getOrderId() {
	  return orderId;
	}

	/**
	* 设置单ID
	*/
	public void setOrderId(String orderId) {
	  this.orderId = orderId;
	}

	/**
	* 获取原始加菜ID
	*
	* @return String
	*/
	public String getOldOrderId() {
	  return oldOrderId;
	}

	/**
	* 设置原始加菜ID
	*/
	public void setOldOrderId(String oldOrderId) {
	  this.oldOrderId = oldOrderId;
	}

	/**
	* 获取座位ID, 该字段映射的字段为SEATID
	*
	* @return String
	*/
	public String getSeatId() {
	  return seatId;
	}

	/**
	* 设置座位ID
	*/
	public void setSeatId(String seatId) {
	  this.seatId = seatId;
	}

	/**
	* 获取操作人, 该字段映射的字段为OPUSERID
	*
	* @return String
	*/
	public String getOpUserId() {
	  return opUserId;
	}

	/**
	* 设置操作人
	*/
	public void setOpUserId(String opUserId) {
	  this.opUserId = opUserId;
	}

	/**
	 * Every field is put under its own constant. ContentValues is keyed by name, so the order of
	 * these lines does not matter, but each new column needs a matching line in doInit.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, ACTION, action);
		put(values, OLDSEATID, oldSeatId);
		put(values, INSTANCEID, instanceId);
		put(values, BUYNUMBER, buyNumber);
		put(values, ACCOUNTNUMBER, accountNumber);
		put(values, ORDERID, orderId);
		put(values, OLDORDERID, oldOrderId);
		put(values, SEATID, seatId);
		put(values, OPUSERID, opUserId);
	}

	/**
	 * Supplies the PRINTBILL table name to inherited code.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Columns are looked up by name after the base initialisation. Each must be present in the
	 * cursor, since getColumnIndex returns -1 otherwise.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// 直接设置列
    	action = cursor.getShort(cursor.getColumnIndex(ACTION));
    	oldSeatId = cursor.getString(cursor.getColumnIndex(OLDSEATID));
    	instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
    	// getDouble returns a primitive, so a stored 1.5 loads as 1.5, and neither count is ever
    	// null afterwards. The same holds for action through getShort.
    	buyNumber = cursor.getDouble(cursor.getColumnIndex(BUYNUMBER));
    	accountNumber = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUMBER));
    	orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
    	oldOrderId = cursor.getString(cursor.getColumnIndex(OLDORDERID));
    	seatId = cursor.getString(cursor.getColumnIndex(SEATID));
    	opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
	}
	
}
