/*
 * Instantiable form of the abstract data-version cache record; it adds only a serialization id.
 */
package com.elnolin.eatery.offline.bo;

import com.elnolin.eatery.offline.bo.base.BaseOfflineDataCache;

public class OfflineDataCache extends BaseOfflineDataCache {

	private static final long serialVersionUID = 1L;

}
