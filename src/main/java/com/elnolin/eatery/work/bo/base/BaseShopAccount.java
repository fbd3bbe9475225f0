/*
 * Declares no fields or columns of its own; everything it does comes from Base.
 */
package com.elnolin.eatery.work.bo.base;

import com.elnolin.bo.Base;

/**
 * 店铺收款账户。不入库：ShopAccount 自己给出表名（null）和空的写入内容。
 */
public abstract class BaseShopAccount extends Base {

	private static final long serialVersionUID = 1L;

}
