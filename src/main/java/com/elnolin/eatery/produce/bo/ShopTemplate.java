/*
 * Concrete class that adds nothing to BaseShopTemplate except its serialization id.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseShopTemplate;

public class ShopTemplate extends BaseShopTemplate {
	private static final long serialVersionUID = 1L;

}
