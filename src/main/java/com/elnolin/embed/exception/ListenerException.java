/*
 * Unchecked exception that declares no fields or constructors of its own.
 */
package com.elnolin.embed.exception;

public class ListenerException extends RuntimeException {

}
