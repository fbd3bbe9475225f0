/*
 * Concrete class that adds nothing to BaseExtraAction except its serialization id.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseExtraAction;

public class ExtraAction extends BaseExtraAction {
	private static final long serialVersionUID = 1L;

}
