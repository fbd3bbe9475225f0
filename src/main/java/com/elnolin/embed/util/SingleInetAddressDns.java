/*
 * OkHttp DNS that resolves through Dns.SYSTEM but hands back only its first address.
 */
package com.elnolin.embed.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * 只返回系统解析到的第一个地址, 连接失败时不再逐个尝试其余地址
 */
public class SingleInetAddressDns implements Dns {

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		// Dns.SYSTEM throws UnknownHostException when resolution fails, and that exception
		// propagates unchanged.
		return Collections.singletonList(Dns.SYSTEM.lookup(hostname).get(0));
	}
}
