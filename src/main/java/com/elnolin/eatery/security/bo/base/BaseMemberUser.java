/*
 * Holds a shop member account as ten plain fields: ids, names, a shop code, contact details and
 * three int codes. Status, work status and action type are primitive ints, so a fresh instance
 * reads 0 for each until they are set, never null. No doInit override is given here, so any cursor
 * loading is whatever Base provides.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 店铺成员（员工账号）
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class BaseMemberUser extends Base {

	private static final long serialVersionUID = 1L;

	/** 店铺实体id */
	private String entityId;
	/** 用户id */
	private String userId;
	/** 用户名 */
	private String userName;
	/** 角色名称 */
	private String roleName;
	/** 店铺编码 */
	private String shopCode;
	/** 账号状态，见 MemberUser.STATUS_* */
	private int status;
	/** 工作状态，见 MemberUser.WORK_STATUS_* */
	private int workStatus;
	/** 操作类型，见 MemberUser.ACTION_* */
	private int actionType;
	/** 地址 */
	private String address;
	/** 电话 */
	private String phone;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	/**
	 * Returns 0 when status was never set, because the field is a primitive int. An unset status
	 * therefore cannot be told apart from an explicit 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * The method adds no keys and does not call super, so the map passed in keeps exactly the
	 * entries the caller already put in it.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
