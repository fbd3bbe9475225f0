/*
 * Instantiable form of the abstract cash-register device record; it adds only a serialization id.
 */
package com.elnolin.eatery.offline.bo;

import com.elnolin.eatery.offline.bo.base.BaseOfflineDevice;

public class OfflineDevice extends BaseOfflineDevice {

	private static final long serialVersionUID = 1L;

}
