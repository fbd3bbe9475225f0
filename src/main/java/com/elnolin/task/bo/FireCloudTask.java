/*
 * Tracks a waiter task sent as a cloud message. Status codes 1, 2 and 4 match the message states
 * of the same meaning, and 3 marks a timeout. copyNew gives a field-by-field snapshot, so a list
 * or view can hold a copy that later status updates on the original do not change.
 */
package com.elnolin.task.bo;

/**
 * 服务生经云端消息提交的任务, 只在内存中跟踪, id 即消息 id.
 * 状态取自云端消息的状态(MessageVo.status / CloudMessage.su), 与 CloudTask 的状态值不同.
 */
public class FireCloudTask {

	/**
	 * 处理中
	 */
	public static final Short STATUS_IN_PROCESS = 1;
	/**
	 * 处理成功
	 */
	public static final Short STATUS_PROCESS_SUCCESS = 2;
	/**
	 * 超时
	 */
	public static final Short STATUS_TIME_OUT = 3;
	/**
	 * 处理失败
	 */
	public static final Short STATUS_PROCESS_FAIL = 4;

	private String id;

	private Integer taskType;

	/**
	 * Compare it with the Short constants using equals, not ==; == only works when both sides come
	 * from the boxing cache, and it also gives false for null without raising an error.
	 */
	private Short status;

	private String orderId;

	private String seatCode;

	private String content;

	private String resultMessage;

	private String errorMsg;

	private String showContent;

	private Long createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getTaskType() {
		return taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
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

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 逐字段复制; 新增字段须同时加在这里.
	 */
	public FireCloudTask copyNew() {
		// The copy shares the String and boxed values, which are immutable, so changing a field on
		// either object afterwards does not affect the other.
		FireCloudTask task = new FireCloudTask();
		task.setId(this.getId());
		task.setTaskType(this.getTaskType());
		task.setStatus(this.getStatus());
		task.setOrderId(this.getOrderId());
		task.setSeatCode(this.getSeatCode());
		task.setContent(this.getContent());
		task.setResultMessage(this.getResultMessage());
		task.setErrorMsg(this.getErrorMsg());
		task.setShowContent(this.getShowContent());
		task.setCreateTime(this.getCreateTime());
		return task;
	}
}
