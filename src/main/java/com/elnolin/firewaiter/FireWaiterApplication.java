/*
 * In onCreate the app builds the shared Platform. It then adds version info, a persistent device
 * id, the app key, common API parameters, exception handling, local storage with AppLock, the
 * remote cloud service factory and the bean factory, and finally starts push and crash reporting.
 * Incoming MQTT payloads go through processMqttMessage, which filters them by store and device. It
 * passes each one either to the cloud message service or, as an Android Message, to the same
 * ListenerRegister that AppLock's broadcast is built on. Screens install boxes and displays
 * through the setters, and the other fields hold per-login member, waiter and seat data in memory.
 */
package com.elnolin.firewaiter;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralsalor.ap.storage.StorageServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.offline.bo.OfflineMessage;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.IApplication;
import com.elnolin.embed.context.MobileBeanFactory;
import com.elnolin.embed.core.acra.MyHttpSender;
import com.elnolin.embed.core.acra.SystemSign;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.exception.FileLog;
import com.elnolin.embed.exception.MessageDisplayHolder;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.message.server.Broadcast;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.common.FireWaiterMessageDisplay;
import com.elnolin.firewaiter.handler.MessageHandler;
import com.elnolin.mobile.task.service.RemoteCloudServiceFactory;
import com.elnolin.mobile.task.util.AKeyHelper;
import com.elnolin.waiter.bo.Waiter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.apache.commons.lang3.StringUtils;

/**
 * 应用入口: 启动时建好 Platform、存储、云服务工厂、Bean 工厂、异常处理和消息分发,
 * 并保存本次登录的会员、店铺、服务员等内存数据
 */
@ReportsCrashes(formKey = "10001")
public class FireWaiterApplication extends Application implements IApplication, SystemSign {

    private static final String TAG = "FireWaiterApplication";

    private static final String DB_NAME = "main_FireWaiter.db";

    /**
     * 不低于 RalsalorDBHelper.onUpgrade 的最高门槛, 新库由 init.sql 建成后不再补升级
     */
    private static final int DB_VERSION = 5470;

    /**
     * One directory under the app's private files dir serves as both the file root and the
     * database root.
     */
    private static final String DATA_ROOT = "zm_firewaiter";

    /**
     * Created first in onCreate; every component built there is handed this instance or registered
     * on it.
     */
    private Platform platform;
    private ObjectMapper objectMapper;
    private ListenerRegister listenerRegister;
    private UiProvider uiProvider;
    private ExceptionHandler exceptionHandler;
    private MessageDisplayHolder messageDisplayHolder;
    private FireWaiterMessageDisplay fireWaiterMessageDisplay;
    /**
     * Null until a screen calls setMainBoxRegister.
     */
    private MainBoxRegister mainBoxRegister;
    private AppLock appLock;
    /**
     * Null until setCloudMessageHandler is called; until then, MQTT messages without a code are
     * dropped.
     */
    private ICloudMessageService cloudMessageHandler;
    private UMSocialService mController;

    /**
     * Stays null when AKeyHelper cannot be loaded, and is still passed on to the platform and the
     * cloud factory.
     */
    private String appSecret;
    private String mac;
    /**
     * Changed only through setEntityId. processMqttMessage and initApiParamMap read
     * platform.getEntityId(), not this field.
     */
    private String entityId;
    /**
     * netType and screenSize are read only by initApiParamMap, which first runs in onCreate before
     * either setter can be called. Values set later reach s_net and s_sc only if initApiParamMap
     * is called again.
     */
    private String netType;
    private String screenSize;

    /**
     * Loaded lazily from preferences by getMemberId.
     */
    private String memberId;
    private List<MemberUser> memberUsers;
    private MemberUser normalMemberUser;
    private Waiter waiter;
    /**
     * Maps a message id to whether its evaluation is bound. ConcurrentHashMap rejects null keys,
     * so addWaiterEvaluate(null) throws NullPointerException.
     */
    private Map<String, Boolean> waiterEvaluateMap = new ConcurrentHashMap<String, Boolean>();
    private List<String> myServiceSeatIds;
    private Map<String, Boolean> myServiceWarnMap;
    private Map<String, List<Seat>> areaMap;

