package com.elnolin.card.vo;

/**
 * 会员卡接口结果(code, data, message)，同 RemoteResult
 */
public class CardResult extends RemoteResult {
	private static final long serialVersionUID = 1L;
}
