/*
 * One overload closes a Closeable; the other shuts down an HttpClient's connection manager,
 * releasing its connections.
 */
package com.elnolin.embed.util;

import org.apache.http.client.HttpClient;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭资源, null 时不处理, 关闭出错时忽略
 */
public class IOUtils {

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	public static void close(HttpClient httpClient) {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
