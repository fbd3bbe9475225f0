/*
 * Subclass of BaseFeePlan that defines the minimum-consumption kind codes 0, 1 and 2 as boxed
 * Short constants. Compare against them with equals.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseFeePlan;

public class FeePlan extends BaseFeePlan {
	private static final long serialVersionUID = 1L;

	/** 无最低消费（空列读出为0） */
	public static final Short MIN_CONSUME_KIND_NULL = Short.valueOf("0");

	/** 固定最低消费 */
	public static final Short MIN_CONSUME_KIND_FIX = Short.valueOf("1");

	/** 按人数计最低消费 */
	public static final Short MIN_CONSUME_KIND_PEOPLE = Short.valueOf("2");

}