    /**
     * A plain, unsynchronized ArrayList, so add, remove and exit should all run on one thread.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Platform 内建 Handler, 须在主线程创建
        platform = new Platform();
        objectMapper = new ObjectMapper();
        // Unknown JSON properties are ignored, which lets processMqttMessage map a whole payload,
        // including routing keys such as code and e_id, onto OfflineMessage.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        platform.setObjectMapper(objectMapper);
        listenerRegister = new ListenerRegister();
        uiProvider = new UiProvider();
        messageDisplayHolder = new MessageDisplayHolder();
        fireWaiterMessageDisplay = new FireWaiterMessageDisplay();

        // Runs before initApiParamMap so that s_apv can carry the version name.
        initVersion();
        File dataRoot = new File(getFilesDir(), DATA_ROOT);
        dataRoot.mkdirs();
        platform.setFileRoot(dataRoot);
        platform.setDatabaseRoot(dataRoot);
        // Must run before initApiParamMap, which copies the id into s_did, and before the cloud
        // factory builder reads platform.getCallDeviceId().
        platform.setCallDeviceId(initCallDeviceId());

        // appKey/appSecret 来自本地库 SignUtil; 库不在时留空, 云服务工厂用它自己的默认值
        String appKey = null;
        // If getAppkey succeeds and a later call fails with LinkageError, appKey keeps its value
        // while appSecret stays null.
        try {
            AKeyHelper aKeyHelper = new AKeyHelper(this);
            appKey = aKeyHelper.getAppkey();
            appSecret = aKeyHelper.getAppSecret();
        } catch (LinkageError e) {
            Log.w(TAG, "SignUtil not loaded: " + e);
        }
        platform.setAppSecret(appSecret);
        // The map is set before initApiParamMap because that method fills whatever
        // platform.getApiParamMap() returns. ConcurrentHashMap rejects null values, which is why
        // initApiParamMap passes every value through defaultString.
        platform.setApiParamMap(new ConcurrentHashMap<String, String>());
        initApiParamMap();

        // The same FileLog instance is given to the bean factory below.
        FileLog fileLog = new FileLog(null);
        exceptionHandler = new ExceptionHandler(this, platform, this, fileLog);
        platform.setExceptionHandler(exceptionHandler);

        StorageServiceFactory storageServiceFactory = new StorageServiceFactory(this, DB_NAME, DB_VERSION);
        // AppLock's Broadcast wraps a MessageHandler built on the same listenerRegister that
        // processMqttMessage dispatches to.
        appLock = new AppLock(platform, storageServiceFactory.getTransaction(),
                new Broadcast(new MessageHandler(listenerRegister)));
        platform.initAppLock(appLock);

        // Server roots come from ServerConfig, where a system property with the same key overrides
        // servers.properties. appKey and appSecret may be null here.
        RemoteCloudServiceFactory remoteCloudServiceFactory = new RemoteCloudServiceFactory.Builder()
                .setApplication(this)
                .setServerRoot(ServerConfig.get("server.gateway"))
                .setApiRoot(ServerConfig.get("server.api"))
                .setRerp4Root(ServerConfig.get("server.rerp4"))
                .setAppKey(appKey, appSecret)
                .setObjectMapper(objectMapper)
                .setCallDeviceId(platform.getCallDeviceId())
                .setApiParamMap(platform.getApiParamMap())
                .build();

        MobileBeanFactory mobileBeanFactory = new MobileBeanFactory();
        mobileBeanFactory.initMobileBeanFactory(this, appLock, platform, messageDisplayHolder, objectMapper,
                listenerRegister, exceptionHandler, storageServiceFactory, remoteCloudServiceFactory, fileLog);
        // Registered only after every input it was given has been built.
        platform.registBeanFactory(mobileBeanFactory);

        JPushInterface.init(this);
        ACRA.init(this);
        // The form URI is the server.log value followed by /log/new/10001, the same id as the
        // formKey in @ReportsCrashes.
        ACRA.getConfig().setFormUri(ServerConfig.get("server.log") + "/log/new/10001");
        ACRA.getErrorReporter().setReportSender(new MyHttpSender(this));
    }

    private void initVersion() {
        // If NameNotFoundException is thrown, only the stack trace is printed and neither version
        // value is set here.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            platform.setVersionCode(packageInfo.versionCode);
            platform.setVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本机的云端设备号: 首次启动时生成并保存
     */
    private String initCallDeviceId() {
        // Blank covers null, empty and whitespace-only values. A new id is a random UUID with its
        // four dashes removed, so 36 characters become 32 hex characters. It stays the same across
        // restarts until the app's preferences are cleared.
        SharedPreferences sp = ShareUtils.getSP(this);
        String callDeviceId = ShareUtils.getValue(sp, "callDeviceId");
        if (StringUtils.isBlank(callDeviceId)) {
            callDeviceId = UUID.randomUUID().toString().replace("-", "");
            ShareUtils.updateValue(sp, "callDeviceId", callDeviceId);
        }
        return callDeviceId;
    }

