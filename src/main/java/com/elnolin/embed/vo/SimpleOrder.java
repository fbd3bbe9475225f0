/*
 * Empty Serializable type whose serialVersionUID is fixed at 1L.
 */
package com.elnolin.embed.vo;

import java.io.Serializable;

/**
 * 账单中的一张订单
 */
public class SimpleOrder implements Serializable {

	private static final long serialVersionUID = 1L;
}
