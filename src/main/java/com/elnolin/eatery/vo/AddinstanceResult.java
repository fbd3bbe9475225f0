/*
 * Returns the outcome of adding Instance items: the list of instances produced and an error
 * message. Both are stored exactly as given, and both are null after the no-argument constructor.
 */
package com.elnolin.eatery.vo;

import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

public class AddinstanceResult {
	private List<Instance> instances;
	private String errorMsg;

	public AddinstanceResult() {
	}

	public AddinstanceResult(List<Instance> instances, String errorMsg) {
		this.instances = instances;
		this.errorMsg = errorMsg;
	}

	public List<Instance> getInstances() {
		return instances;
	}

	public void setInstances(List<Instance> instances) {
		this.instances = instances;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
