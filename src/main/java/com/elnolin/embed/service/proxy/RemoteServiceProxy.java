/*
 * Forwards the card-service assignment for an entity to a wrapped IRemoteService, changing only
 * how a BizException surfaces.
 */
package com.elnolin.embed.service.proxy;

import android.app.Application;

import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.orderpo.IRemoteService;

public class RemoteServiceProxy implements IRemoteService {

	private Application application;
	private IRemoteService remoteService;
	private IExceptionHandler exceptionHandler;
	
	public RemoteServiceProxy(Application application,IRemoteService remoteService, IExceptionHandler exceptionHandler) {
		super();
		this.application=application;
		this.remoteService = remoteService;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public String assignCardServiceByEntityId(String entityId) {
		try {
			return remoteService.assignCardServiceByEntityId(entityId);
		} catch (BizException t) {
			throw new BizException(t);
		}
	}

}
