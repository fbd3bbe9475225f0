/*
 * Client-side ISyncService that turns each call into a remote POST through ISyncRemoteCall, named
 * by a fixed method code, and maps the JSON reply into the declared return type with the shared
 * ObjectMapper. Both sync variants hash a non-blank verify code with MD5 before sending it. Every
 * method catches any Throwable, including JSON mapping errors, and rethrows whatever
 * RemoteExceptionHandler.processException builds from it, so callers only see that handler's
 * exception.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.embed.service.ISyncService;
import com.elnolin.embed.service.client.ISyncRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.sync.SyncResult;
import com.elnolin.embed.util.MD5;

import org.apache.commons.lang3.StringUtils;

public class SyncServiceClient implements ISyncService {

	private Application application;

	private ISyncRemoteCall remoteCall;


	private ObjectMapper objectMapper;

	public SyncServiceClient(Application application, ISyncRemoteCall remoteCall, ObjectMapper objectMapper) {
        this.application = application;
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
    }

	@Override
	public SyncResult sync(String systemDataVersion, int dataCount, String password, String verifyKey, String verifyCode) {
		try {
            // A blank or null verify code is sent as an empty string and is not hashed; otherwise
            // the MD5 digest is sent in place of the raw code.
            verifyCode = StringUtils.isBlank(verifyCode) ? "" : MD5.encode(verifyCode,application);
			String result = remoteCall.callParamsByPost("2002", new Param("v",
					systemDataVersion), new Param("dataCount", dataCount),
					new Param("password",password), new Param("verifyKey",verifyKey),new Param("verifyCode",verifyCode));
			return objectMapper.readValue(result, SyncResult.class);
		}

		catch (Throwable e) {
			 throw RemoteExceptionHandler.processException(e, application);
		}
	}



	@Override
	public String isNeedVerifyCode() {
		try {
			String result = remoteCall.callParamsByPost("2000");
			// The reply is parsed as a JSON string value, so a reply that is not a quoted JSON
			// string fails mapping and goes through the exception handler.
			return objectMapper.readValue(result, String.class);
		}

		catch (Throwable e) {
			 throw RemoteExceptionHandler.processException(e, application);
		}
	}

	@Override
	public String getEntityId() {
		try {
            String result = remoteCall.callParamsByPost("2003");
			return objectMapper.readValue(result, String.class);
		}

		catch (Throwable e) {
			 throw RemoteExceptionHandler.processException(e, application);
		}
	}

    @Override
    public SyncResult sync(String systemDataVersion, int dataCount, String password, String verifyKey, String verifyCode, String system_key, String username, String shopCode) {
        try {
            verifyCode = StringUtils.isBlank(verifyCode) ? "" : MD5.encode(verifyCode,application);
            String result = remoteCall.callParamsByPost("2004", new Param("v",
                            systemDataVersion), new Param("dataCount", dataCount),
                    new Param("password",password), new Param("verifyKey",verifyKey),new Param("verifyCode",verifyCode) ,new Param("system_key",system_key) ,new Param("username",username) ,new Param("shopCode",shopCode));
            return objectMapper.readValue(result, SyncResult.class);
        }

        catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

	@Override
	public Integer getVersionCode() {
		try {
			String result = remoteCall.callParamsByPost("2005");
			return objectMapper.readValue(result, Integer.class);
		}

		catch (Throwable e) {
			 throw RemoteExceptionHandler.processException(e, application);
		}
	}





}
