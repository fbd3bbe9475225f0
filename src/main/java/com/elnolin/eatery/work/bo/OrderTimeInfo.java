/*
 * Deprecated serializable holder of an order id, seat id, creation time, time-limit flag and
 * status, with plain accessors.
 */
package com.elnolin.eatery.work.bo;

import java.io.Serializable;

@Deprecated
public class OrderTimeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String orderId;
	
	private String seatId;

	private Long createTime;
	
	/**
	 * This is a Short wrapper, so it stays null until it is set, and callers must check for null
	 * before unboxing it.
	 */
	private Short isLimitTime;
	
	private Short status;
	
	public OrderTimeInfo(){}
	
	/**
	 * This constructor leaves status null, so a caller that needs it must call setStatus
	 * afterwards.
	 */
	public OrderTimeInfo(String orderId, String seatId, Long createTime, Short isLimitTime) {
		this.orderId = orderId;
		this.seatId = seatId;
		this.createTime = createTime;
		this.isLimitTime = isLimitTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	
	
	public Short getIsLimitTime() {
		return isLimitTime;
	}

	public void setIsLimitTime(Short isLimitTime) {
		this.isLimitTime = isLimitTime;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Short getStatus() {
		return status;
	}

}
