package com.elnolin.embed.service.orderpo;

import android.os.Message;

import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.message.client.IMessageHandler;

import java.util.Set;

/**
 * 订单消息处理
 */
public class OrderpoMessageHandler implements IMessageHandler {
	private ListenerRegister register;
	
	public OrderpoMessageHandler(ListenerRegister register) {
		super();
		this.register = register;
	}
	@Override
	public void doMessage(int messageKey, Set<String> ids) {

		// Only keys 1, 2, 5 and 21 reach listeners, and the first three keep the key as the
		// message's what code, so renumbering them changes what listeners receive.
		switch (messageKey) {
		case 1:
			Message m1 = new Message();
			m1.what = 1;
			register.dispatchMessage(m1);
			break;
		case 2:
			Message m2 = new Message();
			m2.what = 2;
			register.dispatchMessage(m2);
			break;
			
		case 5:
			Message m3 = new Message();
			m3.what = 5;
			register.dispatchMessage(m3);
			break;
			
		// message key 21 is dispatched to listeners as event 1001
		case 21:
			Message m4 = new Message();
			m4.what = 1001;
			register.dispatchMessage(m4);
			break;
		// Any other key is dropped without dispatching.
		default:
			break;
		}
	}
}
