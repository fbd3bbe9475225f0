/*
 * Maps one row of the WAITINGMESSAGE table to and from a Java object. processContentValues writes
 * each field into ContentValues under its column-name constant, and doInit reads the same columns
 * back from a Cursor after the superclass reads its own. Both directions use the same constants,
 * so adding or renaming a column means changing the constant, processContentValues and doInit
 * together.
 */
package com.elnolin.docking.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public class BaseWaitingMessage extends Base {

	/**
	 * Fixed id for Java serialization; changing it stops instances serialized under the old value
	 * from deserializing.
	 */
	private static final long serialVersionUID = -6916325019155326214L;

	private String orderId;

	/**
	 * Declared as the Short wrapper so a new object can hold null here; after doInit it never
	 * does, because the value comes from a primitive getShort.
	 */
	private Short msgDirection;

	private Short opType;

	private String memo;

	private Short status;

	private String errorMessage;

	private String customerRegisterId;
	private String entityId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Short getMsgDirection() {
		return msgDirection;
	}

	public void setMsgDirection(Short msgDirection) {
		this.msgDirection = msgDirection;
	}

	public Short getOpType() {
		return opType;
	}

	public void setOpType(Short opType) {
		this.opType = opType;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String error_message) {
		this.errorMessage = error_message;
	}

	/**
	 * Each constant is both the ContentValues key and the Cursor column name, which keeps the
	 * write path and the read path in step.
	 */
	public static final String ORDERID = "ORDERID";

	public static final String MSGDIRECTION = "MSGDIRECTION";

	public static final String OPTYPE = "OPTYPE";

	public static final String MEMO = "MEMO";

	public static final String STATUS = "STATUS";

	public static final String ERRORMESSAGE = "ERRORMESSAGE";
	public static final String CUSTOMERREGISTERID = "CUSTOMERREGISTERID";
	public static final String ENTITYID = "ENTITYID";

	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// ContentValues is keyed by name, so the order of these puts has no effect; what matters
		// is that every field mapped in doInit is also put here.
		put(values, ORDERID, orderId);
		put(values, MSGDIRECTION, msgDirection);
		put(values, OPTYPE, opType);
		put(values, MEMO, memo);
		put(values, STATUS, status);
		put(values, ERRORMESSAGE, errorMessage);
		put(values, CUSTOMERREGISTERID, customerRegisterId);
		put(values, ENTITYID, entityId);
	}

	public static final String TABLE_NAME = "WAITINGMESSAGE";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The superclass reads its columns first, then each field below looks up its own column
		// index by name, so the order of the following lines does not matter.
		super.doInit(cursor);
		this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
		// cursor.getShort returns a primitive that is autoboxed, so msgDirection, opType and
		// status come back as non-null Short values.
		this.msgDirection = cursor.getShort(cursor.getColumnIndex(MSGDIRECTION));
		this.opType = cursor.getShort(cursor.getColumnIndex(OPTYPE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
		this.errorMessage = cursor.getString(cursor.getColumnIndex(ERRORMESSAGE));
		this.customerRegisterId = cursor.getString(cursor.getColumnIndex(CUSTOMERREGISTERID));
		this.entityId = cursor.getString(cursor.getColumnIndex(ENTITYID));
	}
}
