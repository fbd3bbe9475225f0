/*
 * Concrete system notification with no fields beyond those mapped in BaseSysNotification.
 */
package com.elnolin.sysnotification.bo;

import com.elnolin.sysnotification.bo.base.BaseSysNotification;

/**
 * 系统消息
 */
public class SysNotification extends BaseSysNotification{

    private static final long serialVersionUID = 1L;

}
