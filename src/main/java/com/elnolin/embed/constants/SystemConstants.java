package com.elnolin.embed.constants;

/**
 * 系统常量
 */
public interface SystemConstants {

	/** 默认折扣率：100 即不打折 */
	Double DEFAULT_AGIO_RATE = 100d;

	/** 开单类型：单台开单 */
	Short BOOK_TYPE_SINGLE = 1;
}
