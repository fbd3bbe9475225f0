/*
 * Integer task type codes; as interface fields they are implicitly public static final constants.
 */
package com.elnolin.eatery.task;

public interface ITaskType {

	public int ADD_INSTANCES = 1001;
	public int NEW_ORDER = 1002;
	public int NEW_ORDER_MINI = 1003;
	public int ADD_INSTANCES_MINI=1004;
	
	
}
