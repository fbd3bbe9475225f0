package com.elnolin.embed.util;

import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class ValidateUtil {

	private static final Pattern IP_PATTERN = Pattern.compile(
			"^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

	/**
	 * 是否为 IPv4 地址, 如 "192.168.1.10"; null 为 false
	 */
	public static boolean isValidIP(String ip) {
		return ip != null && IP_PATTERN.matcher(ip).matches();
	}
}
