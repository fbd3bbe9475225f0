/*
 * Maps one MSGBILL row, twelve fields beyond those of Base, between Java fields, ContentValues and
 * a Cursor. It follows the same pattern as the other table classes in this package: write with
 * put, read with doInit. It is the only one of them here that defines named status values. Every
 * field must have a matching constant, a put call and a cursor read, or it drops out of one
 * direction without error.
 */
package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMsgBill extends Base {

	private static final long serialVersionUID = 1L;
	/**
	 * The two named status values, 1 and 2, stored as boxed Shorts. Nothing in this class requires
	 * status to hold either of them.
	 */
	public static final Short STATUS_WAIT_PROCESS = 1;
	public static final Short STATUS_PROCESSED = 2;

	private String pantryPointId;
	private String orderId;
	private String instanceId;
	private Short action;
	/**
	 * buyNumber and accountNumber are separate Double quantities, each in its own column. Neither
	 * is derived from the other here.
	 */
	private Double buyNumber;
	private Double accountNumber;
	/**
	 * The old and current seat ids, like oldOrderId and orderId, are stored as independent
	 * columns. This class never compares them or copies one into the other.
	 */
	private String oldSeatId;
	private String seatId;
	private String opUserId;
	private String oldOrderId;
	private Short status;
	/**
	 * Stored as an opaque string id. This class does not look it up or check it.
	 */
	private String originMsgBillId;

	public String getPantryPointId() {
		return pantryPointId;
	}

	public void setPantryPointId(String pantryPointId) {
		this.pantryPointId = pantryPointId;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public Short getAction() {
		return action;
	}

	public void setAction(Short action) {
		this.action = action;
	}

	public Double getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(Double buyNumber) {
		this.buyNumber = buyNumber;
	}

	public Double getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Double accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getOldSeatId() {
		return oldSeatId;
	}

	public void setOldSeatId(String oldSeatId) {
		this.oldSeatId = oldSeatId;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public String getOldOrderId() {
		return oldOrderId;
	}

	public void setOldOrderId(String oldOrderId) {
		this.oldOrderId = oldOrderId;
	}

	public String getOriginMsgBillId() {
		return originMsgBillId;
	}

	public void setOriginMsgBillId(String originMsgBillId) {
		this.originMsgBillId = originMsgBillId;
	}

	public static final String TABLE_NAME = "MSGBILL";
	public static final String PANTRYPOINTID = "PANTRYPOINTID";
	public static final String ORDERID = "ORDERID";
	public static final String INSTANCEID = "INSTANCEID";
	public static final String ACTION = "ACTION";
	public static final String BUYNUMBER = "BUYNUMBER";
	public static final String ACCOUNTNUMBER = "ACCOUNTNUMBER";
	public static final String OLDSEATID = "OLDSEATID";
	public static final String SEATID = "SEATID";
	public static final String OPUSERID = "OPUSERID";
	public static final String OLDORDERID = "OLDORDERID";
	public static final String STATUS = "STATUS";
	public static final String ORIGINMSGBILLID = "ORIGINMSGBILLID";

	/**
	 * Writes all twelve fields under their column constants. The order is irrelevant because
	 * ContentValues is keyed by name.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues, PANTRYPOINTID, pantryPointId);
		put(contentValues, ORDERID, orderId);
		put(contentValues, INSTANCEID, instanceId);
		put(contentValues, ACTION, action);
		put(contentValues, BUYNUMBER, buyNumber);
		put(contentValues, ACCOUNTNUMBER, accountNumber);
		put(contentValues, OLDSEATID, oldSeatId);
		put(contentValues, SEATID, seatId);
		put(contentValues, OPUSERID, opUserId);
		put(contentValues, OLDORDERID, oldOrderId);
		put(contentValues, STATUS, status);
		put(contentValues, ORIGINMSGBILLID, originMsgBillId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// Base's own columns are read before this class's fields.
		super.doInit(c);
		pantryPointId = c.getString(c.getColumnIndex(PANTRYPOINTID));
		orderId = c.getString(c.getColumnIndex(ORDERID));
		instanceId = c.getString(c.getColumnIndex(INSTANCEID));
		// action, buyNumber, accountNumber and status come from primitive getters, so none of them
		// is null after reading.
		action = c.getShort(c.getColumnIndex(ACTION));
		buyNumber = c.getDouble(c.getColumnIndex(BUYNUMBER));
		accountNumber = c.getDouble(c.getColumnIndex(ACCOUNTNUMBER));
		oldSeatId = c.getString(c.getColumnIndex(OLDSEATID));
		seatId = c.getString(c.getColumnIndex(SEATID));
		opUserId = c.getString(c.getColumnIndex(OPUSERID));
		oldOrderId = c.getString(c.getColumnIndex(OLDORDERID));
		// A freshly read bill always has a non-null status. A row written with a null status comes
		// back as whatever short the cursor yields, which may match neither named value.
		status = c.getShort(c.getColumnIndex(STATUS));
		originMsgBillId = c.getString(c.getColumnIndex(ORIGINMSGBILLID));
	}
}
