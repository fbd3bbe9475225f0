/*
 * Serializable holder that pairs a list of Instance items with a TotalPay bill. Both start null
 * and are filled only through the setters, so readers must check for null.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.TotalPay;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的点菜明细及账单(收银 5004 返回)
 */
public class TotalOrderInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Instance> instances;
	private TotalPay totalPay;

	public List<Instance> getInstances() {
		return instances;
	}

	public void setInstances(List<Instance> instances) {
		this.instances = instances;
	}

	public TotalPay getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(TotalPay totalPay) {
		this.totalPay = totalPay;
	}
}
