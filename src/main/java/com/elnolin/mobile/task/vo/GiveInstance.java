/*
 * Waiter request to give one dish instance free, identified by instanceId, with the operator kept
 * by AbstractWaiter and one fixed type code list from types().
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 服务生赠菜请求
 */
public class GiveInstance extends AbstractWaiter {

	private static final List<Integer> TYPE = Arrays.asList(1008);

	private String instanceId;

	public GiveInstance(String instanceId, String operatorId) {
		super(operatorId);
		this.instanceId = instanceId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	@Override
	public List<Integer> types() {
		return TYPE;
	}
}
