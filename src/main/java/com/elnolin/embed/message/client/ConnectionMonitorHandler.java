/*
 * Android Handler that keeps one xSocket connection open to serverIp:port. Message code 11
 * triggers monitorConnection. When there is no live connection, no attempt is running and the
 * network is active, it closes any old connection and opens a new one with the single
 * BroadcastClientHandler built in the constructor, then sleeps one second. A connection counts as
 * live only when nbc exists and the handler's flag is set.
 */
package com.elnolin.embed.message.client;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.embed.util.MobileUtils;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;
import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.NonBlockingConnection;

public class ConnectionMonitorHandler extends Handler {

    private String serverIp;

    private int port;

    private Application application;

    private INonBlockingConnection nbc;

    private BroadcastClientHandler clientHandler;

    /**
     * True only while an attempt is running, so a repeated call made during that attempt does not
     * start a second one.
     */
    private boolean inConnect = false;

    public ConnectionMonitorHandler(String serverIp,
                                    int port,
                                    IMessageHandler messageHandler,
                                    ITaskResultHandler taskResultHandler,
                                    Application application,
                                    FileLog fileLog,
                                    ObjectMapper objectMapper) {
        this.serverIp = serverIp;
        this.port = port;
        this.application = application;
        this.clientHandler = new BroadcastClientHandler(messageHandler, taskResultHandler, fileLog, objectMapper);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        // 监视连接，没有则重连的入口
            case 11:
                monitorConnection();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Synchronized, so calls run one after another. The lock is held through the one-second sleep,
     * which delays other callers.
     */
    public synchronized void monitorConnection() {
        if (!isConnected()) {
            if (!inConnect) {
                // 如果未连接，且网络可用，则继续
                if (!MobileUtils.isNetworkActive(application)) {
                    return;
                }
                inConnect = true;
                try {
                    initConnection();
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    inConnect = false;
                }
            }
        }
    }

    public boolean isConnected() {
        // nbc keeps pointing at a closed connection after a disconnect, so the handler flag is
        // what shows that connection is gone.
        return nbc != null && clientHandler.isConnected();
    }

    /**
     * 〈根据传入的IP，端口号对NIO进行初始化〉
     */
    private void initConnection() {
        if (StringUtils.isBlank(serverIp)) {
            return;
        }
        // 如果网络不可用，则直接返回
        if (!MobileUtils.isNetworkActive(application)) {
            return;
        }

        // The old connection is closed before a new one is opened; a failure to close is only
        // printed.
        if (nbc != null) {
            try {
                nbc.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // 重置连接状态
            clientHandler.reset();
            String[] ipStr = serverIp.split("\\.");
            byte[] ipBuf = new byte[4];
            for (int i = 0; i < 4; i++) {
                ipBuf[i] = (byte) (Integer.parseInt(ipStr[i]) & 0xFF);
            }

            // 创建连接
            InetAddress address = InetAddress.getByAddress(ipBuf);
            // 10000 is the connect timeout in milliseconds, and the handler gets the connect, data
            // and disconnect callbacks.
            nbc = new NonBlockingConnection(address, port, clientHandler, 10000);
            // After 32 seconds with no traffic xSocket closes the connection, so incoming
            // heartbeat lines keep it open.
            nbc.setIdleTimeoutMillis(32000);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }

    }

}
