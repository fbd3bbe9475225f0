/*
 * Client-side ISystemService whose login posts the username and password under a fixed method code
 * through IRemoteCall and maps the JSON reply to LoginResult; any Throwable is turned into the
 * exception that RemoteExceptionHandler.processException returns.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.vo.LoginResult;

public class SystemServiceClient implements ISystemService {

	private Application application;

	private IRemoteCall remoteCall;

	private ObjectMapper objectMapper;
	
	public SystemServiceClient(Application application,IRemoteCall remoteCall,ObjectMapper objectMapper){
		this.application=application;
		this.remoteCall=remoteCall;
		this.objectMapper=objectMapper;
	}

	@Override
	public LoginResult login(String username, String password) {
		try {
			// The password goes out as given, with no hashing here, unlike the verify code in the
			// sync client.
			String result = remoteCall.callParamsByPost("1401",new Param("username",username),new Param("password",password));
			return objectMapper.readValue(result, LoginResult.class);
		}

		catch (Throwable e) {
			throw RemoteExceptionHandler.processException(e, application);
		}
	}

	@Override
	public LoginResult loginByCard(String cardId) {
		return null;
	}
	
	@Override
	public String getMechantName() {
		return null;
	}
}
