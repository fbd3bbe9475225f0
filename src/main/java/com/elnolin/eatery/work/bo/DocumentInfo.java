/*
 * Business object that only fixes the serialization version on top of BaseDocumentInfo.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseDocumentInfo;

public class DocumentInfo extends BaseDocumentInfo {
	private static final long serialVersionUID = 1L;

}
