/*
 * Waiter request to edit an order, reported by one fixed type code. The whole edited Order travels
 * with it, and oldSeatId keeps the seat held before the edit, so both the old and the new seat are
 * available.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.eatery.work.bo.Order;

import java.util.Arrays;
import java.util.List;

/**
 * 服务生改单请求(人数、座位、备注等以 order 为准); oldSeatId 为改单前的座位
 */
public class EditOrder extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1011);

	private Order order;

	// 换桌时是否打印
	private boolean isPrint;

	private String printerIp;

	private Integer charNum;

	private String oldSeatId;

	public EditOrder(Order order, String operatorId, boolean isPrint, String printerIp, Integer charNum, String oldSeatId) {
		super(operatorId);
		this.order = order;
		this.isPrint = isPrint;
		this.printerIp = printerIp;
		this.charNum = charNum;
		this.oldSeatId = oldSeatId;
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * Named after the field, so bean-based JSON tools such as Jackson expose this value as the
	 * property print.
	 */
	public boolean isPrint() {
		return isPrint;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public Integer getCharNum() {
		return charNum;
	}

	public String getOldSeatId() {
		return oldSeatId;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
