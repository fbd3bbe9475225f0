/*
 * Callback contract through which an Android Message reaches a listener.
 */
package com.elnolin.embed.listener;

import android.os.Message;

public interface IInternalMessageListener {

    void onMessageReceive(Message message);

}
