/*
 * Concrete waiting-order entity whose fields and column mapping all come from BaseWaitingOrder.
 */
package com.elnolin.docking.bo;

import com.elnolin.docking.bo.base.BaseWaitingOrder;

/**
 * 等待确认的订单
 */
public class WaitingOrder extends BaseWaitingOrder {

	private static final long serialVersionUID = 1L;
}
