/*
 * Passes login, card login and merchant-name lookups straight through to the wrapped
 * ISystemService, adding no locking or exception handling of its own.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.vo.LoginResult;

/**
 * 服务外部代理类
 */
public class SystemServiceProxy implements ISystemService {

    private Platform platform;
    /**
     * Each method calls its namesake on this service and returns that result unchanged, so
     * exceptions also propagate directly.
     */
    private ISystemService systemService;
    private IExceptionHandler exceptionHandler;

    public SystemServiceProxy(Platform platform, ISystemService systemService, IExceptionHandler exceptionHandler) {
        this.platform = platform;
        this.systemService = systemService;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public LoginResult login(String username, String password) {
        return systemService.login(username, password);
    }

    @Override
    public LoginResult loginByCard(String cardId) {
        return systemService.loginByCard(cardId);
    }

    @Override
    public String getMechantName() {
        return systemService.getMechantName();
    }

}
