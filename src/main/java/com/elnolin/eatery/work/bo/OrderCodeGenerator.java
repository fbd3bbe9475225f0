/*
 * Counter object for order codes, with four Short type codes and increaseNum, which reads the
 * inherited num, adds one and writes it back.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseOrderCodeGenerator;

public class OrderCodeGenerator extends BaseOrderCodeGenerator {
	private static final long serialVersionUID = 1L;

	public static final Short TYPE_INNER_CODE = new Short("1");

	public static final Short TYPE_OUTTER_CODE = new Short("2");
	
	public static final Short TYPE_QUEUE_CODE = new Short("3");
	
	public static final Short TYPE_NET_PAY_POST_CODE = new Short("4");
	
	public OrderCodeGenerator(){}
	
	/**
	 * A null num throws NullPointerException when unboxed, and Integer.MAX_VALUE plus one wraps to
	 * Integer.MIN_VALUE.
	 */
	public void increaseNum(){
		Integer num = this.getNum();
		this.setNum(num+1);
	}
	
}
