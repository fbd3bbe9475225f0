/*
 * Minimal logging contract: record a failure against a method name.
 */
package com.elnolin.embed.exception;

public interface ILog {
	
	void e(String method, Throwable t);

}
