/*
 * Concrete entity whose fields and mapping all come from BaseMenuSpecDetail.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenuSpecDetail;

public class MenuSpecDetail extends BaseMenuSpecDetail {
	private static final long serialVersionUID = 1L;

}
