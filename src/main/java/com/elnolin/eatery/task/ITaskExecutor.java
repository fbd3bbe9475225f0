/*
 * Contract for a handler that runs a WaitingTask and reports the integer type it handles.
 */
package com.elnolin.eatery.task;

import com.elnolin.task.bo.WaitingTask;

public interface ITaskExecutor {

	public void execute(WaitingTask task);

	public int getType();
}
