/*
 * A lighter mapping onto the same CLOUDTASK table as BaseCloudTask. Besides what Base maps, it
 * carries only the type, status, area, seat and order columns. processContentValues writes those
 * five columns, and doInit reads them back after super.doInit. The other CLOUDTASK columns are
 * neither written nor read by this class.
 */
package com.elnolin.task.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * [云端任务]
 */
public class BaseMiniCloudTask extends Base {
	
	public static final String TABLE_NAME = "CLOUDTASK";

	public static final String TASKTYPE="TASKTYPE";
	public static final String STATUS="STATUS";
	public static final String AREAID="AREAID";
	public static final String SEATID="SEATID";
	public static final String ENTITYID="ENTITYID";
	public static final String ORDERID="ORDERID";



	private static final long serialVersionUID = 1L;
	
	
	private Long expiredTime;

	private Integer taskType;
	private Short status;
	private String areaId;
	private String seatId;
	private String orderId;

	/**
	 * The task id is stored as the Base id, as it is in BaseCloudTask.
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}



	/**
	 * Only five columns go into values. An SQL update built from these values alone leaves the
	 * rest of the CLOUDTASK row as it is.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		put(values, TASKTYPE, this.taskType);
		put(values, STATUS, this.status);
		put(values, AREAID, this.areaId);
		put(values, SEATID, this.seatId);
		put(values, ORDERID, this.orderId);

	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	protected void doInit(Cursor c) {
		// super.doInit must run before the reads below so that Base loads its own columns from the
		// current row.
		super.doInit(c);
		// taskType and status are read through primitive getters, so they are never null after
		// this method. areaId, seatId and orderId can be null.
		this.taskType = c.getInt(c.getColumnIndex(TASKTYPE));
		this.status = c.getShort(c.getColumnIndex(STATUS));
		this.areaId = c.getString(c.getColumnIndex(AREAID));
		this.seatId = c.getString(c.getColumnIndex(SEATID));
		this.orderId=c.getString(c.getColumnIndex(ORDERID));
	}

}
