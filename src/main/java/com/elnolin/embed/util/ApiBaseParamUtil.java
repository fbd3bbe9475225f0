package com.elnolin.embed.util;

import com.ralsalor.sdk.sign.SignGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * 云端接口的公共参数与签名
 */
public class ApiBaseParamUtil {

	/**
	 * 返回新的 Map: apiParamMap, 再 params (同名时 params 优先), 再 timestamp (秒);
	 * sign 为以上全部参数的 SignGenerator.client 签名, sign 本身不参与签名.
	 */
	public static Map<String, String> getBaseParams(String appSecret, Map<String, String> apiParamMap,
			Map<String, String> params) {
		Map<String, String> result = new HashMap<String, String>();
		if (apiParamMap != null) {
			result.putAll(apiParamMap);
		}
		if (params != null) {
			result.putAll(params);
		}
		result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		result.put("sign", SignGenerator.client(appSecret, result));
		return result;
	}
}
