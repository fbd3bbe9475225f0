/*
 * Serializable class with no fields besides its serialVersionUID, so its objects carry no data.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

/**
 * 发卡数据(仅作参数类型)
 */
public class CardPublishVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
