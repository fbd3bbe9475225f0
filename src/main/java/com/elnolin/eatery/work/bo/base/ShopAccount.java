/*
 * Adds Short codes for account type and status to BaseShopAccount, and overrides the persistence
 * hooks so that no table name is reported and no column values are written.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;

public class ShopAccount extends BaseShopAccount {
	private static final long serialVersionUID = 1L;
	
	public static final Short TYPE_ALIPAY = 1;
	
	public static final Short TYPE_99BILL = 2;
	
	public static final Short TYPE_UNIONPAY_CARD = 5;
	
	public static final Short STATUS_NO_OPERATION = 0;
	
	public static final Short STATUS_VALID = 1;
	
	public static final Short STATUS_INVALID = 2;
	
	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * The body is empty, so this override adds nothing to the values passed in.
	 */
	@Override
	protected void processContentValues(ContentValues values) {
		
	}
	
}
