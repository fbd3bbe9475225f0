/*
 * Stands in for Umeng social's WeChat handler com.umeng.socialize.weixin.controller.UMWXHandler
 * (no registry serves it): registers nothing and reports the WeChat client as installed.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}

	public boolean isClientInstalled() {
		return true;
	}
}
