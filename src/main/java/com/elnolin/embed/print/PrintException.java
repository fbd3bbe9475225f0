/*
 * Unchecked error raised for printing failures, with an optional cause.
 */
package com.elnolin.embed.print;

/**
 * 打印异常(未检查异常).
 */
public class PrintException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PrintException(String message) {
		super(message);
	}

	public PrintException(String message, Throwable cause) {
		super(message, cause);
	}
}
