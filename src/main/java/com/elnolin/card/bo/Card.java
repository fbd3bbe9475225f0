/*
 * Card record holding status codes 0 to 4 and receive-state codes 0 to 1. On top of what BaseCard
 * holds, it carries lookup and display fields: the holder's mobile and name, card kind name and
 * pledge, search keyword, operator, sex, entity ID and activation time. Every field here is a
 * plain holder, and its setter stores the value without checking it against these constants or any
 * range.
 */
package com.elnolin.card.bo;

import com.elnolin.card.bo.base.BaseCard;

/**
 * <p>
 * <strong>卡</strong>
 * </p>
 *
 */
public class Card extends BaseCard{

	private static final long serialVersionUID = 1L;
	/** 状态:未使用  */
	public static final Short STATUS_UNUSE = 0;
	/** 状态:正常 */
	public static final Short STATUS_NORMAL = 1;
	/** 状态:挂失 */
	public static final Short STATUS_LOST = 2;
	/** 状态:销毁 */
	public static final Short STATUS_DESTORY = 3;
	/** 状态:换卡 */
	public static final Short STATUS_CHANGE = 4;

	/** 领取状态:未领取 */
	public static final Short GETSTATUS_UNRECEIVE = 0;
	/** 领取状态:领取 */
	public static final Short GETSTATUS_RECEIVE = 1;

	private String mobile;
	
	private String kindCardName;
	
	/**
	 * Boxed, so null stands for an unset pledge, which is distinct from a pledge of zero.
	 */
	private Double kindCardPledge;
	
	private String keyword;
	
	private String customerName;
	
	private String operatorId;
	
	/**
	 * A boxed Short code; this class does not define which codes map to which sex.
	 */
	private Short sex;

	/**
	 * Declared in this class; the entityId accessors below read and write only this field.
	 */
	private String entityId;
	
	/**
	 * Boxed Long, so null means no activation time has been set.
	 */
	private Long activeDate;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getKindCardName() {
		return kindCardName;
	}

	public void setKindCardName(String kindCardName) {
		this.kindCardName = kindCardName;
	}

	public Double getKindCardPledge() {
		return kindCardPledge;
	}

	public void setKindCardPledge(Double kindCardPledge) {
		this.kindCardPledge = kindCardPledge;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public Short getSex() {
		return sex;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setActiveDate(Long activeDate) {
		this.activeDate = activeDate;
	}

	public Long getActiveDate() {
		return activeDate;
	}
}
