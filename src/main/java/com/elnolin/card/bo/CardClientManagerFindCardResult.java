/*
 * Carries a card lookup reply that holds several card details; the list is null until setData is
 * called, and setData stores the given list itself.
 */
package com.elnolin.card.bo;

import com.elnolin.eatery.vo.CardDetail;

import java.util.List;

/**
 * findCard 结果，data 为会员卡明细列表
 */
public class CardClientManagerFindCardResult extends CardClientManagerResult {
	private static final long serialVersionUID = 1L;

	private List<CardDetail> data;

	public List<CardDetail> getData() {
		return data;
	}

	public void setData(List<CardDetail> data) {
		this.data = data;
	}
}
