/*
 * Extends BaseShop with an entityId that is a plain field with its own getter and setter; this
 * class adds no column handling for it.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseShop;

public class Shop extends BaseShop {
	private static final long serialVersionUID = 1L;

	/**
	 * 餐店所属实体id，由云端按店码查询时返回；SHOP表没有此列，不保存。
	 */
	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

}
