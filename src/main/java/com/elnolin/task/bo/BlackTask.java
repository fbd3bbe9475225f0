package com.elnolin.task.bo;

/**
 * 黑名单查询的返回
 */
public class BlackTask {

}
