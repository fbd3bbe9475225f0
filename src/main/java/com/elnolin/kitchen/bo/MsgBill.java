/*
 * Business object tagged IMessageNotCompare; its fields come from BaseMsgBill.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.embed.IMessageNotCompare;
import com.elnolin.kitchen.bo.base.BaseMsgBill;

public class MsgBill extends BaseMsgBill implements IMessageNotCompare
{

	private static final long serialVersionUID = 1L;

}
