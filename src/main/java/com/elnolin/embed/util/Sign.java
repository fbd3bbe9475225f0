/*
 * Holds one app secret string, set in the constructor and with no setter.
 */
package com.elnolin.embed.util;

/**
 * 云端接口签名所用的密钥
 */
public class Sign {

	private String appSecret;

	public Sign(String appSecret) {
		this.appSecret = appSecret;
	}
}
