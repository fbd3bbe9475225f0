/*
 * Serializable type with no fields, giving upload-check results a distinct class.
 */
package com.elnolin.card.bo;

import java.io.Serializable;

/**
 * 收银数据上传检查结果(仅作返回类型)
 */
public class UploadSetDataResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
