package com.elnolin.embed.service.client;

/**
 * These are the same four calls as the first four in IRemoteCall, returning the response as a byte
 * array instead of a String.
 */
public interface IBytesRemoteCall {
	/**
	 * Calls the service by GET.
	 * @param serviceName
	 * @param content
	 * @return
	 */
	byte[] callByGet(String serviceName, Object content);

	/**
	 * Calls the service by POST.
	 * @param serviceName
	 * @param content
	 * @return
	 */
	byte[] callByPost(String serviceName, Object content);
	
	/**
	 * Calls the method by GET with parameters.
	 * 
	 * @param method
	 * @param params
	 * @return
	 */
	byte[] callParamsByGet(String method, Param... params);
	
	/**
	 * Calls the method by POST with parameters.
	 *
	 * @param method
	 * @param params
	 * @return
	 */
	byte[] callParamsByPost(String method, Param... params);
}
