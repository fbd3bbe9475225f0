/*
 * Holds message listeners in a copy-on-write list, so listeners can be added or cleared while a
 * dispatch runs; that dispatch keeps walking the snapshot it started with. A listener that throws
 * stops the rest and its exception reaches the caller.
 */
package com.elnolin.embed.listener;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息监听登记。dispatchMessage 在调用线程上依次同步调用各监听者，监听者自行切换到 UI 线程。
 */
public class ListenerRegister {

	private CopyOnWriteArrayList<IMessageListener> listeners = new CopyOnWriteArrayList<IMessageListener>();

	/**
	 * 同一监听者只登记一次
	 */
	public void registListener(IMessageListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void dispatchMessage(Message message) {
		for (IMessageListener listener : listeners) {
			listener.onMessageReceive(message);
		}
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * 本应用不登记内部监听者(IInternalMessageListener)，没有要清的
	 */
	public void clearInternalListeners() {
	}
}
