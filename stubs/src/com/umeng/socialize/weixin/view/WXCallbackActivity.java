/*
 * Stands in for Umeng social's com.umeng.socialize.weixin.view.WXCallbackActivity (no registry
 * serves it): a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
