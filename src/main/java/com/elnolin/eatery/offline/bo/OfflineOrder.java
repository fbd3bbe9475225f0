/*
 * Instantiable form of the abstract offline-order record; it adds only a serialization id.
 */
package com.elnolin.eatery.offline.bo;

import com.elnolin.eatery.offline.bo.base.BaseOfflineOrder;

public class OfflineOrder extends BaseOfflineOrder {

	private static final long serialVersionUID = 1L;

}
