package com.elnolin.card.bo;

import com.elnolin.card.bo.base.BaseMoneyFlow;

/**
 * <p>
 * <strong></strong>
 * 充值流水
 * </p>
 *
 */
public class MoneyFlow extends BaseMoneyFlow {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 充值操作
	 */
	public static final short ACTION_CHARGE = 1;
	/**
	 * 支付操作
	 */
	public static final short ACTION_PAY = 2;
	/**
	 * 转换操作
	 */
	public static final short ACTION_CHANGE = 3;
	/**
	 * 退款操作
	 */
	public static final short ACTION_BACK = 4;

	/**
	 * 充值操作签单支付
	 * */
	public static final Short ACTION_SIGNBILL_PAY = 5;

	/**
	 * 充值操作签单反结账
	 * */
	public static final Short ACTION_SIGNBILL_BACK = 6;

	/**
	 * 现金
	 * */
	public static final Short PAYMODE_CASH = 1;

	/**
	 * 无效
	 */
	public static final short STATUS_CANCEL = 0;
	/**
	 * 有效
	 */
	public static final short STATUS_VALID = 1;

}
