/*
 * Pairs a notification count with a list of SysNotification objects; the count is set on its own
 * and is not derived from the list, so the two can differ.
 */
package com.elnolin.sysnotification.bo;

import java.util.List;

/**
 * 系统消息
 * 
 */
public class SysNotificationResult {

	private int sysNotificationCount;

	/**
	 * Null until setSysNotifications is called; the getter hands back whatever reference was set.
	 */
	private List<SysNotification> sysNotifications;

	public int getSysNotificationCount() {
		return sysNotificationCount;
	}

	public void setSysNotificationCount(int sysNotificationCount) {
		this.sysNotificationCount = sysNotificationCount;
	}

	public List<SysNotification> getSysNotifications() {
		return sysNotifications;
	}

	public void setSysNotifications(List<SysNotification> sysNotifications) {
		this.sysNotifications = sysNotifications;
	}

}
