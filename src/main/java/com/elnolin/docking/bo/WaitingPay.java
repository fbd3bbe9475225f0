/*
 * Adds constant codes for payment method and payment status on top of BaseWaitingPay.
 */
package com.elnolin.docking.bo;

import com.elnolin.docking.bo.base.BaseWaitingPay;

public class WaitingPay extends BaseWaitingPay {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 交易方式
	 */
	public static final Short TYPE_ALIPAY = 1;					//支付宝
	public static final Short TYPE_99BILL = 2;					//快钱
	public static final Short TYPE_CARD = 3;					//会员卡储值抵扣
	public static final Short TYPE_UNIONPAY = 4;
	public static final Short TYPE_PRE = 5;
	public static final Short TYPE_UNIONPAY_CARD = 6;           //银联
	public static final Short TYPE_XUNLIAN = 7;                 //讯联
	public static final Short TYPE_CASH = 8;                    //现金
	public static final Short TYPE_WEIXIN = 9;                  //微信
	public static final Short TYPE_COUPON = 10;                 //红包
	
	/**
	 * The refund reversal code 104 lies outside the 1 to 10 range of method codes, so a check over
	 * that range will not match it.
	 */
	public static final Short TYPE_UNIONPAY_CANCEL = 104;			//银联退款冲正
	
	/**支付状态**/
	public static final Short STATUS_NOOPERATION = 1;			//未操作
	public static final Short STATUS_SUCCESS = 2;				//成功
	public static final Short STATUS_FAILED = 3;				//失败
	/**
	 * Status 4 is not defined here; the status codes run 1, 2, 3 and then 5.
	 */
	public static final Short STATUS_HAVE_FEE = 5;
}
