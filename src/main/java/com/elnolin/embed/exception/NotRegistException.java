/*
 * Unchecked exception, so callers need not declare or catch it. Each constructor passes its
 * message and cause straight to RuntimeException.
 */
package com.elnolin.embed.exception;

/**
 * 未注册异常类
 * 
 * 
 */
public class NotRegistException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both the message and the cause null.
     */
    public NotRegistException() {

    }

    public NotRegistException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotRegistException(String detailMessage) {
        super(detailMessage);
    }

    public NotRegistException(Throwable throwable) {
        super(throwable);
    }

}
