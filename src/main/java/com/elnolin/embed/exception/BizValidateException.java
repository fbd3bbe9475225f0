/*
 * Business-validation failure, a subtype of BizException whose four constructors pass message and
 * cause straight to it.
 */
package com.elnolin.embed.exception;

/**
 * 业务校验异常
 */
public class BizValidateException extends BizException {

	private static final long serialVersionUID = 1L;

	public BizValidateException() {
		super();
	}

	public BizValidateException(String message, Throwable cause) {
		super(message, cause);
	}

	public BizValidateException(String message) {
		super(message);
	}

	public BizValidateException(Throwable cause) {
		super(cause);
	}

}
