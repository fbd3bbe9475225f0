/*
 * Declares no fields, so all comment data lives in subclasses; its two overrides only return null
 * and write nothing.
 */
package com.elnolin.waiter.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 评价
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class BaseComment extends Base {

	private static final long serialVersionUID = 1L;

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
