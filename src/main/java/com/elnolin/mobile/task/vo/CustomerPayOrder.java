/*
 * Pairs one CustomerOrder with its PayOrder list, so ParseContentUtils.parseCustomerPayOrder reads
 * both from one JSON object; payOrders stays null when the content omits it.
 */
package com.elnolin.mobile.task.vo;

import java.util.List;

/**
 * 顾客预付款点菜单: 点菜单及其支付记录
 */
public class CustomerPayOrder {

	private CustomerOrder customerOrder;

	private List<PayOrder> payOrders;

	public CustomerOrder getCustomerOrder() {
		return customerOrder;
	}

	public void setCustomerOrder(CustomerOrder customerOrder) {
		this.customerOrder = customerOrder;
	}

	public List<PayOrder> getPayOrders() {
		return payOrders;
	}

	public void setPayOrders(List<PayOrder> payOrders) {
		this.payOrders = payOrders;
	}
}
