package com.elnolin.embed.service.client;

/**
 * These are the same four String-returning calls as the first four in IRemoteCall, without the
 * map-based POST or the user check.
 */
public interface ISyncRemoteCall {
	/**
	 * Calls the service by GET.
	 * @param serviceName
	 * @param content
	 * @return
	 */
	String callByGet(String serviceName, Object content);

	/**
	 * Calls the service by POST.
	 * @param serviceName
	 * @param content
	 * @return
	 */
	String callByPost(String serviceName, Object content);
	
	/**
	 * Calls the method by GET with parameters.
	 * 
	 * @param method
	 * @param params
	 * @return
	 */
	String callParamsByGet(String method, Param... params);
	
	/**
	 * Calls the method by POST with parameters.
	 *
	 * @param method
	 * @param params
	 * @return
	 */
	String callParamsByPost(String method, Param... params);

	}
