package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** 
 * 菜品催菜业务请求参数
 */
public class UrgeInstances implements Serializable, ITaskData {

	/**
	 * Serialized form of this request is tied to this fixed serialVersionUID.
	 */
	private static final long serialVersionUID = -949535228040835084L;
	/** 
	 * @Fields TYPE : 操作类型
	 */ 
	private static final List<Integer> TYPE = Arrays.asList(104, 1004, 1104);
	/**
	 * The array is stored and returned as given, not copied, so callers share it with this
	 * request.
	 */
	private String[] instanceIds; // 菜品ID列表
	private String operatorId;
	private String customerRegisterId;
	
	public UrgeInstances() {

	}

	/**
	 * Leaves customerRegisterId null; use the three-argument constructor when the request carries
	 * one.
	 */
	public UrgeInstances(String operatorId,String[] instanceIds) {
		super();
		this.instanceIds = instanceIds;
		this.operatorId = operatorId;
	}
	 
	public UrgeInstances(String operatorId, String customerRegisterId,String[] instanceIds) {
		super();
		this.operatorId = operatorId;
		this.customerRegisterId = customerRegisterId;
		this.instanceIds = instanceIds;
	}
	
	
	/**
	 * @return the customerRegisterId
	 */
	public String getCustomerRegisterId() {
		return customerRegisterId;
	}

	/**
	 * @param customerRegisterId the customerRegisterId to set
	 */
	public void setCustomerRegisterId(String customerRegisterId) {
		this.customerRegisterId = customerRegisterId;
	}

	/**
	 * @return the instanceIds
	 */
	public String[] getInstanceIds() {
		return instanceIds;
	}
	/**
	 * @param instanceIds the instanceIds to set
	 */
	public void setInstanceIds(String[] instanceIds) {
		this.instanceIds = instanceIds;
	}
	
	/**
	 * @return the operatorId
	 */
	public String getOperatorId() {
		return operatorId;
	}

	/**
	 * @param operatorId the operatorId to set
	 */
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.mobile.task.ITaskData#types()
	 */
	@Override
	public List<Integer> types() {
		// Every instance returns the same fixed-size list from Arrays.asList: add or remove
		// throws, and set would change it for all requests.
		return TYPE;
	}
}
