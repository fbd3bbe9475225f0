/*
 * Carries everything needed to place a new order: ids for the device, order, seat and menu time, a
 * head count, three flags, a memo, the operating user and the list of Instance items, plus an
 * optional order source. It is a plain mutable holder. Callers fill it either through one of the
 * two full constructors or through the no-argument constructor and setters. Nothing here checks
 * the values.
 */
package com.elnolin.eatery.task.vo;

import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

public class NewOrder {
	/**
	 * Leaves orderFrom and orderFromNum null, so callers that read getOrderFrom() must handle a
	 * missing source; use the thirteen-argument form when the source is known.
	 */
	public NewOrder(String offlineDeviceId, String orderId, String seatId,
			String menuTimeId, int peopleCount, boolean isWait,
			boolean isPrint, String memo, List<Instance> instances,
			String opUserId, boolean isLimitTime) {
		super();
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.seatId = seatId;
		this.menuTimeId = menuTimeId;
		this.peopleCount = peopleCount;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// through getInstances().
		this.instances = instances;
		this.opUserId = opUserId;
		this.isLimitTime = isLimitTime;
	}

	public NewOrder(String offlineDeviceId, String orderId, String seatId,
			String menuTimeId, int peopleCount, boolean isWait,
			boolean isPrint, String memo, List<Instance> instances,
			String opUserId, boolean isLimitTime, Short orderFrom,
			String orderFromNum) {
		super();
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.seatId = seatId;
		this.menuTimeId = menuTimeId;
		this.peopleCount = peopleCount;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		this.instances = instances;
		this.opUserId = opUserId;
		this.isLimitTime = isLimitTime;
		this.orderFrom = orderFrom;
		this.orderFromNum = orderFromNum;
	}

	/**
	 * With this constructor peopleCount starts at 0 and every boolean flag at false until the
	 * setters run.
	 */
	public NewOrder() {
	}

	private String offlineDeviceId;
	private String orderId;
	private String seatId;
	private String menuTimeId;
	private int peopleCount;
	/**
	 * Boolean fields named isX get accessors isX() and setX(), for example isWait() and setWait(),
	 * which is the boolean property pattern JavaBean-style tools expect.
	 */
	private boolean isWait;
	private boolean isPrint;
	private String memo;
	private List<Instance> instances;
	private String opUserId;
	private boolean isLimitTime;
	/**
	 * A Short rather than a short, so null can mean that no order source was given.
	 */
	private Short orderFrom;
	private String orderFromNum;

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

	public String getMenuTimeId() {
		return menuTimeId;
	}

	public void setMenuTimeId(String menuTimeId) {
		this.menuTimeId = menuTimeId;
	}

	public int getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setWait(boolean isWait) {
		this.isWait = isWait;
	}

	public boolean isPrint() {
		return isPrint;
	}

	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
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

	public boolean isLimitTime() {
		return isLimitTime;
	}

	public void setLimitTime(boolean isLimitTime) {
		this.isLimitTime = isLimitTime;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public Short getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(Short orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getOrderFromNum() {
		return orderFromNum;
	}

	public void setOrderFromNum(String orderFromNum) {
		this.orderFromNum = orderFromNum;
	}
}
