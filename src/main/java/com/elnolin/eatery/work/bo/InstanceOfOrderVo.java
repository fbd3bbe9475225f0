/*
 * Wraps the list of Instance records for one order. The list stays null until setInstances is
 * called.
 */
package com.elnolin.eatery.work.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的点菜明细(云端 getInstanceOfOrder 返回)
 */
public class InstanceOfOrderVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Instance> instances;

	public List<Instance> getInstances() {
		return instances;
	}

	public void setInstances(List<Instance> instances) {
		this.instances = instances;
	}
}
