/*
 * Minimal operator contract that exposes only a string id.
 */
package com.elnolin.eatery;

/**
 * 操作员
 */
public interface IUser {

	String getId();
}
