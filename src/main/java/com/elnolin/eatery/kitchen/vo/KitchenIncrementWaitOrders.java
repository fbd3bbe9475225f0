/*
 * Holds one incremental update of the kitchen's waiting orders: a bill version, the ids of bills
 * to drop, a count and a list of OrderKitchen entries. The constructor and setters store the given
 * references as they are, so the array and list stay shared with the caller.
 */
package com.elnolin.eatery.kitchen.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.embed.vo.OrderKitchen;

import java.util.List;

public class KitchenIncrementWaitOrders implements InterfaceObject {
	private long billVersion;
	private String[] needRemoveBillIds;
	private int count;
	private List<OrderKitchen> orderKitchens;
	
	public KitchenIncrementWaitOrders(){}
	
	public KitchenIncrementWaitOrders(long billVersion, String[] needRemoveBillIds, int count,
			List<OrderKitchen> orderKitchens) {
		super();
		this.billVersion = billVersion;
		this.needRemoveBillIds = needRemoveBillIds;
		this.count = count;
		this.orderKitchens = orderKitchens;
	}
	public long getBillVersion() {
		return billVersion;
	}
	public void setBillVersion(long billVersion) {
		this.billVersion = billVersion;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it show up in this object.
	 */
	public String[] getNeedRemoveBillIds() {
		return needRemoveBillIds;
	}
	public void setNeedRemoveBillIds(String[] needRemoveBillIds) {
		this.needRemoveBillIds = needRemoveBillIds;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<OrderKitchen> getOrderKitchens() {
		return orderKitchens;
	}
	public void setOrderKitchens(List<OrderKitchen> orderKitchens) {
		this.orderKitchens = orderKitchens;
	}
	
	
}
