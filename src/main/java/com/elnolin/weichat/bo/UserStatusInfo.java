/*
 * A plain serializable bean with a getter and setter for each field: a status code whose four
 * values the field comment lists, a message, and the member, entity, user and shop identifiers.
 * Nothing here checks the status range or ties the identifiers to a status, so each value is
 * exactly what was set.
 */
package com.elnolin.weichat.bo;

import java.io.Serializable;

/**
 * 登录状态(云端 startWork / 手机登录返回)
 */
public class UserStatusInfo implements Serializable {
	/**
	 * An explicit serialVersionUID keeps serialized copies of this bean readable while its fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1L;

	// 0:参数异常 1:无用户信息 2:无门店信息 3:已选门店
	private int status;
	private String message;
	private String memberId;
	private String entityId;
	private String userId;
	private String shopCode;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
}
