/*
 * Reports the state of a processing task back to a caller: which task it is, its status code and a
 * message, and optionally the order it produced with a memo. The status codes are Short constants,
 * while the status field itself is a primitive short.
 */
package com.elnolin.eatery.task.vo;

public class TaskResult {
	/**
	 * 任务不存在
	 */
	public static final Short STATUS_UN_EXIST = -1;

	/**
	 * 任务尚未处理
	 */
	public static final Short STATUS_UN_PROCESS = 1;

	/**
	 * 任务处理中
	 */
	public static final Short STATUS_IN_PROCESS = 2;
	/**
	 * 任务处理成功
	 */
	public static final Short STATUS_PROCESS_SUCCESS = 3;
	/**
	 * 任务处理失败
	 */
	public static final Short STATUS_PROCESS_FAIL = 4;
	/**
	 * 任务超时
	 */
	public static final Short STATUS_TIME_OUT = 5;

	/**
	 * 已经处理过
	 */
	public static final Short STATUS_PROCESSED_BY_WAITER = 6;

	private String su;
	private String odId;
	private String taskId;
	/**
	 * Primitive, so the constants unbox when passed in. An object built with the no-argument
	 * constructor reports 0, which none of the constants use.
	 */
	private short status;
	private String msg;
	private String orderId;
	private String memo;

	public TaskResult() {
	}

	/**
	 * Sets only the task id and status; message, order id and memo stay null.
	 */
	public TaskResult(String taskId, short status) {
		this.taskId = taskId;
		this.status = status;
	}

	public TaskResult(String odId, String taskId, short status, String msg) {
		this.odId = odId;
		this.taskId = taskId;
		this.status = status;
		this.msg = msg;
	}

	public TaskResult(String odId, String taskId, short status, String orderId,
			String msg, String memo) {
		this.odId = odId;
		this.taskId = taskId;
		this.status = status;
		this.orderId = orderId;
		this.msg = msg;
		this.memo = memo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOdId() {
		return odId;
	}

	public void setOdId(String odId) {
		this.odId = odId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public short getStatus() {
		return status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSu() {
		return su;
	}

	public void setSu(String su) {
		this.su = su;
	}

}
