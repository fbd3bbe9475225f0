/*
 * Unchecked error for a server-side failure, carrying only a message.
 */
package com.elnolin.embed.exception;

/**
 * 服务端出错(HTTP 500)
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

}
