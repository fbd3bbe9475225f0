/*
 * Sends a blocking form POST through one shared OkHttpClient and returns the body text. Both HTTP
 * failures and IO failures surface as BizException.
 */
package com.elnolin.embed.util;

import android.app.Application;

import com.elnolin.R;
import com.elnolin.embed.exception.BizException;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以表单(UTF-8)提交云端接口并返回响应文本.
 * 与 MobileUtils 一致: null 值按 "" 提交; 非 2xx 状态以响应文本抛 BizException; 网络错误抛 BizException.
 */
public class OkHttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	/**
	 * @param params 可为 null, 此时提交空表单
	 */
	public static String post(String url, Map<String, String> params, Application application) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		// execute blocks the calling thread; try-with-resources closes the response on every path.
		try (Response response = CLIENT.newCall(request).execute()) {
			// The body is read before the status check, so a failing server's text becomes the
			// exception message.
			String body = response.body().string();
			if (!response.isSuccessful()) {
				throw new BizException(body);
			}
			return body;
		} catch (IOException e) {
			throw new BizException(application.getString(R.string.mobilecore_network_wrong), e);
		}
	}
}
