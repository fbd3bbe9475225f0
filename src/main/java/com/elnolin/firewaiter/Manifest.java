/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.elnolin.firewaiter;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.elnolin.firewaiter.permission.JPUSH_MESSAGE";
  }
}
