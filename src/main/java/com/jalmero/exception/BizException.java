package com.jalmero.exception;

/**
 * Extends the embed BizException, so ExceptionHandler treats both alike.
 */
public class BizException extends com.elnolin.embed.exception.BizException {

	private static final long serialVersionUID = 1L;

	public BizException() {
		super();
	}

	public BizException(String message, Throwable cause) {
		super(message, cause);
	}

	public BizException(String message) {
		super(message);
	}

	public BizException(Throwable cause) {
		super(cause);
	}

}
