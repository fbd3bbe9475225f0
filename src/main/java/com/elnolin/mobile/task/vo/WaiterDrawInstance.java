/*
 * Request payload for a waiter opening dishes or cancelling that. It carries a batch of instance
 * ids, a kind flag and the operator id passed up to AbstractWaiter, and types() reports it as task
 * type 1009.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/** 
 * @Desc 服务员开菜、取消开菜
 */
public class WaiterDrawInstance extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1009);
	
	public static final Short KIND_DRAW = 1;//开菜
	public static final Short KIND_CANCEL_DRAW = 2;//取消开菜
	
	public WaiterDrawInstance() {

	}

	private List<String> batchInstanceIds;
	/**
	 * Expected to be KIND_DRAW or KIND_CANCEL_DRAW; neither the constructor nor the setter checks
	 * the value.
	 */
	private Short kind; // 1开菜，2取消开菜
	
	public WaiterDrawInstance(List<String> batchInstanceIds,Short kind,String operatorId){
		super(operatorId);
		this.batchInstanceIds = batchInstanceIds;
		this.kind = kind;
	}
	
	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}

	public List<String> getBatchInstanceIds() {
		return batchInstanceIds;
	}

	public void setBatchInstanceIds(List<String> batchInstanceIds) {
		this.batchInstanceIds = batchInstanceIds;
	}

}
