/*
 * Category surcharge entity that adds only a serial version id to its base.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseKindMenuAddition;

/**
 * 分类加价信息.
 * 
 */
public class KindMenuAddition extends BaseKindMenuAddition {

	private static final long serialVersionUID = 1L;
	
}
