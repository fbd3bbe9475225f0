/*
 * Turns a change string into messages and hands each key with its id set to the message handler,
 * in parsed order.
 */
package com.elnolin.embed.message.server;

import android.os.Message;

import com.elnolin.embed.message.client.IMessageHandler;
import com.elnolin.embed.message.client.MessageUtils;

import java.util.List;
import java.util.Set;

/**
 * 把变更消息("1,id1|id2;6")逐条交给消息处理器，如 firewaiter 的 MessageHandler，
 * 它再转给 ListenerRegister。在调用线程上同步执行。
 */
public class Broadcast {

	private IMessageHandler messageHandler;

	public Broadcast(IMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * null 或空白消息不发送
	 */
	@SuppressWarnings("unchecked")
	public void dispatchMessage(String message) {
		// Each parsed Message carries the key in what and the ids in obj, which is cast to
		// Set<String> below.
		List<Message> messages = MessageUtils.parseMessages(message);
		if (messages == null) {
			return;
		}
		for (Message msg : messages) {
			// A handler exception stops the remaining messages and reaches the caller.
			messageHandler.doMessage(msg.what, (Set<String>) msg.obj);
		}
	}
}
