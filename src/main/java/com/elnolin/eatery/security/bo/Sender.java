/*
 * Concrete sender record whose explicit serialVersionUID fixes its serialized form.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseSender;

public class Sender extends BaseSender{
	private static final long serialVersionUID = -3812036171693665390L;
	
}
