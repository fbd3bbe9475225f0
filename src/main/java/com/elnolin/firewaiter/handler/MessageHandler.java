/*
 * Receives keyed messages with a set of ids and forwards only keys 1 and 603 to the listener
 * register. They go as an Android Message with the key in what and the id set in obj. Every other
 * key is only logged.
 */
package com.elnolin.firewaiter.handler;

import android.os.Message;

import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.message.client.IMessageHandler;
import com.elnolin.firewaiter.util.JLog;

import java.util.Set;

public class MessageHandler implements IMessageHandler {

    private ListenerRegister listenerRegister;

    public MessageHandler(ListenerRegister listenerRegister) {
        this.listenerRegister = listenerRegister;
    }

    @Override
    public void doMessage(int messageKey, Set<String> ids) {
        JLog.i("MessageHandler messageKey:" + messageKey + "_ids:" + ids);
        if (1 == messageKey || 603 == messageKey) {
            Message msg = new Message();
            msg.what = messageKey;
            msg.obj = ids;
            listenerRegister.dispatchMessage(msg);
        }

    }
}
