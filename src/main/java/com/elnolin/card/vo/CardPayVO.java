/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.elnolin.card.vo;

import java.io.Serializable;

/**
 * 会员卡支付明细(仅作参数类型)
 */
public class CardPayVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
