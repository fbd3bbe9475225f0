/*
 * Holds one user-to-seat assignment as six string fields with plain accessors. The class-level
 * annotation makes Jackson skip JSON properties that have no matching field instead of failing, so
 * extra fields sent by the server do not break reading. It is abstract, so a concrete subclass is
 * what gets created.
 */
package com.elnolin.eatery.work.bo.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 用户负责的桌位，只在云端存取（JSON），不入本地库。
 * isValid 与 alerts 是字符串 "1"/"0"（见 UserSeat 的常量），
 * 与 Base 的 Short isValid 不兼容，所以这里不继承 Base。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseUserSeat implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String userId;
	/** 店铺实体id */
	private String entityId;
	/** 区域id */
	private String areaId;
	/** 桌位id */
	private String seatId;
	/** 桌位变动后是否通知："1"/"0" */
	private String alerts;
	/** 是否有效："1"/"0" */
	private String isValid;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getAlerts() {
		return alerts;
	}

	public void setAlerts(String alerts) {
		this.alerts = alerts;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
