/*
 * Concrete BaseDocumentInfo2 type; it adds only a serialVersionUID and inherits all column
 * mapping.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseDocumentInfo2;

/**
 * DocumentInfo2
 */
public class DocumentInfo2  extends BaseDocumentInfo2{
	private static final long serialVersionUID = 1L;
}
