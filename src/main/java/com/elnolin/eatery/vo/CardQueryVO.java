/*
 * Serializable class with no fields besides its serialVersionUID, so its objects carry no data.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

/**
 * 会员卡状态查询结果(仅作返回类型)
 */
public class CardQueryVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
