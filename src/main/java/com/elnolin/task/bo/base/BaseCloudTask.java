/*
 * Maps one row of the CLOUDTASK table to a Base-derived object and back. The column names are
 * public constants, so queries can use the same names that the mapping uses. processContentValues
 * copies each field into ContentValues under its column through the put helper inherited from
 * Base. doInit first lets Base read its own columns from the cursor's current row, then fills this
 * class's fields. The task id is not a field of this class; it is the id held by Base.
 */
package com.elnolin.task.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * [云端任务]
 */
public class BaseCloudTask extends Base {
	
	/**
	 * getTableName returns this name. BaseMiniCloudTask maps the same table under the same name.
	 */
	public static final String TABLE_NAME = "CLOUDTASK";

	public static final String EXPIREDTIME="EXPIREDTIME";
	
	public static final String CONTENT="CONTENT";
	public static final String REFTASKID="REFTASKID";
	
	public static final String TASKTYPE="TASKTYPE";
	public static final String STATUS="STATUS";
	public static final String AREAID="AREAID";
	public static final String SEATID="SEATID";
	public static final String ENTITYID="ENTITYID";
	/**
	 * The constant is called ERRORMSG, but the column text it holds is ERRORMESSAGE. Build queries
	 * from the constant rather than from the field or constant name.
	 */
	public static final String ERRORMSG="ERRORMESSAGE";
	public static final String RESULTMESSAGE="RESULTMESSAGE";
	public static final String CALLDEVICEID="CALLDEVICEID";
	public static final String ORDERID="ORDERID";
	public static final String SOURCE="SOURCE";
	public static final String SHOWCONTENT="SHOWCONTENT";
	public static final String SHOWRESULT="SHOWRESULT";

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Fields that are Long, Integer or Short can be null after setters, but not after doInit,
	 * which fills them through primitive cursor getters.
	 */
	private Long expiredTime;
	private String content;
	private String refTaskId;
	private Integer taskType;
	private Short status;
	private String areaId;
	private String seatId;
	private String entityId;
	private String errorMsg;
	private String resultMessage;
	private String callDeviceId;
	private String orderId;
	private String showContent;
	private String showResult;
	private Short source;
	/**
	 * refTaskId is a plain column value with its own getter and setter. It is separate from the
	 * task id that getTaskId reads from Base.
	 */
	public String getRefTaskId() {
		return refTaskId;
	}

	public void setRefTaskId(String refTaskId) {
		this.refTaskId = refTaskId;
	}

	/**
	 * The task id and the Base id are one value. Setting either one changes what getTaskId and
	 * getId return.
	 */
	public void setTaskId(String taskId)
	{
		this.setId(taskId);
	}
	
	public String getTaskId()
	{
		return this.getId();
	}

	public Long getExpiredTime()
	{
		return expiredTime;
	}

	public void setExpiredTime(Long expiredTime)
	{
		this.expiredTime = expiredTime;
	}

	public String getCallDeviceId() {
		return callDeviceId;
	}

	public void setCallDeviceId(String offlineDeviceId) {
		this.callDeviceId = offlineDeviceId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getTaskType() {
		return taskType;
	}

	public void setTaskType(Integer type) {
		this.taskType = type;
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

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String result) {
		this.resultMessage = result;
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
	
	public Short getSource() {
		return source;
	}
	
	public void setSource(Short source) {
		this.source = source;
	}

	
	/**
	 * put is called for all fifteen columns on each call, including fields that are null. What
	 * happens to a null value is decided by the inherited put, not here. The id column is not
	 * written in this method.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, CONTENT, this.content);
		put(values, REFTASKID, this.refTaskId);
		put(values, TASKTYPE, this.taskType);
		put(values, STATUS, this.status);
		put(values, AREAID, this.areaId);
		put(values, SEATID, this.seatId);
		put(values, ENTITYID, this.entityId);
		put(values, ERRORMSG, this.errorMsg);
		put(values, RESULTMESSAGE, this.resultMessage);
		put(values, CALLDEVICEID, this.callDeviceId);
		put(values, ORDERID, this.orderId);
		put(values, SHOWCONTENT, this.showContent);
		put(values, SHOWRESULT, this.showResult);
		put(values, EXPIREDTIME, this.expiredTime);
		put(values, SOURCE, this.source);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * super.doInit runs first so that Base can load its own columns from the same row before the
	 * subclass fields are filled.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		// Each column is found by name with getColumnIndex, so the order of these reads does not
		// have to match the table's column order.
		this.content = c.getString(c.getColumnIndex(CONTENT));
		this.refTaskId =c.getString(c.getColumnIndex(REFTASKID));
		// getInt, getShort and getLong return primitives that are autoboxed. As a result,
		// taskType, status, expiredTime and source are never null after this method, even when the
		// stored value is SQL NULL. Only the String fields can come back null.
		this.taskType = c.getInt(c.getColumnIndex(TASKTYPE));
		this.status = c.getShort(c.getColumnIndex(STATUS));
		this.areaId = c.getString(c.getColumnIndex(AREAID));
		this.seatId = c.getString(c.getColumnIndex(SEATID));
		this.entityId = c.getString(c.getColumnIndex(ENTITYID));
		this.errorMsg=c.getString(c.getColumnIndex(ERRORMSG));
		this.resultMessage=c.getString(c.getColumnIndex(RESULTMESSAGE));
		this.callDeviceId=c.getString(c.getColumnIndex(CALLDEVICEID));
		this.orderId=c.getString(c.getColumnIndex(ORDERID));
		this.showContent=c.getString(c.getColumnIndex(SHOWCONTENT));
		this.showResult=c.getString(c.getColumnIndex(SHOWRESULT));
		// expiredTime is written and read as a long column. Its unit is whatever callers store
		// through setExpiredTime.
		this.expiredTime=c.getLong(c.getColumnIndex(EXPIREDTIME));
		this.source=c.getShort(c.getColumnIndex(SOURCE));
	}

}
