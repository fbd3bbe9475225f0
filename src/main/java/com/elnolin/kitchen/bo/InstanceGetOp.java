/*
 * Records a kitchen operation whose action codes mark it as related, garnish, cook or serve.
 * reduceOpNum subtracts a quantity from opNum, rounds the result and returns the amount it was
 * given.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.IOp;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.kitchen.bo.base.BaseInstanceGetOp;

public class InstanceGetOp extends BaseInstanceGetOp implements IOp
{

	private static final long serialVersionUID = 1L;

	/** 动作编码 - 相关 **/
	public static final Short ACTION_RELATIVE = 1;

	/** 动作编码 - 配菜 **/
	public static final Short ACTION_GARNISH = 2;

	/** 动作编码 - 制作 **/
	public static final Short ACTION_COOK = 3;

	/** 动作编码 - 出菜 **/
	public static final Short ACTION_END = 9;

	/**
	 * Nothing is clamped here, so opNum 2 minus 3 becomes -1.
	 */
	public Double reduceOpNum(final Double bn) {
		setOpNum(NumberUtils.round(getOpNum() - bn));
		return bn;
	}

}
