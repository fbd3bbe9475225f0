package com.jalmero.util;

/**
 * 字符串工具类
 * 
 * 
 */
public final class StringToolUtil {

}
