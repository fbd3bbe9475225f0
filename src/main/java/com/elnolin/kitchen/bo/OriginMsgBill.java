/*
 * Holds a source message record; createMsgBill copies its fields into a new MsgBill.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.kitchen.bo.base.BaseOriginMsgBill;

public class OriginMsgBill extends BaseOriginMsgBill
{

	private static final long serialVersionUID = 1L;

	/**
	 * 根据OriginMsgBill 创建MsgBill对象
	 * 
	 * @return
	 */
	public MsgBill createMsgBill() {
		// The new MsgBill does not take this id as its own; it keeps it in originMsgBillId
		// instead. createTime is copied, so timing follows the source record.
		MsgBill msgBill = new MsgBill();
		msgBill.setIsValid(getIsValid());
		msgBill.setLastVer(getLastVer());
		msgBill.setCreateTime(getCreateTime());
		msgBill.setOpTime(getOpTime());
		msgBill.setPantryPointId(getPantryPointId());
		msgBill.setOrderId(getOrderId());
		msgBill.setInstanceId(getInstanceId());
		msgBill.setAction(getAction());
		msgBill.setBuyNumber(getBuyNumber());
		msgBill.setAccountNumber(getAccountNumber());
		msgBill.setOldOrderId(getOldOrderId());
		msgBill.setOldSeatId(getOldSeatId());
		msgBill.setSeatId(getSeatId());
		msgBill.setOpUserId(getOpUserId());
		msgBill.setOldOrderId(getOldOrderId());
		msgBill.setStatus(getStatus());
		msgBill.setOriginMsgBillId(getId());
		return msgBill;
	}

}
