/*
 * Serializable class with no fields besides its serialVersionUID, so its objects carry no data.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

/**
 * 发卡结果(仅作返回类型)
 */
public class CardSaveResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
