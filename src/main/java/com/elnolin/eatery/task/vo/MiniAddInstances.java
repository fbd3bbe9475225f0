/*
 * Same request shape as AddInstances for adding lines to an order, but the lines arrive as
 * InstanceForm objects, each of which offers toInstance to produce an Instance. It is Serializable
 * with a fixed serialVersionUID of 1. The no-arg constructor leaves ids, memo and list null and
 * both flags false.
 */
package com.elnolin.eatery.task.vo;

import java.io.Serializable;
import java.util.List;

public class MiniAddInstances implements Serializable {
	private static final long serialVersionUID = 1L;
	private String offlineDeviceId;
	private String orderId;
	private boolean isWait;
	private boolean isPrint;
	private String memo;
	private List<InstanceForm> instanceForms;
	private String opUserId;

	public MiniAddInstances(){};

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show through
	 * getInstanceForms.
	 */
	public MiniAddInstances(String offlineDeviceId, String orderId, boolean isWait,
			boolean isPrint, String memo,
			List<InstanceForm> instanceForms, String opUserId) {
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		this.instanceForms = instanceForms;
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

	public List<InstanceForm> getInstanceForms() {
		return instanceForms;
	}

	public void setInstanceForms(List<InstanceForm> instanceForms) {
		this.instanceForms = instanceForms;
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
