/*
 * Turns incoming order message keys into Android Message objects and hands them to the shared
 * listener register. The order, total-pay and seat keys go out with the same code as what, the
 * menu-balance key goes out under a reload code, and any other key is dropped.
 */
package com.elnolin.embed.service.orderpo;

import android.os.Message;

import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.message.client.IMessageHandler;
import com.elnolin.embed.orderpo.IOrderpoMessageKey;

import java.util.Set;

/**
 * 订单消息处理
 */
public class OrderpoMessageHandler implements IMessageHandler {
	/**
	 * Given by the constructor and used for every dispatch, so it must be non-null before
	 * doMessage gets a matched key.
	 */
	private ListenerRegister register;
	
	public OrderpoMessageHandler(ListenerRegister register) {
		super();
		this.register = register;
	}
	@Override
	public void doMessage(int messageKey, Set<String> ids) {

		switch (messageKey) {
		case IMessageKey.KEY_ORDER:
			// A fresh Message each time carries only what, with no payload.
			Message m1 = new Message();
			m1.what = IMessageKey.KEY_ORDER;
			register.dispatchMessage(m1);
			break;
		case IMessageKey.KEY_TOTALPAY:
			Message m2 = new Message();
			m2.what = IMessageKey.KEY_TOTALPAY;
			register.dispatchMessage(m2);
			break;
			
		case IMessageKey.KEY_SEAT:
			Message m3 = new Message();
			m3.what = IMessageKey.KEY_SEAT;
			register.dispatchMessage(m3);
			break;
			
		// message key 21 is dispatched to listeners as event 1001
		case IMessageKey.KEY_MENUBALANCE:
			Message m4 = new Message();
			m4.what = IOrderpoMessageKey.KEY_RELOAD_MENUBALANCE;
			register.dispatchMessage(m4);
			break;
		// Unmatched keys dispatch nothing.
		default:
			break;
		}
	}
}