    /**
     * 云接口的公共参数, 写入 platform 与云服务工厂共用的同一个 Map
     */
    public void initApiParamMap() {
        // Public so it can be run again after setNetType, setScreenSize or an entity change; each
        // run overwrites the same seven keys. In onCreate, netType and screenSize are still null,
        // so s_net and s_sc start as empty strings.
        Map<String, String> apiParamMap = platform.getApiParamMap();
        apiParamMap.put("s_os", "android");
        apiParamMap.put("s_osv", StringUtils.defaultString(Build.VERSION.RELEASE));
        apiParamMap.put("s_apv", StringUtils.defaultString(platform.getVersionName()));
        apiParamMap.put("s_did", StringUtils.defaultString(platform.getCallDeviceId()));
        apiParamMap.put("s_net", StringUtils.defaultString(netType));
        apiParamMap.put("s_sc", StringUtils.defaultString(screenSize));
        apiParamMap.put("s_eid", StringUtils.defaultString(platform.getEntityId()));
    }

    /**
     * 处理 MQTT 推送的 JSON 消息; 非 JSON (如遗嘱消息 "close") 忽略.
     * e_id / d_id 指明门店 / 设备(callDeviceId)时只处理发给本机的.
     * 无 code: 云消息 {"ty":类型,"sc":桌号,"su":状态} 交给 ICloudMessageService
     * (su 为 "0" 且为点菜类类型时响铃 10010, 否则 601 处理结果);
     * 有 code: 按 code 分发给监听者, 404 带 OfflineMessage {msgType, time},
     * 其余带 ids 集合(如 604 桌台、605 估清; 无 ids 为全部刷新)及 Bundle orderId(603).
     */
    public void processMqttMessage(String payload) {
        try {
            // A non-JSON payload makes readTree throw, so it ends in the catch below and is logged
            // as a warning.
            JsonNode node = objectMapper.readTree(payload);
            // The routing keys are optional, and a message without e_id or d_id passes that test.
            // With e_id E2 while the platform entity is E1, or while the platform has no entity,
            // the message is dropped.
            if (!node.isObject()
                    || (node.has("e_id") && !node.get("e_id").asText().equals(platform.getEntityId()))
                    || (node.has("d_id") && !node.get("d_id").asText().equals(platform.getCallDeviceId()))) {
                return;
            }
            // path() returns a missing node whose asInt is 0, so a payload without code and one
            // with code 0 both take the cloud branch.
            int code = node.path("code").asInt();
            if (code == 0) {
                if (cloudMessageHandler != null && node.has("ty")) {
                    // A missing sc or su is passed as null, and a ty that is not numeric becomes
                    // 0.
                    cloudMessageHandler.processCloudMessagesByFireWaiter(node.get("ty").asInt(),
                            node.path("sc").asText(null), node.path("su").asText(null));
                }
                return;
            }
            // Example: {"code":604,"ids":["a","b","a"]} becomes a Message with what 604 and obj
            // the set {a, b}, because duplicates collapse in the HashSet. Without ids, obj stays
            // null.
            Message msg = new Message();
            msg.what = code;
            if (code == IMessageKey.KEY_OFFLINE) {
                // The whole node is mapped, routing keys included, which works because the mapper
                // was set in onCreate to ignore unknown properties.
                msg.obj = objectMapper.treeToValue(node, OfflineMessage.class);
            } else if (node.has("ids")) {
                Set<String> ids = new HashSet<String>();
                for (JsonNode id : node.get("ids")) {
                    ids.add(id.asText());
                }
                msg.obj = ids;
            }
            // orderId is attached whatever the code is, so the offline message can carry it as
            // well.
            if (node.has("orderId")) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", node.get("orderId").asText());
                msg.setData(bundle);
            }
            listenerRegister.dispatchMessage(msg);
        } catch (Exception e) {
            // Any Exception, including a failed OfflineMessage mapping, is logged with the payload
            // and does not propagate to the caller.
            Log.w(TAG, "mqtt message ignored: " + payload, e);
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有登记的 Activity
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared afterwards so finished activities are neither kept referenced nor finished again
        // by a later exit.
        activities.clear();
    }

