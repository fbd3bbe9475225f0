package com.elnolin.eatery;

/**
 * 系统常量
 */
public interface Constants {

	/** 打印排序方式(配置 PRINT_ORDER)：按点菜时间，不按菜类排序；默认 1 为按菜类 */
	Short PRINT_ORDER_TIME = 2;
}
