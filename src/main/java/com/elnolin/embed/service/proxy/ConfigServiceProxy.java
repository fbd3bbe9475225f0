/*
 * Implements IConfigService by forwarding each call to a wrapped IConfigService with the same
 * arguments and returning its result unchanged. It adds no caching, locking or exception handling
 * of its own.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.embed.internal.amount.MantissaChain;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.vo.CheckPermissionResult;

import java.util.Date;
import java.util.List;

public class ConfigServiceProxy implements IConfigService {
    /**
     * The only state, set once by the constructor, so every call, reload included, acts on this
     * one instance.
     */
    private IConfigService configService;


    public ConfigServiceProxy(IConfigService configService) {
        this.configService = configService;
    }

    @Override
    public void reload() {
        configService.reload();
    }

    /**
     * The default value is handed to the wrapped service rather than applied here, so any fallback
     * rule lives there.
     */
    @Override
    public String getConfigByCode(String code, String defaultValue) {
        return configService.getConfigByCode(code, defaultValue);
    }

    /**
     * The one-argument and two-argument getConfigBoolean go to different overloads; this proxy
     * does not choose a default for the shorter form.
     */
    @Override
    public boolean getConfigBoolean(String code) {
        return configService.getConfigBoolean(code);
    }

    @Override
    public Date getCurrentBizDate() {
        return configService.getCurrentBizDate();
    }

    @Override
    public OpenTimePlan getOpenTimePlan() {
        return configService.getOpenTimePlan();
    }

    @Override
    public Date getBizDateByTime(Date time) {
        return configService.getBizDateByTime(time);
    }

    /**
     * defaultValue is a boxed Short and is forwarded even when null.
     */
    @Override
    public Short getConfigShortByCode(String code, Short defaultValue) {
        return configService.getConfigShortByCode(code, defaultValue);
    }

    @Override
    public boolean isUserHasPermission(String userId, String permissionCode) {
        return configService.isUserHasPermission(userId, permissionCode);
    }

    @Override
    public boolean getConfigBoolean(String code, boolean defaultBoolean) {
        return configService.getConfigBoolean(code, defaultBoolean);
    }

    @Override
    public FeePlan getCurrentFeePlan(String areaId) {
        return configService.getCurrentFeePlan(areaId);
    }

    @Override
    public MantissaChain getMantissaChain() {
        return configService.getMantissaChain();
    }

    @Override
    public CheckPermissionResult checkPermissionByCard(String cardNo, String permissionCode) {
        return configService.checkPermissionByCard(cardNo, permissionCode);
    }

    @Override
    public CheckPermissionResult checkPermission(String username, String password, String permissionCode) {
        return configService.checkPermission(username, password, permissionCode);
    }

    @Override
    public List<DicSysItem> getDicSysItemsByDicCode(String code) {
        return configService.getDicSysItemsByDicCode(code);
    }

    @Override
    public Date getBizDateBeginTime() {
        return configService.getBizDateBeginTime();
    }
}
