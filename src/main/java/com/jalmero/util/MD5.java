/*
 * Computes MD5 of a string's UTF-8 bytes or of all bytes left in a stream; both paths take a new
 * digest from newDigest and format it with toHex.
 */
package com.jalmero.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 结果为32位小写十六进制串
 */
public class MD5 {

	public static String encode(String source) {
		MessageDigest md = newDigest();
		md.update(source.getBytes(StandardCharsets.UTF_8));
		return toHex(md.digest());
	}

	/**
	 * 读完整个流, 不关闭流
	 */
	public static String encode(InputStream in) {
		MessageDigest md = newDigest();
		byte[] buffer = new byte[8192];
		try {
			// Only the len bytes actually read are hashed, and -1 marks the end of the stream.
			for (int len; (len = in.read(buffer)) != -1;) {
				md.update(buffer, 0, len);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return toHex(md.digest());
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] digest) {
		// Signum 1 keeps the number positive and %032x restores leading zeros, so the result is
		// always 32 characters.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
