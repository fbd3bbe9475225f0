/*
 * Stands in for Umeng social's com.umeng.socialize.exception.SocializeException (no registry serves it).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
