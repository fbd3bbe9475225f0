package com.elnolin.task.bo;

import com.elnolin.embed.IChangeObject;
import com.elnolin.task.bo.base.BaseWaitingTask;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Waiting task with status codes 1 to 4 whose change detection compares only the id.
 */
public class WaitingTask extends BaseWaitingTask implements IChangeObject {

	/**
	 * 未处理
	 */
	public static final Short STATUS_UN_PROCESS=1;
	/**
	 * 处理中
	 */
	public static final Short STATUS_IN_PROCESS=2;
	/**
	 * 处理成功
	 */
	public static final Short STATUS_PROCESS_SUCCESS=3;
	/**
	 * 处理失败
	 */
	public static final Short STATUS_PROCESS_FAIL=4;

	/**
	 * Null counts as changed and an object of another type counts as unchanged; for a WaitingTask
	 * only the id is compared, so two tasks with the same id but different status are reported
	 * unchanged.
	 */
	@Override
	public boolean isChanged(Object another) {
		if (another == null) {
			return true;
		} else if (another instanceof WaitingTask) {
			WaitingTask order = (WaitingTask) another;
			EqualsBuilder equalsBuilder=new EqualsBuilder();
			equalsBuilder.append(this.getId(), order.getId());
			return !equalsBuilder.isEquals();
		} else {
			return false;
		}
	}
}
