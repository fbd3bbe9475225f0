/*
 * Signs a parameter map by passing the constant SECRET and the map to SignGenerator.client, which
 * returns the signature string.
 */
package com.elnolin.embed.util;

import android.app.Application;

import com.ralsalor.sdk.sign.SignGenerator;

import java.util.Map;

/**
 * 日志上报与本地任务的签名, 使用固定密钥
 */
public class SignUtil {

	private static final String SECRET = "YOUR_APP_SECRET";

	public static String sign(Map<String, String> params, Application application) {
		return SignGenerator.client(SECRET, params);
	}
}
