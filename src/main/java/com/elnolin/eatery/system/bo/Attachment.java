/*
 * Concrete subclass of BaseAttachment that declares only its serialVersionUID.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseAttachment;

public class Attachment extends BaseAttachment {
	private static final long serialVersionUID = 1L;

}
