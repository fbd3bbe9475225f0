/*
 * Server addresses come from one Properties table, built once when the class initializes, and get
 * looks up a key by asking System properties first and then that table.
 */
package com.elnolin.embed.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址设置: 默认值在 servers.properties, 同名的 Java 系统属性优先
 */
public class ServerConfig {

	/**
	 * Loaded in the static initializer, so if reading fails, the IllegalStateException reaches the
	 * first user of the class wrapped in ExceptionInInitializerError.
	 */
	private static final Properties DEFAULTS = load();

	public static String get(String key) {
		// Example: with server.api=A in the file and -Dserver.api=B, this returns B. A key found
		// in neither place gives null.
		return System.getProperty(key, DEFAULTS.getProperty(key));
	}

	private static Properties load() {
		Properties properties = new Properties();
		try (InputStream in = ServerConfig.class.getResourceAsStream("/servers.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties;
	}
}
