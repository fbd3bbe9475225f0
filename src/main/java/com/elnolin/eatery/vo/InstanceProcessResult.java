/*
 * Carries the outcome of processing dishes: the dish record as it stands afterwards and the ids of
 * the dishes that succeeded. Both are plain settable fields with no defaults, so either one stays
 * null until it is set.
 */
package com.elnolin.eatery.vo;

import com.elnolin.eatery.work.bo.Instance;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品处理结果(收银任务的 resultMessage)
 */
public class InstanceProcessResult implements Serializable {
	private static final long serialVersionUID = 1L;

	// 处理后的当前菜品
	private Instance currentInstance;
	// 处理成功的菜品id
	private List<String> successInstanceIds;

	public Instance getCurrentInstance() {
		return currentInstance;
	}

	public void setCurrentInstance(Instance currentInstance) {
		this.currentInstance = currentInstance;
	}

	public List<String> getSuccessInstanceIds() {
		return successInstanceIds;
	}

	public void setSuccessInstanceIds(List<String> successInstanceIds) {
		this.successInstanceIds = successInstanceIds;
	}
}
