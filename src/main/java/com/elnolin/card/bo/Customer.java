/*
 * Customer record that adds three plain fields to the BaseCustomer data: an entity ID, the ID of
 * the operating user, and a search keyword. Each field has a getter and setter that do no
 * checking.
 */
package com.elnolin.card.bo;

import com.elnolin.card.bo.base.BaseCustomer;

/**
 * <p>
 * <strong>客户</strong>
 * </p>
 *
 */
public class Customer extends BaseCustomer {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private String entityId;

	private String opUserId;

	private String keyword;

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
