/*
 * Holds an in-memory snapshot of system settings, the business-day plan, the rounding chain for
 * amount tails and each user's permission codes, all rebuilt from the database by reload. Every
 * getter reads only these snapshot fields, so values set in the database show up only after the
 * next reload, and before the first one the maps and plan are still null. Permission checks first
 * authenticate through the system service, by card or by name and password, then test the cached
 * permission sets. The language and charset derived from settings are pushed into the shared
 * platform object at the end of each reload.
 */
package com.elnolin.embed.service.internal.impl;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.helper.LanguageCharsetHelper;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.eatery.security.bo.Action;
import com.elnolin.eatery.security.bo.RoleAction;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.security.bo.UserRole;
import com.elnolin.eatery.system.bo.Config;
import com.elnolin.eatery.system.bo.ConfigItem;
import com.elnolin.eatery.system.bo.Dic;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.internal.amount.MantissaChain;
import com.elnolin.embed.internal.amount.MantissaSimple;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.elnolin.embed.util.OpenTimeUtils;
import com.elnolin.embed.vo.CheckPermissionResult;
import com.elnolin.embed.vo.LoginResult;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 系统配置接口 <br>
 */
public class ConfigServiceImpl implements IConfigService {
    /**
     * 上下文环境
     */
    private Application application;

    /**
     * 平台环境
     */
    private Platform platform;

    /**
     * 程序参数缓存
     */
    private Map<String, String> configMap = null;

    /**
     * 营业日计划表
     */
    private OpenTimePlan openTimePlan;

    /**
     * 基础服务
     */
    private IBaseService baseService;

    /**
     * 系统服务
     */
    private ISystemService systemService;

    /**
     * 缓存服务
     */
    private ICacheService cacheService;

    /**
     * 尾数策略
     */
    private MantissaChain mantissaChain;

    /**
     * userId 到 权限 的映射
     */
    private Map<String, Set<String>> userPermissionMap;

    /**
     * 构造函数
     *
     * @param application
     * @param baseService
     * @param systemService
     * @param cacheService
     * @param platform
     */
    public ConfigServiceImpl(Application application, IBaseService baseService, ISystemService systemService, ICacheService cacheService, Platform platform) {
        // The constructor only stores its collaborators and loads nothing; reload must run before
        // the settings, plan, chain and permission map hold data.
        this.application = application;
        this.platform = platform;
        this.baseService = baseService;
        this.systemService = systemService;
        this.cacheService = cacheService;
    }

    /**
     * 由系统参数码取系统参数值
     *
     * @param code
     * @param defaultValue
     * @return
     */
    @Override
    public String getConfigByCode(String code, String defaultValue) {
        // Before the first reload the map is null and the caller's default is returned unchanged.
        if (configMap != null) {
            String result = configMap.get(code);
            // A stored value that is blank or only whitespace counts as unset, so the default
            // wins. For example, a value of " " yields the default.
            if (!StringUtils.isBlank(result)) {
                defaultValue = result;
            }
        }

        return defaultValue;
    }

    /**
     * 由系统参数码取布尔参数值
     *
     * @param code
     * @return
     */
    @Override
    public boolean getConfigBoolean(String code) {
        return getConfigBoolean(code, false);
    }

    /**
     * 由系统参数码取布尔参数值
     *
     * @param code
     * @param defaultBoolean
     * @return
     */
    @Override
    public boolean getConfigBoolean(String code, boolean defaultBoolean) {
        if (configMap != null) {
            String result = configMap.get(code);
            if (!StringUtils.isBlank(result)) {
                // Only "1" or "true" in any letter case gives true. Any other non-blank text, such
                // as "yes" or "0", gives false, while a missing or blank value keeps the supplied
                // default.
                if ("1".equals(result) || "true".equalsIgnoreCase(result)) {
                    defaultBoolean = true;
                } else {
                    defaultBoolean = false;
                }
            }
        }

        return defaultBoolean;
    }

    /**
     * 取系统当前营业日期
     *
     * @return
     */
    @Override
    public Date getCurrentBizDate() {
        // The business date comes from the cached plan with an offset of 0. The plan is null when
        // the database held no plan rows at the last reload.
        return OpenTimeUtils.getBizDate(openTimePlan, 0);
    }

