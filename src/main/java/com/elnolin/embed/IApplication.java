/*
 * Exposes the application-wide platform object and listener register through one interface.
 */
package com.elnolin.embed;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.listener.ListenerRegister;

/**
 * 全局应用设置项，统一入口
 **/
public interface IApplication {

	Platform getPlatform() ;

	ListenerRegister getListenerRegister();
}
