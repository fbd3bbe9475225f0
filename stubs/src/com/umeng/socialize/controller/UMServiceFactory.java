/*
 * Stands in for Umeng social's com.umeng.socialize.controller.UMServiceFactory (no registry serves
 * it). Its service answers at once, without network, as a signed-in WeChat user would: the user's
 * unionid, nickname, headimgurl and sex come from the system properties standin.wechat.unionid,
 * standin.wechat.nickname, standin.wechat.headimgurl and standin.wechat.sex (defaults: a test user).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService() {

			@Override
			public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
				listener.onStart(platform);
				Bundle value = new Bundle();
				value.putString("uid", System.getProperty("standin.wechat.unionid", "test-unionid"));
				listener.onComplete(value, platform);
			}

			@Override
			public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("unionid", System.getProperty("standin.wechat.unionid", "test-unionid"));
				info.put("nickname", System.getProperty("standin.wechat.nickname", "test"));
				info.put("headimgurl", System.getProperty("standin.wechat.headimgurl", "http://127.0.0.1/test.png"));
				info.put("sex", Integer.valueOf(System.getProperty("standin.wechat.sex", "1")));
				listener.onComplete(200, info);
			}

			@Override
			public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
				listener.onStart();
				listener.onComplete(200, new SocializeEntity());
			}
		};
	}
}
