/*
 * Report record built on BaseReport, adding trend codes: 0 shows nothing, 1 up, 2 down, 3 flat;
 * BaseReport's status setters refer to these.
 */
package com.elnolin.waiter.bo;

import com.elnolin.waiter.bo.base.BaseReport;

/**
 * 
 * 报表
 * 
 * 
 */
public class Report extends BaseReport {

	private static final long serialVersionUID = 1L;

	/**
	 * 无显示
	 */
	public static final int STATUS_NO_SHOW = 0;

	/**
	 * 上升
	 */
	public static final int STATUS_UP = 1;

	/**
	 * 下降
	 */
	public static final int STATUS_DOWN = 2;

	/**
	 * 持平
	 */
	public static final int STATUS_SAME = 3;
}
