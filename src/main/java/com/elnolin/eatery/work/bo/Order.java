/*
 * Subclass of BaseOrder that defines boxed Short codes for order status (1 to 4), the takeout
 * order kind 2 and the not-sent send status 0. Compare against them with equals.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseOrder;

/**
 * 订单
 */
public class Order extends BaseOrder {

	private static final long serialVersionUID = 1L;

	/** 状态：未结账 */
	public static final Short STATUS_COMMON = 1;
	/** 状态：已结账 */
	public static final Short STATUS_END = 2;
	/** 状态：已并入其它订单 */
	public static final Short STATUS_MERGE = 3;
	/** 状态：已撤消 */
	public static final Short STATUS_CANCEL = 4;

	/** 订单类型：外卖（与 Reserve.KIND_TAKEOUT 相同） */
	public static final Short KIND_SALE = 2;

	/** 送单状态：未送 */
	public static final Short SENDSTATUS_NO = 0;
}
