/*
 * Supplies the device MAC and store entity id attached to crash reports.
 */
package com.elnolin.embed.core.acra;

/**
 * 上报异常/崩溃时的设备与门店标识
 */
public interface SystemSign {

	String getMac();

	String getEntityId();
}
