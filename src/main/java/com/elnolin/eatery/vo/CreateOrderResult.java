/*
 * Serializable class with no fields besides its serialVersionUID, so its objects carry no data.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

/**
 * 等位单开单结果(仅作返回类型)
 */
public class CreateOrderResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
