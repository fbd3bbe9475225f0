/*
 * One item of a batch cloud-task update, read-only once built: every field is set by the
 * constructor and only getters exist, so a changed value needs a new instance.
 */
package com.elnolin.mobile.task.cloud.vo;

/**
 * 批量更新云任务的一项, 字段与单个更新(task/update)的参数同名
 */
public class UpdateTaskVo {

	private String taskId;

	private String status;

	private String resultMessage;

	private String errorMessage;

	private String entityId;

	private String dealDeviceId;

	private String dealBusinessSubType;

	private String taskType;

	/**
	 * All eight arguments are positional Strings, so swapping two of them, such as resultMessage
	 * and errorMessage, compiles without warning; keep the order taskId, status, resultMessage,
	 * errorMessage, entityId, dealDeviceId, dealBusinessSubType, taskType.
	 */
	public UpdateTaskVo(String taskId, String status, String resultMessage, String errorMessage, String entityId,
			String dealDeviceId, String dealBusinessSubType, String taskType) {
		this.taskId = taskId;
		this.status = status;
		this.resultMessage = resultMessage;
		this.errorMessage = errorMessage;
		this.entityId = entityId;
		this.dealDeviceId = dealDeviceId;
		this.dealBusinessSubType = dealBusinessSubType;
		this.taskType = taskType;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getStatus() {
		return status;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getDealDeviceId() {
		return dealDeviceId;
	}

	public String getDealBusinessSubType() {
		return dealBusinessSubType;
	}

	public String getTaskType() {
		return taskType;
	}
}
