/*
 * Maps one row of the INSTANCEGETOP table, five fields beside those Base owns, to and from Android
 * storage. processContentValues writes the fields into ContentValues under the column constants.
 * doInit reads them back from a Cursor after Base has read its own fields. A new field needs a
 * constant, a put call and a cursor read kept in step.
 */
package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseInstanceGetOp extends Base {

	private static final long serialVersionUID = 1L;

	private String instanceGetBillId;
	private Double opNum;
	private Short action;
	private String opUserId;
	private String kitchenPalmId;

	public String getInstanceGetBillId() {
		return instanceGetBillId;
	}

	public void setInstanceGetBillId(String instanceGetBillId) {
		this.instanceGetBillId = instanceGetBillId;
	}

	public Double getOpNum() {
		return opNum;
	}

	public void setOpNum(Double opNum) {
		this.opNum = opNum;
	}

	public Short getAction() {
		return action;
	}

	public void setAction(Short action) {
		this.action = action;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public String getKitchenPalmId() {
		return kitchenPalmId;
	}

	public void setKitchenPalmId(String kitchenPalmId) {
		this.kitchenPalmId = kitchenPalmId;
	}

	public static final String TABLE_NAME = "INSTANCEGETOP";
	public static final String INSTANCEGETBILLID = "INSTANCEGETBILLID";
	public static final String OPNUM = "OPNUM";
	public static final String ACTION = "ACTION";
	/**
	 * This column name matches the one in INSTANCEGETBILL, but here it is a separate column of
	 * this table.
	 */
	public static final String OPUSERID = "OPUSERID";
	public static final String KITCHENPALMID = "KITCHENPALMID";

	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues, INSTANCEGETBILLID, instanceGetBillId);
		put(contentValues, OPNUM, opNum);
		put(contentValues, ACTION, action);
		put(contentValues, OPUSERID, opUserId);
		put(contentValues, KITCHENPALMID, kitchenPalmId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		instanceGetBillId = c.getString(c.getColumnIndex(INSTANCEGETBILLID));
		// opNum and action are boxed from primitive getDouble and getShort results, so they are
		// never null after reading, unlike the three String fields.
		opNum = c.getDouble(c.getColumnIndex(OPNUM));
		action = c.getShort(c.getColumnIndex(ACTION));
		opUserId = c.getString(c.getColumnIndex(OPUSERID));
		kitchenPalmId = c.getString(c.getColumnIndex(KITCHENPALMID));
	}
}
