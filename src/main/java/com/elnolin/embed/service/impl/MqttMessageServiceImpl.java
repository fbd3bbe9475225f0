/*
 * Asked to process MQTT messages, this service builds one Android Message with what set to 602 and
 * hands it to the listener register's dispatch. The constructor stores the application, platform,
 * mapper, base service, register, config services and the app lock, but processMqttMessages itself
 * uses only the register. Message status values and a broadcast action string are published as
 * public constants.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;
import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IMqttMessageService;
import com.elnolin.embed.service.internal.IConfigService;

public class MqttMessageServiceImpl implements IMqttMessageService {

    /**
     * Message status values 0 to 5, in order: new, processing, success, timed out, failed and
     * refused.
     */
    public static final int MESSAGE_NEW_STATUS = 0;
    public static final int MESSAGE_PROCESS_STATUS = 1;
    public static final int MESSAGE_SUCCESS_STATUS = 2;
    public static final int MESSAGE_TIME_OUT_STATUS = 3;
    public static final int MESSAGE_FAIL_STATUS = 4;
    public static final int MESSAGE_REFUSE_STATUS = 5;

    public static final String ACTION_BACK_USB_PRINT = "action.cash.back.usb.print";

    private Application application;

    private Platform platform;

    private ObjectMapper objectMapper;

    private IBaseService baseService;

    private ListenerRegister listenerRegister;

    private ICloudConfigService cloudConfigService;

    private IConfigService configService;

    private AppLock cashLock;

    public MqttMessageServiceImpl(final Application application, final Platform platform, final IBaseService baseService,
                                  final ListenerRegister listenerRegister, final ObjectMapper objectMapper, final AppLock cashLock, final IExceptionHandler exceptionHandler,
                                  final ICloudConfigService cloudConfigService, final IConfigService configService) {
        this.application = application;
        this.platform = platform;
        this.objectMapper = objectMapper;
        this.baseService = baseService;
        this.listenerRegister = listenerRegister;
        this.cloudConfigService = cloudConfigService;
        this.configService = configService;
        this.cashLock = cashLock;
    }

    @Override
    public void processMqttMessages() {
        try {
            // A new Message is built on each call. Its what value is the only field set, so that
            // number is all the data a listener receives from this dispatch.
            Message msg = new Message();
            // MQTT message listener code
            msg.what = 602;
            listenerRegister.dispatchMessage(msg);
        } catch (final Exception e) {
            // Any exception from dispatch is printed and swallowed, so the caller never sees the
            // failure and the method returns normally.
            e.printStackTrace();
        }
    }

}
