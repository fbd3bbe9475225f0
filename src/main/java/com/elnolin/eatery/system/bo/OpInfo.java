/*
 * Subclass of BaseOpInfo that adds only constants: kind codes that group operations and action
 * codes for single operations. Action codes go up in tens that match the kind they fall under: 11
 * and 12 under kind 1, 20 to 24 under kind 2, 30 to 39 under kind 3, 41 to 45 under kind 4, and 51
 * under kind 5. For example, ACTION_RATIO_CARD is 44, and its tens digit 4 is KIND_RATIO. Codes 61
 * to 67 have no kind constant with a matching number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseOpInfo;

/**
 * KIND_UNKNOW is 11, the same number as ACTION_INSTANCE_EDIT_NUM, so a code only has meaning
 * within the set it was taken from, and 11 lies outside the 1 to 5 range of the other kinds. Every
 * constant is a final Short between 1 and 67. That range falls inside the cache Short.valueOf uses
 * for autoboxing, so the same number boxes to the same object, but equals is the comparison that
 * does not depend on this.
 */
public class OpInfo extends BaseOpInfo {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * 类型：实例
	 */
	public static final Short KIND_INSTANCE = (short)1;
	/**
	 * 类型：点单/转台
	 */
	public static final Short KIND_ORDER = (short)2;
	/**
	 * 类型：结帐
	 */
	public static final Short KIND_ACCOUNT = (short)3;
	/**
	 * 类型：优惠
	 */
	public static final Short KIND_RATIO = (short)4;
	/**
	 * 类型：结帐单
	 */
	public static final Short KIND_CHECK = (short)5;
	/**
	 * 虚拟类型：未知
	 */
	public static final Short KIND_UNKNOW = (short)11;
	
	/**
	 * 动作：实例修改数量
	 */
	public static final Short ACTION_INSTANCE_EDIT_NUM = (short)11;
	/**
	 * 动作：实例修改价格
	 */
	public static final Short ACTION_INSTANCE_EDIT_PRICE = (short)12;
	
	/**
	 * 动作：点单/转台，创建订单
	 */
	public static final Short ACTION_CREATE_ORDER = (short)20;
	/**
	 * 动作：点单/转台，拼台
	 */
	public static final Short ACTION_ORDER_MERGE = (short)21;
	/**
	 * 动作：点单/转台.撤台
	 */
	public static final Short ACTION_ORDER_CANCEL = (short)22;
	/**
	 * 动作：点单/转台.转台
	 */
	public static final Short ACTION_ORDER_TRANCE = (short)23;
	/**
	 * 动作：换位
	 */
	public static final Short ACTION_ORDER_CHANGESEAT = (short)24;
	
	/**
	 * 动作：结帐结束
	 */
	public static final Short ACTION_ACCOUNT_END = (short)30;
	/**
	 * 动作：结帐编辑
	 */
	public static final Short ACTION_ACCOUNT_EDIT = (short)31;
	/**
	 * 动作：结帐撤销
	 */
	public static final Short ACTION_ACCOUNT_CANCEL = (short)32;
	/**
	 * 动作：财务打印
	 */
	public static final Short ACTION_ACCOUNT_PRINT_FILANCE = (short)33;
	/**
	 * 动作：客户打印
	 */
	public static final Short ACTION_ACCOUNT_PRINT_CUSTOMER = (short)34;
	/**
	 * 动作：历史账单，结帐再打，财务打印
	 */
	public static final Short ACTION_HISTORY_PRINT_FILANCE = (short)35;
	/**
	 * 动作：历史账单，结帐再打，客户打印
	 */
	public static final Short ACTION_HISTORY_PRINT_CUSTOMER = (short)36;
	/**
	 * 动作：收银再打，财务打印
	 */
	public static final Short ACTION_PRINT_FILANCE = (short)37;
	/**
	 * 动作：收银再打，客户打印
	 */
	public static final Short ACTION_PRINT_CUSTOMER = (short)38;
	/**
	 * 动作：结帐单打印发票
	 */
	public static final Short ACTION_ACCOUNT_PRINT_INVOICE = (short)39;
	
	/**
	 * 动作：整账单优惠
	 */
	public static final Short ACTION_RATIO_ALL = (short)41;
	/**
	 * 动作：部分优惠
	 */
	public static final Short ACTION_RATIO_PART = (short)42;
	/**
	 * 动作：使用优惠方案
	 */
	public static final Short ACTION_RATIO_DISCOUNT_PLAN = (short)43;
	/**
	 * 动作：使用会员优惠
	 */
	public static final Short ACTION_RATIO_CARD = (short)44;
	/**
	 * 动作：使用折扣菜品优惠
	 */
	public static final Short ACTION_RATIO_KIND = (short)45;
	
	
	/**
	 * 动作：打印结帐单
	 */
	public static final Short ACTION_PRINT_CHECK = (short)51;
	
	/**
	 * 动作：允许新建点单
	 */
	public static final Short ACTION_AGREE_CREATE_ORDER = (short)61;
	/**
	 * 动作：允许追加菜品
	 */
	public static final Short ACTION_AGREE_ADD_INST = (short)62;
	/**
	 * 动作：收银成功打印财务成功
	 */
	public static final Short ACTION_PRINT_FILANCE_SUCCESS = (short)63;
	/**
	 * 动作：在线支付结帐成功
	 */
	public static final Short ACTION_NET_PAY_SUCCESS = (short)64;
	/**
	 * 动作：在线支付拒绝新建点单
	 */
	public static final Short ACTION_REJECT_CREATE_ORDER = (short)65;
	/**
	 * 动作：收银交班
	 */
	public static final Short ACTION_SHIFT = (short)66;
	/**
	 * 动作：在线支付重新创建账单
	 */
	public static final Short ACTION_NET_PAY_RECREATE = (short)67;

}
