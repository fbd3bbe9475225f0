/*
 * Checked exception with no extra fields beyond Exception.
 */
package com.elnolin.firewaiter.exception;

public class InputException extends Exception {
	private static final long serialVersionUID = 1L;

}