    /**
     * 取营业日计划表
     *
     * @return
     */
    @Override
    public OpenTimePlan getOpenTimePlan() {
        return openTimePlan;
    }

    @Override
    public Date getBizDateByTime(Date time) {
        // Same lookup as the current business date, but for an arbitrary moment, using the plan
        // cached at the last reload.
        return OpenTimeUtils.getBizDate(this.openTimePlan, time);
    }

    /**
     * 由系统参数码取short参数值
     *
     * @param code
     * @return
     */
    @Override
    public Short getConfigShortByCode(String code, Short defaultValue) {
        if (configMap != null) {
            String result = configMap.get(code);
            if (!StringUtils.isBlank(result)) {
                // A non-numeric or out-of-range value makes the Short constructor throw
                // NumberFormatException rather than fall back to the default.
                defaultValue = new Short(result);
            }
        }

        return defaultValue;
    }

    /**
     * 查看用户权限
     *
     * @param userId
     * @param permissionCode
     * @return
     */
    @Override
    public boolean isUserHasPermission(String userId, String permissionCode) {
        User user = cacheService.getUserById(userId);
        // A super user passes every check without consulting the permission map.
        if (Base.TRUE.equals(user.getIsSupper())) {
            return true; //超级用户拥有所有权限
        }
        // Users with no role that grants a permission code get no map entry at all, so a missing
        // key means no permissions.
        if (!userPermissionMap.containsKey(userId)) {
            return false;
        }
        Set<String> permissionSet = userPermissionMap.get(userId);
        return permissionSet.contains(permissionCode);
    }

    /**
     * 走卡检查权限
     *
     * @param cardNo
     * @param permissionCode
     * @return
     */
    @Override
    public CheckPermissionResult checkPermissionByCard(String cardNo, String permissionCode) {
        // Authentication is delegated to the system service. A failed login returns its message
        // unchanged as the error.
        LoginResult loginResult = this.systemService.loginByCard(cardNo);
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }

        User user = loginResult.getUser();
        if (Base.TRUE.equals(user.getIsSupper())) {
            return CheckPermissionResult.success(user.getId());  //超级用户拥有所有权限
        }

