/*
 * Business object that only fixes the serialization version on top of BaseDocumentInfoTimer.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseDocumentInfoTimer;

public class DocumentInfoTimer extends BaseDocumentInfoTimer {
	private static final long serialVersionUID = 1L;
	
}
