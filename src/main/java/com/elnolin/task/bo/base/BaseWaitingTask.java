/*
 * Maps one row of the WAITINGTASK table to a Base-derived object and back, using the same pattern
 * as BaseCloudTask. processContentValues copies each field into ContentValues through the
 * inherited put, and doInit reads Base's columns first and then this class's columns from the
 * cursor. Compared with the cloud task, it has no expiry time, source or task reference. Its kind,
 * result and device columns are named TYPE, RESULT and OFFLINEDEVICEID.
 */
package com.elnolin.task.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * [等待队列]
 */
public class BaseWaitingTask extends Base {
	
	/**
	 * getTableName returns this name. It is a separate table from CLOUDTASK, which the cloud task
	 * classes use.
	 */
	public static final String TABLE_NAME = "WAITINGTASK";

	public static final String CONTENT="CONTENT";
	public static final String TYPE="TYPE";
	public static final String STATUS="STATUS";
	public static final String AREAID="AREAID";
	public static final String SEATID="SEATID";
	public static final String ENTITYID="ENTITYID";
	/**
	 * The constant is called ERRORMSG, but the column text is ERRORMESSAGE. Queries should go
	 * through the constant.
	 */
	public static final String ERRORMSG="ERRORMESSAGE";
	public static final String RESULT="RESULT";
	public static final String OFFLINEDEVICEID="OFFLINEDEVICEID";
	public static final String ORDERID="ORDERID";
	public static final String SHOWCONTENT="SHOWCONTENT";
	public static final String SHOWRESULT="SHOWRESULT";

	private static final long serialVersionUID = 1L;
	
	
	private String content;
	/**
	 * type holds the same kind of value as taskType in BaseCloudTask, but it is stored in a column
	 * named TYPE.
	 */
	private Integer type;
	private Short status;
	private String areaId;
	private String seatId;
	private String entityId;
	private String errorMsg;
	private String result;
	private String offlineDeviceId;
	private String orderId;
	private String showContent;
	private String showResult;

	
	public String getOfflineDeviceId() {
		return offlineDeviceId;
	}

	public void setOfflineDeviceId(String offlineDeviceId) {
		this.offlineDeviceId = offlineDeviceId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public String getShowResult() {
		return showResult;
	}

	public void setShowResult(String showResult) {
		this.showResult = showResult;
	}

	/**
	 * put is called for all twelve columns on each call, whether or not a field is null. The
	 * inherited put decides how a null is stored. The id is left to Base.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CONTENT, this.content);
		put(values, TYPE, this.type);
		put(values, STATUS, this.status);
		put(values, AREAID, this.areaId);
		put(values, SEATID, this.seatId);
		put(values, ENTITYID, this.entityId);
		put(values, ERRORMSG, this.errorMsg);
		put(values, RESULT, this.result);
		put(values, OFFLINEDEVICEID, this.offlineDeviceId);
		put(values, ORDERID, this.orderId);
		put(values, SHOWCONTENT, this.showContent);
		put(values, SHOWRESULT, this.showResult);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * super.doInit runs first so that Base can fill its own columns from the same cursor row.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		this.content = c.getString(c.getColumnIndex(CONTENT));
		// type and status are read through getInt and getShort and autoboxed, so they are never
		// null after doInit. The remaining fields are Strings and can be null.
		this.type = c.getInt(c.getColumnIndex(TYPE));
		this.status = c.getShort(c.getColumnIndex(STATUS));
		this.areaId = c.getString(c.getColumnIndex(AREAID));
		this.seatId = c.getString(c.getColumnIndex(SEATID));
		this.entityId = c.getString(c.getColumnIndex(ENTITYID));
		this.errorMsg=c.getString(c.getColumnIndex(ERRORMSG));
		this.result=c.getString(c.getColumnIndex(RESULT));
		this.offlineDeviceId=c.getString(c.getColumnIndex(OFFLINEDEVICEID));
		this.orderId=c.getString(c.getColumnIndex(ORDERID));
		this.showContent=c.getString(c.getColumnIndex(SHOWCONTENT));
		this.showResult=c.getString(c.getColumnIndex(SHOWRESULT));
	}


}