        // The super-user test is repeated inside isUserHasPermission, so this call only matters
        // for ordinary users.
        if (isUserHasPermission(user.getId(), permissionCode)) {
            // 判断是否有此权限
            return CheckPermissionResult.success(user.getId());
        } else {
            // The message is built from two localized fragments around the quoted user name, then
            // formatted with the name.
            String msg = String.format(this.application.getString(R.string.share_user) + "\"%s\"" + this.application.getString(R.string.share_have_no_power), user.getName());
            return CheckPermissionResult
                    .error(msg);
        }

    }

    /**
     * 检查用户权限
     *
     * @param username
     * @param password
     * @param permissionCode
     * @return
     */
    @Override
    public CheckPermissionResult checkPermission(String username, String password, String permissionCode) {
        // 获取用户信息
        LoginResult loginResult = this.systemService.login(username, password);
        // Same flow as the card check, but the user is resolved by name and password.
        if (!loginResult.isSussess()) {
            return CheckPermissionResult.error(loginResult.getMessage());
        }
        User user = loginResult.getUser();
        if (Base.TRUE.equals(user.getIsSupper())) {
            return CheckPermissionResult.success(user.getId());  //超级用户拥有所有权限
        }
        if (isUserHasPermission(user.getId(), permissionCode)) {
            // 判断是否有此权限
            return CheckPermissionResult.success(user.getId());
        } else {
            String msg = String.format(this.application.getString(R.string.share_user) + "\"%s\"" + this.application.getString(R.string.share_have_no_power), user.getName());
            return CheckPermissionResult
                    .error(msg);
        }
    }

    /**
     * 重载系统参数缓存
     */
    @Override
    public void reload() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Stored values are collected first, keyed by the id of the setting definition they belong
        // to.
        List<Config> configs = this.baseService.query(Config.class, qb);
        Map<String, String> cm = new HashMap<>();
        for (Config config : configs) {
            cm.put(config.getConfigItemId(), config.getValue());
        }

        // The final map is keyed by each definition's code. A definition with no stored value
        // keeps its default, so every defined code is present even when nothing was saved for it.
        configMap = new HashMap<>();
        List<ConfigItem> configItems = this.baseService.query(ConfigItem.class, qb);
        for (ConfigItem configItem : configItems) {
            String value = configItem.getDefaultValue();
            if (cm.containsKey(configItem.getId())) {
                value = cm.get(configItem.getId());
            }
            configMap.put(configItem.getCode(), value);
        }

        qb = QueryBuilder.newInstance();
        List<OpenTimePlan> openTimePlans = this.baseService.query(OpenTimePlan.class, qb);
        if (openTimePlans != null && !openTimePlans.isEmpty()) {
            // Only the first returned plan is kept; with no rows the plan becomes null.
            this.openTimePlan = openTimePlans.iterator().next();
        } else {
            this.openTimePlan = null;
        }

        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        // Tail rules are added to the chain in ascending sort-code order, so that order decides
        // their position in the chain.
        queryBuilder.orderByAsc("SORTCODE");
        List<TailDeal> tailList = this.baseService.query(TailDeal.class, queryBuilder);

        MantissaChain mainMantissaChain = new MantissaChain();

        if (tailList != null && !tailList.isEmpty()) {
            // 建立尾数策略链
            for (TailDeal tailDeal : tailList) {

                MantissaSimple node = new MantissaSimple(tailDeal.getVal(), tailDeal.getDealVal());
                mainMantissaChain.addMantissa(node);
            }

        }

        // The chain is built fully before being assigned, so readers see either the old chain or
        // the complete new one. With no rules it is an empty chain, never null.
        this.mantissaChain = mainMantissaChain;

        QueryBuilder actionQb = QueryBuilder.newInstance();
        // Only active actions are loaded, so role links to inactive or deleted actions are dropped
        // below.
        actionQb.eq("STATUS", Action.STATUS_ACTIVE);
        List<Action> actions = this.baseService.query(Action.class, actionQb);
        Map<String, Action> actionMap = new HashMap<>();
        for (Action action : actions) {
            actionMap.put(action.getId(), action);
        }

        QueryBuilder roleActionQb = QueryBuilder.newInstance();
        List<RoleAction> roleActions = this.baseService.query(RoleAction.class, roleActionQb);
        Map<String, Set<String>> rolePermissionMap = new HashMap<>();
        for (RoleAction roleAction : roleActions) {
            String roleId = roleAction.getRoleId();
            Action action = actionMap.get(roleAction.getActionId());
            // Role links whose action was not loaded, or whose action has a blank code, add
            // nothing to the role's set.
            if (action == null) {
                continue;
            }
            if (StringUtils.isBlank(action.getCode())) {
                continue;
            }

            if (!rolePermissionMap.containsKey(roleId)) {
                Set<String> permissionSet = new HashSet<>();
                rolePermissionMap.put(roleId, permissionSet);
            }
            Set<String> permissionSet = rolePermissionMap.get(roleId);
            permissionSet.add(action.getCode());
        }

        QueryBuilder userRoleQb = QueryBuilder.newInstance();
        List<UserRole> userRoles = this.baseService.query(UserRole.class, userRoleQb);

        // Each user's set is the union of the codes of all their roles. Roles granting no codes
        // are skipped, so such users get no entry.
        this.userPermissionMap = new HashMap<>();
        for (UserRole userRole : userRoles) {
            String roleId = userRole.getRoleId();
            String userId = userRole.getUserId();
            if (rolePermissionMap.containsKey(roleId)) {
                Set<String> rolePermissionSet = rolePermissionMap.get(roleId);
                if (!this.userPermissionMap.containsKey(userId)) {
                    Set<String> permissionSet = new HashSet<>();
                    this.userPermissionMap.put(userId, permissionSet);
                }
                Set<String> userPermissionSet = this.userPermissionMap.get(userId);
                userPermissionSet.addAll(rolePermissionSet);
            }
        }

        // 设置平台参数信息
        String language = this.getConfigByCode("DEFAULT_LANGUAGE", "zh-CN");
        // After a reload the settings map exists, so a blank or missing language setting resolves
        // to "zh-CN" here.
        String charset = null;
        if (StringUtils.isNotEmpty(language)) {
            charset = LanguageCharsetHelper.getCharset(language);
        }

		/*默认iso8859-1*/
        if (StringUtils.isEmpty(charset)) {
            // When the helper finds no charset for the language, iso8859-1 is used.
            charset = "iso8859-1";
        }

        //zh_CN格式的外语言编码修改为zh-CN
        language = language.replace('_', '-');
        // The charset is looked up with the language as stored, and only then are underscores
        // turned into hyphens. For example, "zh_CN" is looked up as is and then set on the
        // platform as "zh-CN".
        this.platform.setLanguage(language);
        this.platform.setCharset(charset);
    }

    /**
     * 根据方案所属的区域ID(所有区域为0)取当前有效方案
     *
     * @param areaId
     * @return
     */
    @Override
    public FeePlan getCurrentFeePlan(String areaId) {
        /*根据当前时间拿到价格方案*/
        Calendar calendar = Calendar.getInstance();
        // Time of day is expressed in minutes since midnight. For example, 14:30 gives 14 * 60 +
        // 30 = 870, which is compared with the plan's start and end times.
        Date currentDate = calendar.getTime();
        int timeNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);// 现在时间
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is wrapped in wildcards, so
        // Tuesday gives "%3%", matching a stored weekday list that contains 3.
        String weekDay = "%" + calendar.get(Calendar.DAY_OF_WEEK) + "%";
        String time = String.valueOf(timeNow);
        // Dates are compared as epoch milliseconds in text form.
        String date = String.valueOf(currentDate.getTime());
        SqlQueryBuilder sqb = new SqlQueryBuilder("select ID, NAME, MINCONSUME, MINCONSUMEKIND, MEMO, LASTVER, ISVALID,CREATETIME,OPTIME from FEEPLAN where");
        // 取正确的价格方案
        sqb.addSql("ID in ( select FeePlanId from AreaFeePlan where isvalid=1 and (areaId='0' or areaId=?)", new String[]{areaId});
        // Time and date limits apply only when the plan's flag is 1. The time window includes its
        // start and excludes its end, and a null end date means no end.
        sqb.addSql("and (istime=0 or (istime=1 and endTime>? and startTime<=?)) and (isdate=0 or (isdate=1 and startDate<=?", new String[]{time, time, date});
        sqb.addSql("and (endDate is null or endDate>=?))) and (weekDay is null or weekDay='' or weekDay like ?) order by isTime desc,isDate desc) and isvalid=1", new String[]{date, weekDay});
        List<FeePlan> feePlans = this.baseService.selectList(FeePlan.class, sqb);

        // The first returned row is the result; null is returned when no plan matches.
        if (feePlans != null && !feePlans.isEmpty()) {
            return feePlans.iterator().next();
        }
        return null;
    }

    @Override
    public MantissaChain getMantissaChain() {
        // Returns the chain built at the last reload, or null if reload has not yet run.
        return this.mantissaChain;
    }

    /**
     * 根据字典的code获取字典下的具体item
     *
     * @param code
     * @return
     */
    @Override
    public List<DicSysItem> getDicSysItemsByDicCode(String code) {
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.eq("CODE", code);
        List<Dic> dics = this.baseService.query(Dic.class, queryBuilder);
        if (dics != null && !dics.isEmpty()) {
            // When several dictionaries share the code, only the first returned one is used.
            Dic dic = dics.get(0);
            QueryBuilder builder = QueryBuilder.newInstance();
            builder.eq("DICID", dic.getId());
            return this.baseService.query(DicSysItem.class, builder);
        }
        // An unknown code yields null rather than an empty list.
        return null;
    }

    @Override
    public Date getBizDateBeginTime() {
        // Uses the cached plan with an offset of 0.
        return OpenTimeUtils.getBizDateBeginTime(this.openTimePlan, 0);
    }

}
