/*
 * Runs queued Runnables on a fixed-size executor through one dispatcher thread that polls a shared
 * LinkedList. addAsyncTask always appends. addAsyncTaskForMessage appends only when the list is
 * empty. The dispatcher removes one entry at a time, FIFO or LIFO, sleeps 100 ms when the list is
 * empty, and submits the entry's task to the pool. If the entry has an exception handler, the
 * dispatcher waits for that task and reports any failure before taking another entry. getInstance
 * lazily creates one FIFO manager of 15 threads and starts it. stop interrupts the dispatcher,
 * which then shuts the pool down.
 */
package com.elnolin.embed.ui.util;

import android.util.Log;

import com.elnolin.embed.exception.IExceptionHandler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {
	private static final String	TAG			= "ThreadPoolManager";
	// 线程池大小
	private static final int	MAX_POOL_SIZE	= 15;
	private static final int	MIN_POOL_SIZE	= 1;
	private static final int	SLEEP_TIME		= 100;									// 当线程池没有可执行任务时，sleep一段时间，达到空闲状态
	private ExecutorService		threadPool;
	private LinkedList<ThreadPoolTaskHandler>	asyncTasks;		// 任务队列
	private Thread				poolThread;											// 线程池维护线程
	public static final int		TYPE_FIFO		= 0;									// 代表任务队列为线程队列型
	public static final int		TYPE_LIFO		= 1;									// 代表任务队列为线程栈型
	private int					type;												// 任务队列类型
	private int					poolSize;
	/**
	 * volatile is what makes the double-checked locking in getInstance safe to publish across
	 * threads.
	 */
	private static volatile ThreadPoolManager		instance;

	public static ThreadPoolManager getInstance() {
		if (instance == null) {

			synchronized (ThreadPoolManager.class) {
				if (instance == null) {

					// Both steps are inside the class lock, so simultaneous first calls cannot
					// start two dispatchers.
					instance = new ThreadPoolManager(TYPE_FIFO, MAX_POOL_SIZE);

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
	public ThreadPoolManager(int type, int poolSize) {
		// Types other than TYPE_FIFO fall back to TYPE_LIFO, and the size is clamped to 1..15: 0
		// becomes 1, and 40 becomes 15.
		this.type = (type == TYPE_FIFO) ? TYPE_FIFO : TYPE_LIFO;
		if (poolSize < MIN_POOL_SIZE) {
			poolSize = MIN_POOL_SIZE;
		}
		this.poolSize = (poolSize > MAX_POOL_SIZE) ? MAX_POOL_SIZE : poolSize;
		threadPool = Executors.newFixedThreadPool(this.poolSize);
		asyncTasks = new LinkedList<ThreadPoolTaskHandler>();
	}

	/**
	 * 添加线程
	 */
	public void addAsyncTask(Runnable task, IExceptionHandler handler) {

		// The same list serves as the lock in getAsyncTask, keeping adds and removals atomic with
		// respect to each other.
		synchronized (asyncTasks) {
			ThreadPoolTaskHandler taskHandler = new ThreadPoolTaskHandler(task, handler);
			asyncTasks.addLast(taskHandler);
		}
	}

	/**
	 * 添加报文线程
	 */
	public void addAsyncTaskForMessage(Runnable task, IExceptionHandler handler) {
		synchronized (asyncTasks) {
			// Queues the task only when nothing is waiting, so at most one such entry is pending;
			// the task is dropped otherwise.
			if (asyncTasks.size() == 0) {
				Log.d("++auto_size: ", "" + asyncTasks.size());
				ThreadPoolTaskHandler taskHandler = new ThreadPoolTaskHandler(task, handler);
				asyncTasks.addLast(taskHandler);
			}
		}
	}

	/**
	 * 从 任务队列中获取线程
	 * 
	 * @return
	 */
	private ThreadPoolTaskHandler getAsyncTask() {
		synchronized (asyncTasks) {
			ThreadPoolTaskHandler asyncTask = null;

			if (asyncTasks.size() > 0) {
				// Additions always go to the tail, so FIFO removes the oldest entry and LIFO the
				// most recent.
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

		// The interrupt stops the dispatcher loop; undispatched entries stay in the list and never
		// run.
		if (poolThread != null) {
			poolThread.interrupt();
		}
		poolThread = null;
	}

	private class PoolRunnable implements Runnable {
		@Override
		public void run() {

			try {

				while (!Thread.currentThread().isInterrupted()) {

					// The dispatcher submits the entry's inner task, not the ThreadPoolTaskHandler
					// wrapper, so the wrapper's run() is unused here.
					ThreadPoolTaskHandler asyncTask = getAsyncTask();
					if (asyncTask == null) { // 任务为空时，线程池空闲，线程池维护线程进入休眠状态，节省资源
						try {
							Thread.sleep(SLEEP_TIME);
						}
						catch (InterruptedException e) {
							// Restoring the interrupt flag makes the loop condition end the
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
								future.get(); // 会阻塞线程池维护线程，直到任务执行完成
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
				// Runs however the loop exits; tasks already submitted still complete after
				// shutdown.
				threadPool.shutdown(); // 关闭线程池
			}
		}
	}
}
