/*
 * Builds a configured RemoteCloudServiceFactory through its nested Builder and hands out one
 * shared IRemoteCloudTaskService made from that configuration. build() rejects a null serverRoot
 * or callDeviceId, then fills defaults for the app credentials, JSON mapper and business system
 * types before calling the private constructor. The constructor derives a Sign from the secret,
 * and getCloudTaskService creates a RemoteCloudTaskServiceImpl on the first call and returns that
 * same instance afterwards.
 */
package com.elnolin.mobile.task.service;

import android.app.Application;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.embed.util.Sign;
import com.elnolin.mobile.task.service.impl.RemoteCloudTaskServiceImpl;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class RemoteCloudServiceFactory {
    /**
     * Fallback credentials; ensureSaneDefaults installs both whenever either the key or the secret
     * was left null.
     */
    private static final String DEFAULT_APP_KEY = "YOUR_APP_KEY";
    private static final String DEFAULT_APP_SECRET = "YOUR_APP_SECRET";

    private String serverRoot = null;
    private String apiRoot = null;
    private String appKey;
    private String appSecret;
    private Sign sign;

    private ObjectMapper objectMapper;

    private int bizSystemType;
    private int dealBusinessSubType;
    private String callDeviceId;
    private Map<String, String> apiParamMap;
    private String rerp4Root;
    private Application application;

    /**
     * volatile lets the unlocked first check in getCloudTaskService see a fully constructed
     * instance published by another thread.
     */
    private volatile IRemoteCloudTaskService cloudTaskService;

    private RemoteCloudServiceFactory(Application application, String serverRoot, String apiRoot, String appKey, String appSecret,
                                      int bizSystemType, int dealBusinessSubType, ObjectMapper objectMapper,
                                      String callDeviceId, Map<String, String> apiParamMap, String rerp4Root) {
        this.objectMapper = objectMapper;

        this.serverRoot = serverRoot;
        this.apiRoot = apiRoot;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.callDeviceId = callDeviceId;
        this.bizSystemType = bizSystemType;
        this.dealBusinessSubType = dealBusinessSubType;

        // appSecret is never null here, since the constructor is private, build() is its only
        // caller, and ensureSaneDefaults replaces a missing secret first.
        this.sign = new Sign(appSecret);
        this.apiParamMap = apiParamMap;
        this.rerp4Root = rerp4Root;
        this.application = application;
    }

    public String getServerRoot() {
        return serverRoot;
    }

    public String getApiRoot() {
        return apiRoot;
    }

    public String getAppKey() {
        return appKey;
    }

    public Sign getSign() {
        return sign;
    }

    public IRemoteCloudTaskService getCloudTaskService() {
        // The first check skips locking once the service exists; the second check inside the lock
        // stops two racing threads from each creating one.
        if (null == this.cloudTaskService) {
            synchronized (this) {
                if (null == this.cloudTaskService) {
                    cloudTaskService = new RemoteCloudTaskServiceImpl(application, appSecret, callDeviceId, bizSystemType, dealBusinessSubType, objectMapper, serverRoot, apiRoot, apiParamMap, rerp4Root);
                }
            }
        }
        return cloudTaskService;
    }

    /**
     * Setters overwrite the previous value and return this for chaining; nothing here is
     * synchronized.
     */
    public static class Builder {
        private String serverRoot;
        private String apiRoot;
        private String appKey;
        private String appSecret;
        private int bizSystemType;
        private int dealBusinessSubType;
        private ObjectMapper objectMapper;
        private String callDeviceId;
        private Map<String, String> apiParamMap;
        private String rerp4Root;
        private Application application;

        /**
         * Key and secret are kept as a pair: if either is null at build time both are replaced, so
         * setAppKey("k", null) ends with the default key too.
         */
        public Builder setAppKey(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
            return this;
        }

        public Builder setApiRoot(String apiRoot) {
            this.apiRoot = apiRoot;
            return this;
        }

        public Builder setServerRoot(String serverRoot) {
            this.serverRoot = serverRoot;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        /**
         * @param bizSystemType       业务系统类型，未设置时默认为2
         * @param dealBusinessSubType 业务系统子类型，未设置时默认为202
         */
        public Builder setBizSystemType(int bizSystemType, int dealBusinessSubType) {
            this.bizSystemType = bizSystemType;
            this.dealBusinessSubType = dealBusinessSubType;
            return this;
        }

        public Builder setObjectMapper(ObjectMapper objectMapper) {
            this.objectMapper = objectMapper;
            return this;
        }

        /**
         * 设备ID
         */
        public Builder setCallDeviceId(String callDeviceId) {
            this.callDeviceId = callDeviceId;
            return this;
        }

        public Builder setApiParamMap(Map<String, String> apiParamMap) {
            this.apiParamMap = apiParamMap;
            return this;
        }

        public Builder setRerp4Root(String rerp4Root) {
            this.rerp4Root = rerp4Root;
            return this;
        }

        /**
         * Only serverRoot and callDeviceId are required; apiRoot, application, apiParamMap and
         * rerp4Root may stay null.
         */
        public RemoteCloudServiceFactory build() {
            if (serverRoot == null) {
                throw new IllegalArgumentException("serverRoot may not be null.");
            }

            if (callDeviceId == null) {
                throw new IllegalArgumentException("callDeviceId may not be null.");
            }

            // Runs after the null checks and writes its defaults into the builder fields, so a
            // second build() reuses them.
            ensureSaneDefaults();

            return new RemoteCloudServiceFactory(application, serverRoot, apiRoot, appKey, appSecret, bizSystemType, dealBusinessSubType,
                    objectMapper, callDeviceId, apiParamMap, rerp4Root);
        }

        private void ensureSaneDefaults() {
            if (appKey == null || appSecret == null) {
                appKey = DEFAULT_APP_KEY;
                appSecret = DEFAULT_APP_SECRET;
            }
            // A mapper passed to setObjectMapper is used as given; only the default one ignores
            // unknown JSON properties, so extra server fields do not fail deserialization.
            if (objectMapper == null) {
                objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The English locale keeps month names and the AM/PM marker independent of the
                // device language; the hour is in twelve-hour form to go with that marker.
                objectMapper.setDateFormat(new SimpleDateFormat("MMM d, yyyy hh:mm:ss aaa", Locale.ENGLISH));
            }
            // Zero stands for unset because it is the int field default, so an explicit 0 cannot
            // be kept: setBizSystemType(0, 5) builds with 2 and 5.
            if (0 == bizSystemType) {
                bizSystemType = 2;
            }
            if (0 == dealBusinessSubType) {
                dealBusinessSubType = 202;
            }
        }
    }
}
