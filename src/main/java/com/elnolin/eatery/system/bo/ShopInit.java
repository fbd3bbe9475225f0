/*
 * Concrete subclass of BaseShopInit that adds only a fixed serialization version.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseShopInit;

public class ShopInit extends BaseShopInit {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
