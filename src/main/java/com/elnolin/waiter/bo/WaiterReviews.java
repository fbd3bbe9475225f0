/*
 * Waiter review record built on BaseWaiterReviews, adding comment rating codes: 0 for bad and 1
 * for good.
 */
package com.elnolin.waiter.bo;

import com.elnolin.waiter.bo.base.BaseWaiterReviews;

/**
 * WaiterReviews table.
 * 
 * 
 */
public class WaiterReviews extends BaseWaiterReviews {

	private static final long serialVersionUID = 1L;
	public static final int COMMENT_STATUS_BAD=0;
	public static final int COMMENT_STATUS_GOOD=1;
}
