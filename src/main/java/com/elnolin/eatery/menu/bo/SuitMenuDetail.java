/*
 * Set-meal detail type whose state comes entirely from BaseSuitMenuDetail; its explicit
 * constructor only calls super.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseSuitMenuDetail;

/**
 * 套菜明细。不是 final：embed/cache/SuitMenuDetailProxy 继承它。
 */
public class SuitMenuDetail extends BaseSuitMenuDetail {
	private static final long serialVersionUID = 1L;

	public SuitMenuDetail() {
		super();
	}

}
