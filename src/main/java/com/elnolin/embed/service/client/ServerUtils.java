/*
 * Builds a local server's root URL from an IP and port, appending a fixed path segment.
 */
package com.elnolin.embed.service.client;

public class ServerUtils {
	
	private static final String SERVER_ROOT_URL_FMT = "http://%s:7070/elnolin";
	
	private ServerUtils() {
		
	}
	
	public static String getLocalServerRoot(String localIp, String appHttpPort) {
		return String.format("http://%s:%s/elnolin", localIp, appHttpPort);
	}

}
