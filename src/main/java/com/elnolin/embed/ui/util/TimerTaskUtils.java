/*
 * Repeats a task on a new java.util.Timer, creating one Timer and its background thread per call.
 * Each variant wraps the task in a Thread but calls that Thread's run() directly, so the work runs
 * on the Timer's thread and never on the wrapper.
 */
package com.elnolin.embed.ui.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskUtils {
	
	public static void runScheduleTask(final Runnable task,long period){
		Timer timer = new Timer();
		final Thread thread =new Thread(task);
		/*
		 * 设置线程的优先级
		 */
		thread.setPriority(Thread.MIN_PRIORITY);
		TimerTask updateOrderTask = new TimerTask() {
			
			@Override
			public void run() {
				thread.run();
			}
		};
		
		// The first run starts at once and repeats every period ms. This method returns nothing,
		// so the caller cannot cancel the timer.
		timer.schedule(updateOrderTask, 0, period);
	}
	public static void runScheduleTask(final TimerTask task,long delay,long period){
		Timer timer = new Timer();
		final Thread thread =new Thread(task);
		thread.setPriority(Thread.MIN_PRIORITY);
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				thread.run();
			}
		};
		// The first run comes after delay ms, then repeats every period ms. A negative delay or a
		// period of 0 or less makes schedule throw IllegalArgumentException.
		timer.schedule(timerTask, delay, period);
	}
	public static Timer getRunScheduleTask(final Runnable task,long period){
		
		Timer timer = new Timer();
		final Thread thread =new Thread(task);
		thread.setPriority(Thread.MIN_PRIORITY);
		TimerTask updateOrderTask = new TimerTask() {
			
			@Override
			public void run() {
				thread.run();
			}
		};
		
		timer.schedule(updateOrderTask, 0, period);
		// Returning the Timer lets the caller stop the repeats with cancel().
		return  timer;
		
	}
	
}
