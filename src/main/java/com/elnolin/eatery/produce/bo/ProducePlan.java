/*
 * Concrete class that adds nothing to BaseProducePlan except its serialization id.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseProducePlan;

public class ProducePlan extends BaseProducePlan {
	private static final long serialVersionUID = 1L;

}
