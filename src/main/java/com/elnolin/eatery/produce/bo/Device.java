/*
 * Concrete class that adds nothing to BaseDevice except its serialization id.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseDevice;

public class Device extends BaseDevice {
	private static final long serialVersionUID = 1L;

}
