package com.elnolin.embed.listener;

import android.os.Message;

/**
 * Separate type from IInternalMessageListener, though the single method has the same shape.
 */
public interface IMessageListener {
	/**
	 * 当监听的类型被触发时，调用该方法
	 * 
	 * @param message 被触发的事件
	 */
	void onMessageReceive(Message message);

}
