package com.elnolin.embed.service.client;

import java.util.Map;

/**
 * Remote calls that return String results, addressed by service name or method name. Compared with
 * ISyncRemoteCall, it adds a map-based POST and a user password check.
 */
public interface IRemoteCall {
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
	/**
	 * Calls the method by POST with a parameter map.
	 *
	 * @param method
	 * @param paramMap
	 * @return
	 */
	public String callParamsByPostWithMap(String method,	Map<String, Object> paramMap);

	/**
	 * 验证用户密码
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	String validateUser(String account, String password);

}
