/*
 * Carries a single-card lookup reply: the inherited code and message plus one CardDetail, which is
 * null until setData runs.
 */
package com.elnolin.card.bo;

import com.elnolin.eatery.vo.CardDetail;

/**
 * getCard 结果，data 为会员卡明细
 */
public class CardClientManagerGetCardResult extends CardClientManagerResult {
	private static final long serialVersionUID = 1L;

	private CardDetail data;

	public CardDetail getData() {
		return data;
	}

	public void setData(CardDetail data) {
		this.data = data;
	}
}
