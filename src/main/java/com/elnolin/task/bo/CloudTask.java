/*
 * Cloud task record with status codes 1 to 6 and -1, a waitingTaskId link, change detection and a
 * copy method. isChanged compares eight chosen fields with EqualsBuilder against another
 * CloudTask, and copyNew builds a new CloudTask by passing each property through its getter and
 * setter. Fields outside the compared eight can differ without isChanged reporting a change.
 */
package com.elnolin.task.bo;

import com.elnolin.embed.IChangeObject;
import com.elnolin.task.bo.base.BaseCloudTask;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class CloudTask  extends BaseCloudTask implements IChangeObject{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 未处理
	 */
	public static final Short STATUS_UN_PROCESS=1;
	/**
	 * 处理中
	 */
	public static final Short STATUS_IN_PROCESS=2;
	/**
	 * 处理成功
	 */
	public static final Short STATUS_PROCESS_SUCCESS=3;
	/**
	 * 处理失败
	 */
	public static final Short STATUS_PROCESS_FAIL=4;
	/**
	 * 超时
	 */
	public static final Short STATUS_TIME_OUT=5;

	/**
	 * 不存在
	 */
	public static final Short STATUS_NO_EXIT=-1;

	public static final Short STATUS_PROCESSED_BY_WAITER = 6;
	
	//待处理任务id
	private long waitingTaskId;

	/**
	 * A null argument counts as changed, an object of another type counts as unchanged, and a
	 * CloudTask is compared field by field.
	 */
	@Override
	public boolean isChanged(Object another) {
		if (another == null) {
			return true;
		} else if (another instanceof CloudTask) {
			CloudTask task = (CloudTask) another;
			EqualsBuilder equalsBuilder=new EqualsBuilder();
			// Only id, isValid, status, resultMessage, showResult, createTime, lastVer and
			// callDeviceId are compared; two tasks that differ only in content or orderId are
			// reported unchanged.
			equalsBuilder.append(this.getId(), task.getId());
			equalsBuilder.append(this.getIsValid(), task.getIsValid());
			equalsBuilder.append(this.getStatus(), task.getStatus());
			equalsBuilder.append(this.getResultMessage(), task.getResultMessage());
			equalsBuilder.append(this.getShowResult(), task.getShowResult());
			equalsBuilder.append(this.getCreateTime(), task.getCreateTime());
			equalsBuilder.append(this.getLastVer(), task.getLastVer());
			equalsBuilder.append(this.getCallDeviceId(), task.getCallDeviceId());
			// isEquals is true only when every appended pair matches, so the negation returns true
			// as soon as any one of the eight differs.
			return !equalsBuilder.isEquals();
		} else {
			return false;
		}
	}

	public long getWaitingTaskId() {
		return waitingTaskId;
	}

	public void setWaitingTaskId(long waitingTaskId) {
		this.waitingTaskId = waitingTaskId;
	}

	/**
	 * Copies 22 properties one by one, including id and waitingTaskId, so the copy has the same
	 * identity as the source and compares unchanged under isChanged.
	 */
	public CloudTask copyNew() {
		CloudTask task = new CloudTask();
		task.setAreaId(this.getAreaId());
		task.setCallDeviceId(this.getCallDeviceId());
		task.setContent(this.getContent());
		task.setCreateTime(this.getCreateTime());
		task.setEntityId(this.getEntityId());
		task.setErrorMsg(this.getErrorMsg());
		task.setExpiredTime(this.getExpiredTime());
		task.setId(this.getId());
		task.setIsValid(this.getIsValid());
		task.setLastVer(this.getLastVer());
		task.setOpTime(this.getOpTime());
		task.setOrderId(this.getOrderId());
		task.setRefTaskId(this.getRefTaskId());
		task.setResultMessage(this.getResultMessage());
		task.setSeatId(this.getSeatId());
		task.setShowContent(this.getShowContent());
		task.setShowResult(this.getShowResult());
		task.setSource(this.getSource());
		task.setStatus(this.getStatus());
		task.setTaskId(this.getTaskId());
		task.setTaskType(this.getTaskType());
		task.setWaitingTaskId(this.getWaitingTaskId());
		return task;
	}


}
