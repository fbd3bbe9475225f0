/*
 * Creates a new ClassLog bound to the given class on every call, with no caching or reuse.
 */
package com.elnolin.embed.exception;

/**
 * 日志工厂
 * 
 * 
 */
public class LogFactory {

	public static ILog getLog(Class clazz) {
		return new ClassLog(clazz);
	}

}
