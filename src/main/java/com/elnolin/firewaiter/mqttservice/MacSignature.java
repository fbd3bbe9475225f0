/*
 * Computes an HmacSHA1 over the UTF-8 bytes of text, keyed with the UTF-8 bytes of secret, and
 * returns the digest as single-line Base64, since NO_WRAP adds no line breaks.
 */
package com.elnolin.firewaiter.mqttservice;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MQTT 连接签名: text 的 HmacSHA1 (密钥 secret), Base64 编码
 */
public class MacSignature {

	public static String macSignature(String text, String secret) throws NoSuchAlgorithmException, InvalidKeyException {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
