package com.elnolin.embed.util;

import com.elnolin.embed.exception.FileLog;

public class TimeTag {
	private FileLog log = null;

	private long begin = 0;

	private boolean isDebug = true;

	// 实例
	private static TimeTag timeTag = null;

	// 空实例
	private final static TimeTag emptyTimeTag = new TimeTag(null, false);

	/**
	 * 构造器
	 * 
	 * @param log
	 *            文件日志
	 * @param isDebug
	 *            是否开启调试
	 */
	private TimeTag(FileLog log, boolean isDebug) {
		this.log = log;
		this.isDebug = isDebug;

	}

	/**
	 * 初始化一个实例
	 * 
	 * @param log
	 *            文件日志
	 * @param isDebug
	 *            是否开启调试
	 */
	public static void initTimeTag(FileLog log, boolean isDebug) {
		// Only the first call takes effect; later calls ignore their arguments. The log must be
		// non-null whenever isDebug is true.
		if (timeTag == null) {
			timeTag = new TimeTag(log, isDebug);
			timeTag.start("start TimeTag");
		}

	}

	/**
	 * 获得一个实例
	 * 
	 * @return instance
	 **/
	public static TimeTag getInstance() {
		return timeTag == null ? emptyTimeTag : timeTag;
	}

	/**
	 * 记录开始标志
	 * 
	 * @param msg
	 *            msg
	 */
	private void start(String msg) {
		// begin is set once, so time(String) always measures from initialisation.
		if (begin == 0 && isDebug) {
			begin = System.currentTimeMillis();
			log.i("TimeTag.start - " + msg);
		}

	}

	/**
	 * 记录格式化时间
	 * 
	 * @param msg
	 *            msg
	 */
	public void time(String msg) {
		if (isDebug) {
			log.i("TimeTag.time - time = " + (System.currentTimeMillis() - begin) + "ms - " + msg);
		}
	}

	/***
	 * 记录格式化时间
	 * 
	 * @param msg
	 *            描述信息
	 * @param begintime
	 *            开始时间
	 */
	public void time(String msg, long begintime) {
		if (isDebug) {
			// The clock is read twice, so the two printed values can differ slightly.
			log.i("TimeTag.time - time = " + (System.currentTimeMillis() - begintime) + "ms - " + msg + ";use = "
                    + (System.currentTimeMillis() - begintime));
		}
	}

	/***
	 * 记录sql格式化时间
	 * 
	 * @param msg
	 *            描述信息
	 * @param sqlTestTime
	 *            sqlTestTime
	 */
	public void testSqlTime(String msg, long sqlTestTime) {
		if (isDebug) {
			log.sqlTest(msg, "SQLTEST", sqlTestTime);
		}
	}

}
