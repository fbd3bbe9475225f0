/*
 * Supplies the app key, app secret and MQTT access and secret strings from native functions in the
 * SignUtil library, plus an MD5 of the app's signing certificates. getSignature is static but
 * reads the Application stored by the constructor, so an instance must be created first; otherwise
 * the null context throws inside the try and an empty string comes back.
 */
package com.elnolin.mobile.task.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.elnolin.embed.util.MD5;

/**
 * Appkey帮助类
 */
public class AKeyHelper {

  static {
    // Runs once when the class is initialized, so that the four native methods below can be bound.
    System.loadLibrary("SignUtil");
  }

  private static Application mContext;

  public AKeyHelper(Application context) {
    mContext = context;
  }

  /**
   * 获取appkey
   */
  public String getAppkey() {
    return getAppkeyNative();
  }

  /**
   * 获取appSecret
   */
  public String getAppSecret() {
    return getAppSecretNative();
  }

  /**
   * 获取mqttaccess
   */
  public String getMqttAccess() {
    return getMqttAccessNative();
  }

  /**
   * 获取mqttSecret
   */
  public String getMqttSecret() {
    return getMqttSecretNative();
  }

  private static native String getAppkeyNative();

  private static native String getAppSecretNative();

  private static native String getMqttAccessNative();

  private static native String getMqttSecretNative();

  /**
   * 返回应用签名的MD5，出错时返回空串
   */
  public static String getSignature() {
    try {
      PackageInfo info =
          mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                                                      PackageManager.GET_SIGNATURES);
      Signature[] signatures = info.signatures;

      StringBuilder builder = new StringBuilder();

      // Concatenates the character form of every signing certificate in array order before
      // hashing, so an app with several signers gets one combined hash.
      for (Signature signature : signatures) {
        builder.append(signature.toCharsString());
      }
      return MD5.encode(builder.toString(), mContext);
    } catch (Exception e) {
    }
    return "";
  }

}
