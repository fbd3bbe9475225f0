/*
 * Business object that only fixes the serialization version on top of BasePreDocumentInfo.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BasePreDocumentInfo;

public class PreDocumentInfo extends BasePreDocumentInfo {
	private static final long serialVersionUID = 1L;
	
}
