/*
 * Request payload for changing the price of one dish instance. It holds the instance id, the new
 * price and a memo, hands the operator id to AbstractWaiter, and types() reports it as task type
 * 1005.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/** 
 * @Desc 修改菜品价格
 */
public class WaiterEditInstancePrice extends AbstractWaiter{

	private static final List<Integer> TYPE = Arrays.asList(1005);
	
	public WaiterEditInstancePrice(){
		
	}
	
	private String instanceId;
	
	private Double newPrice;
	
	private String memo;
	
	public WaiterEditInstancePrice(String instanceId, Double newPrice,String memo,String operatorId){
		super(operatorId);
		
		this.instanceId = instanceId;
		this.newPrice = newPrice;
		this.memo = memo;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public Double getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(Double newPrice) {
		this.newPrice = newPrice;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Every object returns the same fixed-size list from Arrays.asList, so its single entry is
	 * shared by all of them.
	 */
	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
