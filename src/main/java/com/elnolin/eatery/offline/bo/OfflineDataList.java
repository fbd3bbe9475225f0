/*
 * Instantiable form of the abstract data-list record; it adds only a serialization id.
 */
package com.elnolin.eatery.offline.bo;

import com.elnolin.eatery.offline.bo.base.BaseOfflineDataList;

public class OfflineDataList extends BaseOfflineDataList {

	private static final long serialVersionUID = 1L;

}
