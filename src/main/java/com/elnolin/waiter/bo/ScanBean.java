package com.elnolin.waiter.bo;

import com.elnolin.waiter.bo.base.BaseScanBean;

/**
 * 
 * 扫描后跳转及返回的信息。
 * 类型 sd:1 sz: 0 com:2 queue:3 other:-1
 * 
 * 
 */
public class ScanBean extends BaseScanBean {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Codes match the class comment's list: TYPE_SHOP holds the com value 2, and TYPE_OTHER is -1.
	 */
	public static final int TYPE_SZ = 0;
	/**
	 * Type sd.
	 */
	public static final int TYPE_SD = 1;
	
	/**
	 * Type 小程序
	 */
	public static final int TYPE_SHOP = 2;
	/**
	 * Type 其它
	 */
	public static final int TYPE_OTHER = -1;
	
	/**
	 * Type 扫码排队
	 */
	public static final int TYPE_QUEUE = 3;
}
