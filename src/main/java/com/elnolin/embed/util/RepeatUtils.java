package com.elnolin.embed.util;

import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.support.IRepeatCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <li>功能：防重复提交
 */
public class RepeatUtils {

	/**
	 * Minimum gap in ms between two accepted runs for the same key in doOnce; doOnceFast uses 300
	 * ms instead.
	 */
	private static final long SPLIT_TIME = 1000;
    private static final long SPLIT_TIME_FAST = 300;
	private static long lastClickTime;
	private static Map<String, Long> lastClickTimeMap = new HashMap<>();
	
	/**
	 * 多个免重复提交
	 * @param key 关键字
	 * @param lastClickTime 最近一次有效时间
	 * @param repeatCallback 重复提交回调
	 * @param exceptionHandler 异常回调
	 */
	public synchronized static void doOnce(final String key, final Long lastClickTime,
			final IRepeatCallback repeatCallback, final IExceptionHandler exceptionHandler) {
		if (lastClickTimeMap.containsKey(key)){
			Long oldLastClickTime = lastClickTimeMap.get(key);
			// Times are supplied by the caller. A call less than 1000 ms after the last recorded
			// time for the key is silently dropped. Example: recorded 5000, a call at 5800 is
			// ignored, a call at 6000 runs.
			if (lastClickTime - oldLastClickTime < SPLIT_TIME){
				return;
			}
		} 
		
		// The time is stored under the class lock before the thread starts, so a second call for
		// the key is checked against it. Each accepted call gets a new thread. A Throwable from
		// the callback goes to exceptionHandler when one is given and is otherwise dropped.
		lastClickTimeMap.put(key, lastClickTime);
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					repeatCallback.execute();
				} catch(Throwable t){
					if(exceptionHandler != null){
						exceptionHandler.handlerException(t);
					}
				}
			}
			
		}).start();
		   
		
	}

	/**
	 * One 500 ms window shared by all callers, regardless of key. A rejected click does not move
	 * the window: clicks at 0, 400 and 600 give false, true, false.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	

	/**
	 * 多个免重复提交
	 * @param key 关键字
	 * @param lastClickTime 最近一次有效时间
	 * @param repeatCallback 重复提交回调
	 * @param exceptionHandler 异常回调
	 */
	public synchronized static void doOnceFast(final String key, final Long lastClickTime,
			final IRepeatCallback repeatCallback, final IExceptionHandler exceptionHandler) {
		if (lastClickTimeMap.containsKey(key)){
			Long oldLastClickTime = lastClickTimeMap.get(key);
			if (lastClickTime - oldLastClickTime < SPLIT_TIME_FAST){
				return;
			}
		}

		lastClickTimeMap.put(key, lastClickTime);
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					repeatCallback.execute();
				} catch(Throwable t){
					if(exceptionHandler != null){
						exceptionHandler.handlerException(t);
					}
				}
			}

		}).start();


	}
}
