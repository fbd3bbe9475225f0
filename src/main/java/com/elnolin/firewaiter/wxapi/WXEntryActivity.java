package com.elnolin.firewaiter.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 
 * 说明：微信分享平台响应回调
 */
public class WXEntryActivity extends WXCallbackActivity
{

}
