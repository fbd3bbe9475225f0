/*
 * Concrete class that adds nothing to BaseKindPayDetailOption except its serialization id.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.eatery.pay.bo.base.BaseKindPayDetailOption;

public class KindPayDetailOption extends BaseKindPayDetailOption {
	private static final long serialVersionUID = 1L;

}
