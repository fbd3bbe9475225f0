/*
 * Interface holding one integer message key constant, 1001.
 */
package com.elnolin.embed.orderpo;

public interface IOrderpoMessageKey {

	/**
	 * 需要重新加载报账明细表
	 */
	public static final int KEY_RELOAD_MENUBALANCE = 1001;
}
