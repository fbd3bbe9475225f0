/*
 * Generic envelope for cloud task responses, with one result in model or several in models next to
 * the success flag and message; T is the element type of both payload fields.
 */
package com.elnolin.mobile.task.cloud.vo;

import java.util.List;

/**
 * 云端任务接口的返回: {"success":true,"model":…,"models":[…],"message":"…"}
 */
public class Result<T> {

	private boolean success;

	private T model;

	private List<T> models;

	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public T getModel() {
		return model;
	}

	public void setModel(T model) {
		this.model = model;
	}

	public List<T> getModels() {
		return models;
	}

	public void setModels(List<T> models) {
		this.models = models;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
