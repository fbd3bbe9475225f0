/*
 * Keeps at most one executor per task type, keyed by the value its getType returns, and hands it
 * back by type, or null when none is registered.
 */
package com.elnolin.eatery.task;

import java.util.HashMap;
import java.util.Map;

public class TaskExecutorRegist {

	private Map<Integer, ITaskExecutor> typeTaskExecutorMap = new HashMap<Integer, ITaskExecutor>();

	public void clear() {
		this.typeTaskExecutorMap.clear();
	}

	public void regist(ITaskExecutor taskExecutor) {
		// Registering a second executor with the same type replaces the first.
		this.typeTaskExecutorMap.put(taskExecutor.getType(), taskExecutor);

	}

	public ITaskExecutor getTaskExecutor(Integer type) {
		if (this.typeTaskExecutorMap.containsKey(type)) {
			return this.typeTaskExecutorMap.get(type);
		} else {
			return null;
		}
	}
}
