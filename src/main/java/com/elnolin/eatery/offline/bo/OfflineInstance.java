/*
 * Instantiable form of the abstract instance-link record; it adds only a serialization id.
 */
package com.elnolin.eatery.offline.bo;

import com.elnolin.eatery.offline.bo.base.BaseOfflineInstance;

public class OfflineInstance extends BaseOfflineInstance {

	private static final long serialVersionUID = 1L;

}
