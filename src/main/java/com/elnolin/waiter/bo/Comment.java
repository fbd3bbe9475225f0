/*
 * Comment record built on BaseComment, adding shop comment satisfaction codes: 0 for unsatisfied
 * and 1 for satisfied.
 */
package com.elnolin.waiter.bo;

import com.elnolin.waiter.bo.base.BaseComment;

/**
 * Comment table.
 * 
 * 
 */
public class Comment extends BaseComment {
	private static final long serialVersionUID = 1L;

	/**
	 * 不满意
	 */
	public static final int SHOP_COMMENT_STATUS_BAD = 0;

	/**
	 * 满意
	 */
	public static final int SHOP_COMMENT_STATUS_GOOD = 1;
	

}
