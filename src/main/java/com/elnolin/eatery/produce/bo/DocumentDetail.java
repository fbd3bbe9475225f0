/*
 * Concrete BaseDocumentDetail type; it adds only a serialVersionUID and inherits all column
 * mapping.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseDocumentDetail;

/**
 * DocumentDetail
 */
public class DocumentDetail  extends BaseDocumentDetail{
	private static final long serialVersionUID = 1L;
}
