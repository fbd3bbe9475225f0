/*
 * Callback that receives a message code with its id set.
 */
package com.elnolin.embed.message.client;

import java.util.Set;

public interface IMessageHandler {

    /**
     * 
     * <处理异步消息，事件处理器>
     */
    public void doMessage(int messageCode, Set<String> object);

}
