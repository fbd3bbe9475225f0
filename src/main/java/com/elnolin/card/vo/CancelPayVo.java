/*
 * Carries the data needed to cancel a card payment: the card and payment it concerns, the password
 * to validate, and the operator doing it. It is Serializable, so it can be passed or stored as a
 * whole. Callers fill it either through the all-field constructor or through the no-argument
 * constructor and setters, and the getters return the fields unchanged.
 */
package com.elnolin.card.vo;

import java.io.Serializable;

/**
 * 取消支付对象
 */
public class CancelPayVo implements Serializable {

	/** card实体id **/
	String cardEntityId;

	/** 验证密码 **/
	String validatePassword;

	/** 实体Id **/
	String entityId;

	/** 会员卡编号 **/
	String cardId;

	/** 支付Id **/
	String payId;

	/** 操作人Id **/
	String operatorId;

	/** 操作人姓名 **/
	String operatorName;

	public String getCardEntityId() {
		return cardEntityId;
	}

	public String getValidatePassword() {
		return validatePassword;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getCardId() {
		return cardId;
	}

	public String getPayId() {
		return payId;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setCardEntityId(String cardEntityId) {
		this.cardEntityId = cardEntityId;
	}

	public void setValidatePassword(String validatePassword) {
		this.validatePassword = validatePassword;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public CancelPayVo() {
		super();
	}

	/**
	 * Arguments are assigned in the order given, from cardEntityId first to operatorName last;
	 * since all seven are Strings, swapping two of them still compiles.
	 */
	public CancelPayVo(String cardEntityId, String validatePassword, String entityId, String cardId, String payId, String operatorId,
			String operatorName) {
		super();
		this.cardEntityId = cardEntityId;
		this.validatePassword = validatePassword;
		this.entityId = entityId;
		this.cardId = cardId;
		this.payId = payId;
		this.operatorId = operatorId;
		this.operatorName = operatorName;
	}
}
