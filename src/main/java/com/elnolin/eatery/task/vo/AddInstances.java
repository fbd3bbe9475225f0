/*
 * Serializable request for adding lines to an existing order. It names the order, the offline
 * device and the operator, carries wait and print flags and a memo, and holds the lines as
 * ready-built Instance objects. It is built with the seven-argument constructor, or with the
 * no-arg one plus setters. Nothing is validated, so null ids or an empty list pass straight
 * through.
 */
package com.elnolin.eatery.task.vo;

import com.elnolin.eatery.work.bo.Instance;

import java.io.Serializable;
import java.util.List;

public class AddInstances implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still accepts streams written before fields changed;
	 * fields absent from a stream come back as null or false.
	 */
	private static final long serialVersionUID = 1L;
	private String offlineDeviceId;
	private String orderId;
	private boolean isWait;
	private boolean isPrint;
	private String memo;
	private List<Instance> instances;
	private String opUserId;

	public AddInstances(){}

	public AddInstances(String offlineDeviceId, String orderId, boolean isWait, boolean isPrint, String memo, List<Instance> instances, String opUserId) {
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		this.instances = instances;
		this.opUserId = opUserId;
	}

	public String getOfflineDeviceId() {
		return offlineDeviceId;
	}

	public void setOfflineDeviceId(String offlineDeviceId) {
		this.offlineDeviceId = offlineDeviceId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean isPrint() {
		return isPrint;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setWait(boolean isWait) {
		this.isWait = isWait;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List<Instance> getInstances() {
		return instances;
	}

	public void setInstances(List<Instance> instances) {
		this.instances = instances;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
	}
}
