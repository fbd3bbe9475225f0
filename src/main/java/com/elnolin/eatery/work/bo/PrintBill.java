/*
 * Print bill object implementing IOp, with Short operation codes: 1, 2 and 4 for whole-order
 * actions and 21 to 24 for single-item actions.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.IOp;
import com.elnolin.eatery.work.bo.base.BasePrintBill;

public class PrintBill extends BasePrintBill implements IOp {
	private static final long serialVersionUID = 1L;

	public static final Short ORDER_CHANGE_SEAT = Short.valueOf("1");
	
	public static final Short ORDER_COMBINE = Short.valueOf("2");

	public static final Short ORDER_URGENCY = Short.valueOf("4");

	public static final Short INSTANCE_ADD = Short.valueOf("21");

	public static final Short INSTANCE_MINUS = Short.valueOf("22");

	public static final Short INSTANCE_URGENCY = Short.valueOf("23");

	/** 转菜 **/
	public static final Short INSTANCE_TRANS = Short.valueOf("24");

}
