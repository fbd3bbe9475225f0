package com.elnolin.embed.util;

/**
 * MQTT/JPush 取消息锁: 两个通道可能同时通知同一批消息, 加锁后 LOCK_TIME 内的通知不再重复获取.
 * 无显式解锁, 锁在 LOCK_TIME 后自动失效.
 */
public class MsgLockUtils {

	private static final long LOCK_TIME = 3000L;

	private static volatile long lockTime;

	public static boolean isMqttOrJPushLock() {
		return System.currentTimeMillis() - lockTime < LOCK_TIME;
	}

	public static void lockMqttOrJPushGetMsg() {
		lockTime = System.currentTimeMillis();
	}
}
