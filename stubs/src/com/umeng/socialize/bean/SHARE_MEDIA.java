/*
 * Stands in for Umeng social's com.umeng.socialize.bean.SHARE_MEDIA (no registry serves it).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN
}
