/*
 * Concrete shop-member record; all behaviour is inherited from BaseShopMember.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseShopMember;

public class ShopMember extends BaseShopMember {

	private static final long serialVersionUID = 1L;

}
