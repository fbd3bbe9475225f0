/*
 * Unchecked business error whose message is meant for the user; the four constructors only pass
 * their arguments to RuntimeException.
 */
package com.elnolin.embed.exception;

/**
 * 业务异常，其消息直接提示给用户
 */
public class BizException extends RuntimeException {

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
