package com.elnolin.embed.ui.util;

import com.elnolin.embed.exception.IExceptionHandler;

/**
 * 后台执行任务: run 交给 ThreadPoolManager, runLocal 交给 ThreadPoolManagerLocal
 */
public class ThreadUtils {

	public static void run(Runnable task) {
		run(task, null);
	}

	/**
	 * 任务抛出的异常交给 handler 处理
	 */
	public static void run(Runnable task, IExceptionHandler handler) {
		ThreadPoolManager.getInstance().addAsyncTask(task, handler);
	}

	public static void runLocal(Runnable task) {
		ThreadPoolManagerLocal.getInstance().addAsyncTask(task, null);
	}
}
