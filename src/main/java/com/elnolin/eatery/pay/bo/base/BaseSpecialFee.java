/*
 * Maps an object to a row of the SPECIALFEE table and back, built on Base. A row ties a fee amount
 * of a given kind to a totalpayId, an orderId, a feeDetailId and an opUserId, all stored as string
 * ids. processContentValues writes the six fields under the column constants and doInit reads the
 * same columns back from a Cursor.
 */
package com.elnolin.eatery.pay.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 特殊费用
 */
public abstract class BaseSpecialFee extends Base {
	private static final long serialVersionUID = 1L;

    private String totalpayId;
    private Short kind;
    private String feeDetailId;
    /**
     * The amount is held as a Double; after doInit it is boxed from the primitive that getDouble
     * returns and so is never null, while setFee accepts null.
     */
    private Double fee;
    private String opUserId;
    private String orderId;

	public String getTotalpayId() {
		return totalpayId;
	}

	public void setTotalpayId(String totalpayId) {
		this.totalpayId = totalpayId;
	}	

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}	

	public String getFeeDetailId() {
		return feeDetailId;
	}

	public void setFeeDetailId(String feeDetailId) {
		this.feeDetailId = feeDetailId;
	}	

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}	

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}	

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}	

	public static final String TABLE_NAME = "SPECIALFEE";

	public static final String TOTALPAYID = "TOTALPAYID";
	public static final String KIND = "KIND";
	public static final String FEEDETAILID = "FEEDETAILID";
	public static final String FEE = "FEE";
	public static final String OPUSERID = "OPUSERID";
	public static final String ORDERID = "ORDERID";

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, TOTALPAYID, totalpayId);
		put(values, KIND, kind);
		put(values, FEEDETAILID, feeDetailId);
		put(values, FEE, fee);
		put(values, OPUSERID, opUserId);
		put(values, ORDERID, orderId);
	}

	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Base reads its own columns first; the six columns here are found by name, so their order
		// in the query does not matter.
		super.doInit(cursor);

		this.totalpayId=cursor.getString(cursor.getColumnIndex(TOTALPAYID));
		// kind is read through getShort and boxed, so like fee it is never null after doInit.
		this.kind=cursor.getShort(cursor.getColumnIndex(KIND));
		this.feeDetailId=cursor.getString(cursor.getColumnIndex(FEEDETAILID));
		this.fee=cursor.getDouble(cursor.getColumnIndex(FEE));
		this.opUserId=cursor.getString(cursor.getColumnIndex(OPUSERID));
		this.orderId=cursor.getString(cursor.getColumnIndex(ORDERID));
	}
}
