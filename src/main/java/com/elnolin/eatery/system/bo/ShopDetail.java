/*
 * Concrete subclass of BaseShopDetail that adds only a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseShopDetail;

public class ShopDetail extends BaseShopDetail {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
