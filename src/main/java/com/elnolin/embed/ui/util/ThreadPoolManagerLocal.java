/*
 * Runs queued Runnables on a fixed-size executor through one dispatcher thread that polls a shared
 * LinkedList of ThreadPoolTaskHandlerLocal entries. addAsyncTask appends each task with an
 * optional exception handler. The dispatcher takes one entry at a time, FIFO or LIFO, sleeps 100
 * ms when the list is empty, and submits the task to the pool. For an entry with a handler, it
 * waits for the task and reports any failure before taking the next. getInstance lazily builds one
 * FIFO manager with 10 threads and starts it. stop interrupts the dispatcher, which shuts the pool
 * down.
 */
package com.elnolin.embed.ui.util;

import com.elnolin.embed.exception.IExceptionHandler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManagerLocal {
	private static final String	TAG			= "ThreadPoolManager";
	// 线程池大小
	private static final int	MAX_POOL_SIZE	= 10;
	private static final int	MIN_POOL_SIZE	= 1;
	private static final int	SLEEP_TIME		= 100;									// 当线程池没有可执行任务时，sleep一段时间，达到空闲状态
	private ExecutorService		threadPool;
	private LinkedList<ThreadPoolTaskHandlerLocal>	asyncTasks;		// 任务队列
	private Thread				poolThread;											// 线程池维护线程
	public static final int		TYPE_FIFO		= 0;									// 代表任务队列为线程队列型
	public static final int		TYPE_LIFO		= 1;									// 代表任务队列为线程栈型
	private int					type;												// 任务队列类型
	private int					poolSize;
	/**
	 * volatile lets the double-checked locking in getInstance publish the instance safely to other
	 * threads.
	 */
	private static volatile ThreadPoolManagerLocal		instance;

	public static ThreadPoolManagerLocal getInstance() {
		if (instance == null) {

			synchronized (ThreadPoolManagerLocal.class) {
				if (instance == null) {

					// Done under the class lock, so racing first callers share a single instance
					// and dispatcher.
					instance = new ThreadPoolManagerLocal(TYPE_FIFO, MAX_POOL_SIZE);

					instance.start();
				}
			}
		}

		return instance;
	}

	/**
	 * 
	 * @param type
	 *            任务队列类型
	 * @param poolSize
	 *            线程池大小
	 */
	public ThreadPoolManagerLocal(int type, int poolSize) {
		// Any type but TYPE_FIFO means TYPE_LIFO, and the size is clamped to 1..10: 0 becomes 1,
		// and 20 becomes 10.
		this.type = (type == TYPE_FIFO) ? TYPE_FIFO : TYPE_LIFO;
		if (poolSize < MIN_POOL_SIZE) {
			poolSize = MIN_POOL_SIZE;
		}
		this.poolSize = (poolSize > MAX_POOL_SIZE) ? MAX_POOL_SIZE : poolSize;
		threadPool = Executors.newFixedThreadPool(this.poolSize);
		asyncTasks = new LinkedList<ThreadPoolTaskHandlerLocal>();
	}

	/**
	 * 添加线程
	 */
	public void addAsyncTask(Runnable task, IExceptionHandler handler) {

		// The list is also the lock in getAsyncTask, so an append and a removal never overlap.
		synchronized (asyncTasks) {
			ThreadPoolTaskHandlerLocal taskHandler = new ThreadPoolTaskHandlerLocal(task, handler);
			asyncTasks.addLast(taskHandler);
		}
	}

	/**
	 * 从 任务队列中获取线程
	 * 
	 * @return
	 */
	private ThreadPoolTaskHandlerLocal getAsyncTask() {
		synchronized (asyncTasks) {
			ThreadPoolTaskHandlerLocal asyncTask = null;

			if (asyncTasks.size() > 0) {
				// Entries are appended at the tail, so FIFO takes the oldest and LIFO the newest.
				asyncTask = type == TYPE_FIFO ? asyncTasks.removeFirst() : asyncTasks.removeLast();
			}
			return asyncTask;
		}
	}

	public void start() {

		if (poolThread == null) {
			poolThread = new Thread(new PoolRunnable());
			poolThread.start();
		}
	}

	public void stop() {

		// Interrupting ends the loop; entries not yet taken are left unrun.
		if (poolThread != null) {
			poolThread.interrupt();
		}
		poolThread = null;
	}

	private class PoolRunnable implements Runnable {
		public void run() {

			try {

				while (!Thread.currentThread().isInterrupted()) {

					// Only the entry's inner task reaches the pool, so the wrapper's run() is not
					// called.
					ThreadPoolTaskHandlerLocal asyncTask = getAsyncTask();
					if (asyncTask == null) { // 任务为空时，线程池空闲，线程池维护线程进入休眠状态，节省资源
						try {
							Thread.sleep(SLEEP_TIME);
						}
						catch (InterruptedException e) {
							// The restored flag makes the while check fail and stop the
							// dispatcher.
							Thread.currentThread().interrupt();
						}
					}
					else {
						// 开始执行新任务
						Future<String> future = (Future<String>) threadPool.submit(asyncTask.task);
						// 任务处理异常机制
						if (asyncTask.handler != null) {
							try {
								// Waits for the task to end, so entries with handlers run one
								// after another.
								future.get();
							}
							catch (InterruptedException e) {
								Thread.currentThread().interrupt();
							}
							catch (Throwable t) {
								// 处理异常
								if (asyncTask.handler != null) {
									asyncTask.handler.handlerException(t);
								}
							}
						}

					}
				}

			}
			finally {
				// Runs on any loop exit; already-submitted tasks still finish after shutdown.
				threadPool.shutdown(); // 关闭线程池
			}
		}
	}
}
