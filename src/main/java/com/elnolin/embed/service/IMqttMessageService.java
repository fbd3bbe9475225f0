package com.elnolin.embed.service;

/**
 * Single no-argument entry point with no return value.
 */
public interface IMqttMessageService {
    /**
     * 接收到mqtt消息后 解析成 CommondMessage 并 分发 message 到本地业务方法 处理
     */
    void processMqttMessages();
}
