/*
 * Holds the data for placing a new order: seat, meal time id, head count, wait and print flags,
 * memo, operator, time-limit flag and order source. The lines come as InstanceForm objects, each
 * of which converts to an Instance. Of the two full constructors, the shorter leaves orderFrom and
 * orderFromNum null and the longer sets them too. The no-arg constructor leaves every field at its
 * default so setters can fill it.
 */
package com.elnolin.eatery.task.vo;

import java.util.List;

/**
 * 新下单相关
 *
 */
public class MiniNewOrder {
	private String offlineDeviceId; // 离线下单标识
	private String orderId;
	private String seatId;
	private String menuTimeId; // 就餐时间id
	/**
	 * Primitive int, so an order built without a count reads 0.
	 */
	private int peopleCount; // 人数
	private boolean isWait;
	private boolean isPrint;
	private String memo;
	private List<InstanceForm> instanceForms;
	private String opUserId;
	/*是否限时收费*/
	private boolean isLimitTime;
	private Short orderFrom; //订单来源
	private String orderFromNum; //订单来源关联的标识
	
	public MiniNewOrder() {
		super();
	}

	/**
	 * The instances parameter is stored as instanceForms. orderFrom and orderFromNum stay null, so
	 * callers needing an order source must use the longer constructor or the setters.
	 */
	public MiniNewOrder(String offlineDeviceId, String orderId, String seatId,
			String menuTimeId, int peopleCount, boolean isWait,
			boolean isPrint, String memo,
			List<InstanceForm> instances, String opUserId, boolean isLimitTime) {
		super();
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.seatId = seatId;
		this.menuTimeId = menuTimeId;
		this.peopleCount = peopleCount;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		this.instanceForms = instances;
		this.opUserId = opUserId;
		this.isLimitTime=isLimitTime;
	}

	/**
	 * Same as the eleven-argument constructor, plus the order source and its identifier.
	 */
	public MiniNewOrder(String offlineDeviceId, String orderId, String seatId, 
			String menuTimeId, int peopleCount, boolean isWait,
			boolean isPrint, String memo,
			List<InstanceForm> instanceForms, String opUserId,
			boolean isLimitTime, Short orderFrom, String orderFromNum) {
		super();
		this.offlineDeviceId = offlineDeviceId;
		this.orderId = orderId;
		this.seatId = seatId;
		this.menuTimeId = menuTimeId;
		this.peopleCount = peopleCount;
		this.isWait = isWait;
		this.isPrint = isPrint;
		this.memo = memo;
		this.instanceForms = instanceForms;
		this.opUserId = opUserId;
		this.isLimitTime = isLimitTime;
		this.orderFrom = orderFrom;
		this.orderFromNum = orderFromNum;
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

	/**
	 * The boolean flags isWait, isPrint and isLimitTime use is-getters and setters without the is
	 * prefix, e.g. setLimitTime; each defaults to false.
	 */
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

	/**
	 * Boxed Short, so null means no source was given; check for null before unboxing.
	 */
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
