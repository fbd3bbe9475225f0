/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.elnolin.card.vo;

import java.io.Serializable;

/**
 * 会员注册信息(仅作返回类型)
 */
public class CustomerRegisterVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
