/*
 * Business object that only fixes the serialization version on top of BaseDocumentError.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseDocumentError;

public class DocumentError extends BaseDocumentError {
	private static final long serialVersionUID = 1L;
	
}
