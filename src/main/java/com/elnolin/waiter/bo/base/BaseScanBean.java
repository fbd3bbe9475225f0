/*
 * Keeps the seat code and global order number read from a scan and leaves storage out: the table
 * name is null and no ContentValues are written.
 */
package com.elnolin.waiter.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 扫码结果
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class BaseScanBean extends Base {

	private static final long serialVersionUID = 1L;

	/** 桌位编码 */
	private String seatCode;
	/** 全局单号 */
	private String globalCode;

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getGlobalCode() {
		return globalCode;
	}

	public void setGlobalCode(String globalCode) {
		this.globalCode = globalCode;
	}

	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * Empty, so seatCode and globalCode are never put into contentValues.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
