/*
 * One named argument of a remote call; key and value are fixed at construction.
 */
package com.elnolin.embed.service.client;

/**
 * 远程调用的一个参数
 */
public class Param {

	private String key;

	private Object value;

	public Param(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
