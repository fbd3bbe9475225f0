/*
 * Probes a cash-register HTTP endpoint at a given IP and port through MobileUtils GET or POST
 * calls with the value 5000. Replies are parsed as JSON by one shared ObjectMapper. Each method
 * first checks the IP with ValidateUtil and swallows every exception, so an invalid address, an
 * empty reply or a parse failure is reported as false or null rather than thrown.
 */
package com.elnolin.embed.service.client;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalmero.util.MD5Util;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ValidateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NetWorkUtils {

	/**
	 * Shared by all methods; ObjectMapper is thread-safe for reading and writing once configured.
	 */
	private final static ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	public static boolean isConnected(final String ip, final String port,
			Application app) {
		boolean success = false;
		try {
			if (ValidateUtil.isValidIP(ip)) {
				String url = String.format(
						"http://%s:%s/elnolin/.cash_register?m=test_connection",
						ip, port);
				String returnValue = MobileUtils.get(url, 5000, app);
				if (StringUtils.isNotBlank(returnValue)) {
					// The body must be a JSON string literal: the quoted text "connection_success"
					// parses to connection_success, while an unquoted body fails to parse and
					// yields false.
					String returnValue1 = OBJECT_MAPPER.readValue(returnValue,
							String.class);
					if ("connection_success".equals(returnValue1)) {
						success = true;
					}
				}
			}
		} catch (Exception e) {

		}
		return success;
	}
	public static boolean isConnected(final String ip, final String port,
			String entityId, Application app) {
		boolean success = false;
		try {
			if (ValidateUtil.isValidIP(ip)) {
				String url = String.format(
						"http://%s:%s/elnolin/.cash_register?m=test_connection2",
						ip, port);
				Map<String,Object> body = new HashMap<String,Object>();
				// entityId is JSON-encoded before posting, so abc is sent with its quotes as
				// "abc", and null is sent as null.
				body.put("entityId", OBJECT_MAPPER.writeValueAsString(entityId));
				String returnValue = MobileUtils.post(url,body, 5000, app);
				if (StringUtils.isNotBlank(returnValue)) {
					String returnValue1 = OBJECT_MAPPER.readValue(returnValue,
							String.class);
					if ("connection_success".equals(returnValue1)) {
						success = true;
					}
				}
			}
		} catch (Exception e) {

		}
		return success;
	}

	public static Bitmap getBitmap(String imageUri) {
		return MobileUtils.getBitmap(imageUri);
	}
	
	/**
	 *  检测 ip 与 port 是否可用， 如果可用返回 port 
	 * @param ip
	 * @param port
	 * @param mac
	 * @param app
	 * @return
	 */
	public static Integer  checkConnectedReturnPort(String ip ,String port, String mac,Application app){
		try{
			if (ValidateUtil.isValidIP(ip)) {
				// The port value is placed in both the host part and the port query parameter, and
				// the MAC address is sent only as its MD5Util.MD5 hash.
				String url = String.format(
						"http://%s:%s/elnolin/.cash_register?" +
						"m=test_connection_port&" +
						"port=%s&macAddr=%s",
						ip, port,port,MD5Util.MD5(mac) );
				String log="副收银发起心跳检测：test_connection_port"+DateUtils.DATETIME_FORMAT.format(new Date());
				Log.i("HTTP", log);
				String returnValue = MobileUtils.get(url, 5000, app);
				if (StringUtils.isNotBlank(returnValue)) {
						try {
							// The reply must be a JSON integer; anything else is swallowed and
							// falls through to null.
							return OBJECT_MAPPER.readValue(returnValue, Integer.class);
						} catch (Throwable e) {
						}
				}
			}
		}catch(Exception e){
			
		}
		// Null covers an invalid IP, an empty reply, a non-integer reply and any request failure.
		return null;

	}
	

}
