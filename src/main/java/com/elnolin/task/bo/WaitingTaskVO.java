/*
 * Pairs a local pending task id with its status, a boxed Short that is null when the result leaves
 * it out.
 */
package com.elnolin.task.bo;

/**
 * 本地待处理任务的状态查询结果
 */
public class WaitingTaskVO {

	private String taskId;

	private Short status;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}
}
