/*
 * Pairs a Runnable with an optional exception handler as one queue entry for the pool managers.
 * Its own run() only lowers the current thread to the lowest priority and never runs the task.
 */
package com.elnolin.embed.ui.util;

import com.elnolin.embed.exception.IExceptionHandler;

public class ThreadPoolTaskHandler implements Runnable {

	public Runnable				task;
	public IExceptionHandler	handler;
	private static final String	TAG	= "ThreadPoolTaskHandler";

	public ThreadPoolTaskHandler(Runnable task, IExceptionHandler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

	}
}
