/*
 * Concrete, serializable form of the kitchen-point received and consumed row mapped by
 * BaseStaInstanceGetBill.
 */
package com.elnolin.eatery.sta.bo;

import com.elnolin.eatery.sta.bo.base.BaseStaInstanceGetBill;

/**
 * 上下菜实收实耗表
 * StaInstanceGetBill
 */
public class StaInstanceGetBill extends BaseStaInstanceGetBill
{
	private static final long serialVersionUID = 1L;

}
