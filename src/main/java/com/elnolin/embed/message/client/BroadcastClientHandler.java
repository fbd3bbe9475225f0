/*
 * Handles xSocket connection events and CRLF-delimited lines from the broadcast server. A connect
 * sends code 100 and then code 1 to messageHandler, and a disconnect sends
 * IMessageKey.KEY_DISCONNECTED. Both also set the isConnected flag that ConnectionMonitorHandler
 * reads. On data, a heartbeat "0," or a blank line is ignored. A line starting with "{" is read as
 * a JSON TaskResult and passed to taskResultHandler. Any other line is split by MessageUtils, and
 * each code with its id set goes to messageHandler.
 */
package com.elnolin.embed.message.client;

import android.os.Message;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.embed.message.IMessageKey;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.xsocket.MaxReadSizeExceededException;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.INonBlockingConnection;

public class BroadcastClientHandler implements IDataHandler, IDisconnectHandler, IConnectHandler {
    // 心跳代码
    private String heartmsg = "0,";

    private IMessageHandler messageHandler;

    private ITaskResultHandler taskResultHandler;

    private FileLog fileLog;

    private ObjectMapper objectMapper;

    /**
     * Set by onConnect, cleared by onDisconnect and by reset(), which runs before each new
     * connection is opened.
     */
    private boolean isConnected;

    public BroadcastClientHandler(IMessageHandler messageHandler,
                                  ITaskResultHandler taskResultHandler,
                                  FileLog fileLog,
                                  ObjectMapper objectMapper) {
        this.messageHandler = messageHandler;
        this.taskResultHandler = taskResultHandler;
        this.fileLog = fileLog;
        this.objectMapper = objectMapper;
    }

    @Override
    public boolean onConnect(INonBlockingConnection connection) throws IOException, BufferUnderflowException,
            MaxReadSizeExceededException {
        Log.i("Connect", "BroadcastClientHandler.onConnect");
        isConnected = true;

        // 连接成功
        Message connectMsg = new Message();
        connectMsg.what = 100;
        messageHandler.doMessage(connectMsg.what, null);

        // 初始化
        Message initMsg = new Message();
        initMsg.what = 1;
        messageHandler.doMessage(initMsg.what, null);
        return true;
    }

    @Override
    public boolean onDisconnect(INonBlockingConnection connection) throws IOException {
        isConnected = false;
        Log.i("Connect", "BroadcastClientHandler.onDisconnect");

        // 连接断开
        Message message = new Message();
        message.what = IMessageKey.KEY_DISCONNECTED;
        messageHandler.doMessage(message.what, null);
        return true;
    }

    @Override
    public boolean onData(INonBlockingConnection connection) throws IOException, BufferUnderflowException,
            ClosedChannelException, MaxReadSizeExceededException {
        // The "\r\n" delimiter is not part of the result. If no full line has arrived yet, xSocket
        // throws the declared BufferUnderflowException and calls onData again when more bytes
        // arrive.
        String msg = connection.readStringByDelimiter("\r\n");
        fileLog.d("传菜接收到的消息体:" + msg);
        if (heartmsg.equals(msg) || StringUtils.isBlank(msg)) {
            // 心跳代码不做处理
        } else {
            // Only task results begin with a JSON object brace, so the first character picks the
            // parser.
            if (msg.startsWith("{")) {// 如果是传菜任务返回结果
                TaskResult taskResult = objectMapper.readValue(msg, TaskResult.class);
                taskResultHandler.doResult(taskResult);
            } else {// 如果是普通消息
                List<Message> messages = MessageUtils.parseMessages(msg);
                if (messages != null && !messages.isEmpty()) {
                    for (Message message : messages) {
                        @SuppressWarnings("unchecked")
                        Set<String> s = (Set<String>) message.obj;
                        messageHandler.doMessage(message.what, s);
                    }
                }
            }

        }
        return true;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Clears the flag so a flag left over from the old connection cannot make a new, not yet
     * connected one look live.
     */
    public void reset() {
        isConnected = false;
    }

}
