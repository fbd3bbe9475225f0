/*
 * Adds Context-taking overloads of encode for a string and for a stream; each returns the parent's
 * encode of the same source.
 */
package com.elnolin.embed.util;

import android.content.Context;

import java.io.InputStream;

/**
 * MD5 摘要, 计算见 com.jalmero.util.MD5; context 不参与计算
 */
public class MD5 extends com.jalmero.util.MD5 {

	public static String encode(String source, Context context) {
		return encode(source);
	}

	public static String encode(InputStream in, Context context) {
		return encode(in);
	}
}
