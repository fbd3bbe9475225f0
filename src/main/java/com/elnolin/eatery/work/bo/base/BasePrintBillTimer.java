/*
 * Maps a PRINTBILLTIMER row carrying the same kinds of values as a print bill (action, seats,
 * orders, instance, counts, operator), plus a bill ID, a dish detail ID and an operation type.
 * processContentValues writes all twelve fields under column constants, and doInit reads them back
 * by name after the base initialisation. Nothing here links the row to another table or checks its
 * codes.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BasePrintBillTimer extends Base {
	
	/** 表名称 */
	public static final String TABLE_NAME = "PRINTBILLTIMER";
	
	/**
	 * Fixed serialization id, kept constant across field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 字段名称，操作单据ID */
	public static final String PRINTBILLID = "PRINTBILLID";
	/** 字段名称，操作菜品详情ID */
	public static final String POINTDETAILID = "POINTDETAILID";
	/** 字段名称，原始座位ID */
	public static final String OLDSEATID = "OLDSEATID";
	/** 字段名称，座位ID */
	public static final String SEATID = "SEATID";
	/** 字段名称，操作人 */
	public static final String OPUSERID = "OPUSERID";
	/** 字段名称，结算份数 */
	public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
	/** 字段名称，菜品份数 */
	public static final String BUYNUMBER = "BUYNUMBER";
	/** 字段名称，操作 */
	public static final String ACTION = "ACTION";
	/** 字段名称，操作类型 */
	public static final String OPTYPE = "OPTYPE";
	/** 字段名称，实例ID */
	public static final String INSTANCEID = "INSTANCEID";
	/** 字段名称，原始加菜ID */
	public static final String OLDORDERID = "OLDORDERID";
	/** 字段名称，单ID */
	public static final String ORDERID = "ORDERID";
	
	/**
	 * Holds the ID of the bill the row refers to, stored under PRINTBILLID as text.
	 */
	private String printbillId;
	private String oldSeatId;
	private String seatId;
	private String opUserId;
	/**
	 * The counts are Doubles, as in the print bill, so fractional amounts survive a write and a
	 * read.
	 */
	private Double accountNumber;
	private Double buyNumber;
	private String instanceId;
	private String orderId;
	private String pointDetailId;
	/**
	 * The action codes 1 to 7 are listed on getAction. opType is a separate value.
	 */
	private Short action;
	/**
	 * An Integer read with getInt, unlike the Short opType of the message table, so the two cannot
	 * share a getter type.
	 */
	private Integer opType;
	private String oldOrderId;
	
	/**
	* 获取操作单据ID, 该字段映射的字段为PRINTBILLID
	*
	* @return String
	*/
	public String getPrintbillId() {
	  return printbillId;
	}

	/**
	* 设置操作单据ID
	*/
	public void setPrintbillId(String printbillId) {
	  this.printbillId = printbillId;
	}
	
	/**
     * 获取操作菜品详情ID, 该字段映射的字段为POINTDETAILID
     *
     * @return String
     */
    public String getPointDetailId() {
        return pointDetailId;
    }

    /**
     * 设置操作菜品详情ID
     */
    public void setPointDetailId(String pointDetailId) {
        this.pointDetailId = pointDetailId;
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
	* 设置原始座位ID
	*/
	public void setOldSeatId(String oldSeatId) {
	  this.oldSeatId = oldSeatId;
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
	* 获取操作
1:保存加菜单
2:提交费用
3:转菜 ，
4:转台，
5:并单
6:部分结账
7:销毁单据
	* , 该字段映射的字段为ACTION
	*
	* @return Short
	*/
	public Short getAction() {
	  return action;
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
	*
	*/
	public void setAction(Short action) {
	  this.action = action;
	}

	/**
	* 获取操作类型, 该字段映射的字段为OPTYPE
	*
	* @return Integer
	*/
	public Integer getOpType() {
	  return opType;
	}

	/**
	* 设置操作类型
	*/
	public void setOpType(Integer opType) {
	  this.opType = opType;
	}

    /**
     * This accessor and the five below have no comments. They map to INSTANCEID, OLDORDERID and
     * ORDERID in processContentValues and doInit.
     */
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getOldOrderId() {
        return oldOrderId;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Puts all twelve fields by column name. A field added to the class must also be added here
     * and in doInit with the same constant, or it is silently skipped.
     */
    @Override
	protected void processContentValues(ContentValues values) {
		put(values, PRINTBILLID, printbillId);
		put(values, POINTDETAILID, pointDetailId);
		put(values, OLDSEATID, oldSeatId);
		put(values, SEATID, seatId);
		put(values, OPUSERID, opUserId);
		put(values, ACCOUNTNUMBER, accountNumber);
		put(values, BUYNUMBER, buyNumber);
		put(values, ACTION, action);
		put(values, OPTYPE, opType);
		put(values, INSTANCEID, instanceId);
		put(values, OLDORDERID, oldOrderId);
		put(values, ORDERID, orderId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Every column must be present in the cursor, since getColumnIndex returns -1 for a missing
	 * one. Base initialisation runs before these reads.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// 直接设置列
    	printbillId = cursor.getString(cursor.getColumnIndex(PRINTBILLID));
    	pointDetailId = cursor.getString(cursor.getColumnIndex(POINTDETAILID));
    	oldSeatId = cursor.getString(cursor.getColumnIndex(OLDSEATID));
    	seatId = cursor.getString(cursor.getColumnIndex(SEATID));
    	opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
    	// The Double, Short and Integer fields are built from primitives, so after loading they
    	// are never null, even though the setters accept null.
    	accountNumber = cursor.getDouble(cursor.getColumnIndex(ACCOUNTNUMBER));
    	buyNumber = cursor.getDouble(cursor.getColumnIndex(BUYNUMBER));
    	action = cursor.getShort(cursor.getColumnIndex(ACTION));
    	opType = cursor.getInt(cursor.getColumnIndex(OPTYPE));
    	// The string IDs are read independently of the numeric fields above. Their order here does
    	// not matter, because each is found by name.
    	instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
    	oldOrderId = cursor.getString(cursor.getColumnIndex(OLDORDERID));
    	orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
	}
	
}
