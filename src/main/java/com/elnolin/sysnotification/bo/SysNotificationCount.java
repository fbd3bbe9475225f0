/*
 * Holds one notification count as a primitive int, so it reads 0 until set.
 */
package com.elnolin.sysnotification.bo;

/**
 * 系统消息count
 * 
 */
public class SysNotificationCount {

	private int sysNotificationCount;

	public int getSysNotificationCount() {
		return sysNotificationCount;
	}

	public void setSysNotificationCount(int sysNotificationCount) {
		this.sysNotificationCount = sysNotificationCount;
	}

}
