package com.elnolin.embed.service;

import com.elnolin.embed.sync.SyncResult;

/**
 * 通用同步接口
 */
public interface ISyncService {

    public String getEntityId();

    public Integer getVersionCode();

    /**
     * 同步方法
     * 
     * @param shopId
     * @param limit
     * @param versionCode
     * @param version
     * @param operatorId
     * @return
     */
    public SyncResult sync(String shopId, int limit, String versionCode, String version, String operatorId);
    
    /**
     * Returns a String rather than a boolean. The eight-argument sync takes verifyCode as a String
     * too.
     */
    public String isNeedVerifyCode();

    /**
     * versionCode and currentVersionCode are both Strings, so swapping them still compiles.
     */
    public SyncResult sync(String shopId, int limit, String versionCode, String version, String operatorId, String deviceName, String currentVersionCode , String verifyCode);
}
