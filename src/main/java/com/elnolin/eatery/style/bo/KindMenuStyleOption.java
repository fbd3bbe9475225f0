/*
 * Concrete, serializable form of the KINDMENUSTYLEOPTION row mapped by BaseKindMenuStyleOption.
 */
package com.elnolin.eatery.style.bo;

import com.elnolin.eatery.style.bo.base.BaseKindMenuStyleOption;

/**
 * 自定义类目
 * KindMenuStyleOption
 */
public class KindMenuStyleOption extends BaseKindMenuStyleOption
{
	private static final long serialVersionUID = 1L;

}