    /**
     * 清除本次登录的会员、店铺和服务员数据
     */
    public void clearApplicationData() {
        // Only the in-memory memberId is reset; the stored memberId preference stays, so the next
        // getMemberId reads it back. entityId, mac, seat ids, the warn map and the area map are
        // left as they are.
        memberId = null;
        memberUsers = null;
        normalMemberUser = null;
        waiter = null;
        // Cleared in place rather than replaced, so callers still holding the map from
        // getWaiterEvaluateMap see it empty.
        waiterEvaluateMap.clear();
    }

    @Override
    public Platform getPlatform() {
        return platform;
    }

    @Override
    public ListenerRegister getListenerRegister() {
        return listenerRegister;
    }

    public UiProvider getUiProvider() {
        return uiProvider;
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    public Handler getSystemHandler() {
        return platform.getSystemHandler();
    }

    public String getAppSecret() {
        return appSecret;
    }

    public MainBoxRegister getMainBoxRegister() {
        return mainBoxRegister;
    }

    /**
     * 提示信息改由当前界面的提示框显示, 出错时收起当前界面的等待框
     */
    public void setMainBoxRegister(MainBoxRegister mainBoxRegister) {
        this.mainBoxRegister = mainBoxRegister;
        // A null register only clears the field; boxes installed from an earlier register stay on
        // the display and on the exception handler. Calling this requires onCreate to have run,
        // because exceptionHandler is created there.
        if (mainBoxRegister != null) {
            fireWaiterMessageDisplay.setToastBox(mainBoxRegister.getToastBox());
            fireWaiterMessageDisplay.setAlertBox(mainBoxRegister.getAlertBox());
            exceptionHandler.setProgressBox(mainBoxRegister.getProgressBox());
        }
    }

    public FireWaiterMessageDisplay getFireWaiterMessageDisplay() {
        return fireWaiterMessageDisplay;
    }

    /**
     * 提示信息交给服务(MessageDisplayHolder)和异常处理显示
     */
    public void setOrderPoMessageDisplay(FireWaiterMessageDisplay messageDisplay) {
        // onCreate does not call this; the display is installed only once a caller passes one in,
        // typically getFireWaiterMessageDisplay().
        messageDisplayHolder.setMessageDisplay(messageDisplay);
        exceptionHandler.setMessageDisplay(messageDisplay);
    }

    public void setCloudMessageHandler(ICloudMessageService cloudMessageHandler) {
        this.cloudMessageHandler = cloudMessageHandler;
    }

    public UMSocialService getmController() {
        return mController;
    }

    public void setmController(UMSocialService mController) {
        this.mController = mController;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * 会员 id 与 eId、userId 一样存入首选项, 重启后设置页、门店列表仍可用
     */
    public String getMemberId() {
        // When no memberId preference is stored, memberId stays null and every call reads the
        // preferences again.
        if (memberId == null) {
            memberId = ShareUtils.getValue(ShareUtils.getSP(this), "memberId");
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
        // Written through commit, so the write is synchronous; passing null removes the stored
        // key.
        ShareUtils.updateValue(ShareUtils.getSP(this), "memberId", memberId);
    }

    public List<MemberUser> getMemberUsers() {
        return memberUsers;
    }

    public void setMemberUsers(List<MemberUser> memberUsers) {
        this.memberUsers = memberUsers;
    }

    public MemberUser getNormalMemberUser() {
        return normalMemberUser;
    }

    public void setNormalMemberUser(MemberUser normalMemberUser) {
        this.normalMemberUser = normalMemberUser;
    }

    public Waiter getWaiter() {
        return waiter;
    }

    public void setWaiter(Waiter waiter) {
        this.waiter = waiter;
    }

    public Map<String, Boolean> getWaiterEvaluateMap() {
        return waiterEvaluateMap;
    }

    /**
     * 待绑定评价的消息, 绑定成功后置为 true
     */
    public void addWaiterEvaluate(String msgId) {
        waiterEvaluateMap.put(msgId, false);
    }

    public void setMyServiceSeatIds(List<String> myServiceSeatIds) {
        this.myServiceSeatIds = myServiceSeatIds;
    }

    public Map<String, Boolean> getMyServiceWarnMap() {
        return myServiceWarnMap;
    }

    public void setMyServiceWarnMap(Map<String, Boolean> myServiceWarnMap) {
        this.myServiceWarnMap = myServiceWarnMap;
    }

    public Map<String, List<Seat>> getAreaMap() {
        return areaMap;
    }

    public void setAreaMap(Map<String, List<Seat>> areaMap) {
        this.areaMap = areaMap;
    }
}
