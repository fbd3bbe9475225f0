/*
 * Hosts the main screen of the waiter app: a bottom navigator switches four modules (order,
 * message, notification, setting) that share mainContainer, while a code button opens the scanner.
 * onCreate runs init(), which resolves services from the platform bean factory, registers this
 * activity with the application's ListenerRegister, starts the MQTT service, listens for
 * connectivity changes and loads printer and config settings on worker threads. The first onResume
 * restores the user's served seats (areaMap, warnMap) from SharedPreferences and then refreshes
 * them from the network, publishing both to the application. Three concurrent maps track in-flight
 * cloud tasks that a timer expires after two minutes. finish() undoes the shared registrations and
 * cancels timers.
 */
package com.elnolin.firewaiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.bumptech.glide.Glide;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.offline.bo.OfflineMessage;
import com.elnolin.eatery.vo.ConfigInfo;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.embed.context.ResourceRegister;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.ui.util.TimerTaskUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.util.SleepUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.MainBoxRegister;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.bg.BackgroundHelper;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.CaptrueDialog;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.MessageTitleBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.module.MsgModule;
import com.elnolin.firewaiter.module.NotificationModule;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.mqttservice.MqttReceiveService;
import com.elnolin.firewaiter.msgcenter.NewMsgView;
import com.elnolin.firewaiter.order.BackInstanceView;
import com.elnolin.firewaiter.order.ComfirmOrderView;
import com.elnolin.firewaiter.order.DealCloudTaskView;
import com.elnolin.firewaiter.order.EditPriceView;
import com.elnolin.firewaiter.order.EditWeightView;
import com.elnolin.firewaiter.order.MenuBookView;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.OperateOrderView;
import com.elnolin.firewaiter.order.OrderBillView;
import com.elnolin.firewaiter.order.OrderCodeView;
import com.elnolin.firewaiter.order.QuickShopView;
import com.elnolin.firewaiter.order.RemoveOrderView;
import com.elnolin.firewaiter.order.SeatView;
import com.elnolin.firewaiter.order.ShoppingCarView;
import com.elnolin.firewaiter.setting.MySeatView;
import com.elnolin.firewaiter.util.JLog;
import com.elnolin.firewaiter.util.JPushUtils;
import com.elnolin.firewaiter.util.SoundUtil;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.setting.bo.UserPrinter;
import com.elnolin.setting.bo.UserSetting;
import com.elnolin.task.bo.FireCloudTask;
import com.elnolin.waiter.bo.ScanBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for all five navigator buttons and as an IMessageListener, receiving
 * KEY_UPDATE_SEAT and KEY_OFFLINE messages through the application's ListenerRegister once init()
 * registers it.
 */
public class MainActivity extends InstrumentedActivity implements View.OnClickListener, IMessageListener {
    private FrameLayout mainContainer, navigatorContainer;
    private LinearLayout codeBtn, orderBtn, msgBtn, notificationBtn, settingBtn;
    private ImageView orderImg, msgImg, notificationImg, settingImg, msgCenterMqImg, codeImg, ipConnectImg;
    private TextView orderTxt, msgTxt, notificationTxt, settingTxt, messageNumTxt, codeTxt;
    private OrderModule orderModule;
    private MsgModule msgModule;
    private NotificationModule notificationModule;
    private SettingModule settingModule;
    private FrameLayout boxContainer;
    private AlertBox alertBox;
    private ToastBox toastBox;
    private ProgressBox progressBox;
    private MessageTitleBox messageTitleBox;
    private LayoutInflater inflater;
    private Order currentOrder;
    private Seat currentSeat;
    private SoundUtil soundUtil;
    /**
     * Area id to the seats this user serves in that area. It is built as a TreeMap here and in
     * initAreaAndSeatDataByNet, but when it is restored from preferences it becomes whatever Map
     * type Jackson produces. It is mutated in place by addSeat and the remove methods, and handed
     * to the application by reference.
     */
    private Map<String, List<Seat>> areaMap;
    /**
     * Cached ids of the served seats that still exist in the local cache. Only initMySeatId
     * assigns it, and getMyCacheSeatIds recomputes it whenever it is null or empty.
     */
    private List<String> mySeatIds;
    /**
     * Seat code (not seat id) to whether an alert sound plays for that seat. play() looks up this
     * map, and it is persisted under the same entity and user key scheme as areaMap.
     */
    private Map<String, Boolean> warnMap;
    /**
     * Service references are resolved once from the platform bean factory in initService(), except
     * cacheService, which init() fetches separately. All of them must be set before initModule and
     * initDataView run.
     */
    private IOrderService orderService;
    private ICacheService cacheService;
    private IInstanceService instanceService;
    private ICloudMessageService cloudMessageService;
    private ICloudTaskService cloudTaskService;
    private ICloudConfigService cloudConfigService;

    /**
     * The screen currently in front, as reported through setCurrentView. The back key and the
     * seat-update handler both branch on its concrete type.
     */
    private IView currentView;
    private IExceptionHandler exceptionHandler;
    private Platform platform;
    private String removeOrderId;
    // 通知消息已撤销重试
    public static final Short ORDER_REVOKED_HIDE = 0;
    /**
     * When showRevokedBox holds ORDER_REVOKED_HIDE, the next "order no longer exists" alert in
     * onMessageReceive is skipped once and the flag is reset to ORDER_REVOKED_SHOW.
     */
    public static final Short ORDER_REVOKED_SHOW = 1;
    private Short showRevokedBox = ORDER_REVOKED_SHOW;

    // 请求码 从扫条件码界面返回
    public static final String CHOOSE_SEAT = "choose_seat";
    /**
     * Module indexes accepted by switchModule. CODE_MODULE has no branch there, so passing it
     * hides every module and highlights no tab; the code button opens the scanner instead.
     */
    public static final short ORDER_MODULE = 1;
    public static final short MSG_MODULE = 2;
    public static final short NOTIFICATION_MODULE = 4;
    public static final short SETTING_MODULE = 5;
    public static final short CODE_MODULE = 3;
    /**
     * Request codes for picking an image, taking a photo and receiving a crop result. Both the
     * pick and photo results are forwarded to cropImage with FLAG_MODIFY_FINISH, so the cropped
     * image comes back through the FLAG_MODIFY_FINISH branch of onActivityResult.
     */
    public static final int FLAG_CHOOSE_IMG = 1;
    public static final int FLAG_TAKE_PHOTOS = 2;
    public static final int FLAG_MODIFY_FINISH = 3;
    // 桌台界面
    public static final int FLAG_CHOOSE_SEAT_BY_SEATVIEW = 4;
    // 新消息界面我的桌台
    public static final int FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW = 5;
    // 移动/提醒选择桌台
    public static final int FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW = 6;
    // 刷码获取一键开单界面数据
    public static final int FLAG_OPENORDER_BY_SWIPCODE = 7;
    // 刷码获取信息
    public static final int FLAG_GETINFO_BY_SWIPCODE = 8;
    // 订单转台
    public static final int FLAG_ORDER_UPDATE_SEAT = 9;
    // 扫描菜码
    public static final int FLAG_SCAN_MENU_CODE = 10;
    // 本地图片缓存目录
    public static final String IMAGE_PATH = "zm_firewaiter_cache";
    // 得到SDCARD的目录
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    // 示例本地路径
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    // 截屏路径
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/photos");
    // 临时文件名
    private String localTempImageFileName;
    /**
     * The same Application instance that getFireWaiterApplication() casts on each call, stored
     * once in initApplication.
     */
    private FireWaiterApplication application;

    /**
     * Preferences from ShareUtils.getSP, assigned first in init() because initLocalSeat, the seat
     * key helpers and the version check all read it.
     */
    private SharedPreferences sp;
    /**
     * 是否是远程订单
     */
    private boolean isRemoteOrder;
    /**
     * 上传任务定时器
     */
    private Timer uploadTimer;
    /**
     * Kept after startMqttService so that onDestroy stops the same service component it started.
     */
    private Intent mqttReceiveService = null;
    /**
     * Makes the seat loading and first-view logic in onResume run on the first resume only; later
     * resumes only report to analytics.
     */
    private boolean isFirstLoad = true;
    /**
     * Created in initBackGround from boxContainer and navigatorContainer, so it depends on
     * initMainView having run first.
     */
    private BackgroundHelper backgroundHelper;
    /**
     * 判断退出登录处于标记状态 但是还没结果回来已经点击退出按钮
     */
    private boolean isLogout;
    private ListenerRegister listenerRegister;
    /**
     * 存放订单对应的任务
     */
    private Map<String, FireCloudTask> orderCloudTaskMap;
    /**
     * 存放菜品对应的任务
     */
    private Map<String, FireCloudTask> instanceCloudTaskMap;
    /**
     * 存放未处理菜品状态信息
     */
    private Map<String, String> instanceMap;
    /**
     * 所有在刷的任务
     */
    private Map<String, FireCloudTask> fireCloudTaskMap;
    private boolean isShopOutOfDate = false;
    private Dialog shopOutOfDateDialog;
    /**
     * Page index remembered by goToShopView and read back through getPageIndex; the shop-expired
     * dialog passes it again when it switches shop. It is 0 if goToShopView was never called.
     */
    private short gotoShopPage;

    /**
     * Connectivity receiver registered in initNetWork and unregistered in onDestroy. It acts only
     * when an active network is available; losing the connection triggers nothing here.
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                // 网络可用时通知监听者并更新网络类型
                if (netInfo != null && netInfo.isAvailable()) {
                    Message msg = new Message();
                    // Tells every registered listener to refresh its unconnected state before the
                    // network type is updated.
                    msg.what = IMessageKey.KEY_REFRESH_UNCONNECT;
                    listenerRegister.dispatchMessage(msg);
                    String typeName = netInfo.getTypeName();
                    // The net type is "2" for a network whose type name is WIFI (compared
                    // case-insensitively) and "3" for any other type; initApiParamMap then
                    // rebuilds the request parameters. A blank type name leaves both untouched.
                    if (StringUtils.isNotBlank(typeName)) {
                        if (typeName.equalsIgnoreCase("WIFI")) {
                            getFireWaiterApplication().setNetType("2");
                        } else {
                            getFireWaiterApplication().setNetType("3");
                        }
                        getFireWaiterApplication().initApiParamMap();
                    }
                }
            }
        }
    };

    /**
     * addActivity puts this activity in the application's list; onDestroy calls removeActivity to
     * take it out again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getFireWaiterApplication().addActivity(this);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Call order matters here. initApplication provides platform and application for everything
     * after it. initMainView must come before the button, background and box setup that use its
     * views. initInfoBoxRegister supplies toastBox, which initDataView needs. The services and
     * cacheService must exist before initModule and initDataView, whose timers query them.
     */
    private void init() {
        sp = ShareUtils.getSP(this);
        initApplication();
        initMainView();
        initButtonEvent();
        initBackGround();
        initInfoBoxRegister();
        initJpush();
        startMqttService();
        initService();
        listenerRegister = application.getListenerRegister();
        listenerRegister.registListener(this);
        // cacheService is fetched here rather than in initService; the seat methods, the
        // seat-update handler and the upload timer all depend on it.
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        initModule();
        initDataView();
        initResourceRegister();
        initNetWork();
        initPrinterData();
        initConfigInfo();
    }


    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so the receiver can run right after registration
     * with the current network state.
     */
    private void initNetWork() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myNetReceiver, mFilter);
    }

    /**
     * JPush registration is skipped unless both the entity id and the operating user id are
     * non-blank. When it runs, the entity id is passed with an "NB_" prefix and the user id as the
     * second value.
     */
    private void initJpush() {
        String entityId = platform.getEntityId();
        String userId = platform.getOpUserId();
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(entityId)) {
            JPushUtils.setAliasAndTags(this, "NB_" + entityId, userId);
            JLog.i(entityId + " / " + "OrderDesk" + "/" + userId);
        }
    }

    /**
     * The Intent is created once and reused. Calling startService again for a running service
     * delivers a new start command instead of creating a second instance.
     */
    private void startMqttService() {
        if (mqttReceiveService == null) {
            mqttReceiveService = new Intent(this, MqttReceiveService.class);
        }
        startService(mqttReceiveService);
        Log.i("MQTT", "startMqttService");
    }

    private void initBackGround() {
        backgroundHelper = new BackgroundHelper(this, boxContainer, navigatorContainer);
        backgroundHelper.loadBackgroundSkin();
    }

    /**
     * Caches the application, an inflater, the platform and its exception handler; nearly every
     * later init step reads these fields.
     */
    private void initApplication() {
        application = ((FireWaiterApplication) getApplication());
        inflater = LayoutInflater.from(this);
        platform = application.getPlatform();
        exceptionHandler = platform.getExceptionHandler();
    }

    /**
     * The cloud message service is also handed to the application through setCloudMessageHandler,
     * so that service is shared outside this activity.
     */
    private void initService() {
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        orderService = platform.getBeanFactory().getBean(IOrderService.class);
        instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
        cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
        getFireWaiterApplication().setCloudMessageHandler(cloudMessageService);
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);

    }

    /**
     * 初次进入界面
     */
    private void showFirstView() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("IsNotification", false)) {
            switchModule(MSG_MODULE);
        } else {
            switchFirstOrderModule();
        }
    }

    /**
     * A non-blank "info" extra on the launching Intent marks the shop as out of date and shows the
     * blocking dialog with that text. onResume calls this last, after the seat refresh has already
     * started.
     */
    private void showShopOutOfDate() {
        // 进入终端
        Intent intent = getIntent();
        if (intent != null) {
            String msg = intent.getStringExtra("info");
            if (StringUtils.isNotBlank(msg)) {
                isShopOutOfDate = true;
                showShopOutOfDateBox(msg);
            }
        }
    }

    /**
     * Restores the served seats and warn flags saved by initAreaAndSeatDataByNet. Keys are the
     * entity id, the user id and a suffix concatenated, for example entity E1 and user U1 give
     * "E1U1areaMap". The maps start empty, so with nothing saved the application receives empty
     * state. If warnMap fails to parse, the exception skips the areaMap parse and all three
     * application setters, and the fields keep their fresh empty maps.
     */
    private void initLocalSeat() {
        try {
            areaMap = new TreeMap<String, List<Seat>>();
            warnMap = new HashMap<String, Boolean>();
            String warnMapStr = ShareUtils.getValue(sp, platform.getEntityId() + platform.getOpUserId() + "warnMap");
            String areaMapStr = ShareUtils.getValue(sp, platform.getEntityId() + platform.getOpUserId() + "areaMap");

            if (StringUtils.isNotBlank(warnMapStr)) {
                warnMap = application.getObjectMapper().readValue(warnMapStr, new TypeReference<Map<String, Boolean>>() {
                });
            }
            if (StringUtils.isNotBlank(areaMapStr)) {
                areaMap = application.getObjectMapper().readValue(areaMapStr, new TypeReference<Map<String, List<Seat>>>() {
                });
            }
            // This must follow both parses, because getMyCacheSeatIds runs initMySeatId, which
            // reads areaMap and warnMap and may prune seats that are no longer in the cache.
            getFireWaiterApplication().setMyServiceSeatIds(getMyCacheSeatIds());
            getFireWaiterApplication().setMyServiceWarnMap(warnMap);
            getFireWaiterApplication().setAreaMap(areaMap);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化主控件
     */
    private void initMainView() {
        mainContainer = (FrameLayout) findViewById(R.id.main_container);
        navigatorContainer = (FrameLayout) findViewById(R.id.navigator_container);

        codeBtn = (LinearLayout) findViewById(R.id.btn_code);
        orderBtn = (LinearLayout) findViewById(R.id.btn_order);
        msgBtn = (LinearLayout) findViewById(R.id.btn_msg);
        notificationBtn = (LinearLayout) findViewById(R.id.btn_notification);
        settingBtn = (LinearLayout) findViewById(R.id.btn_more);

        orderImg = (ImageView) findViewById(R.id.ico_order);
        msgImg = (ImageView) findViewById(R.id.ico_msg);
        notificationImg = (ImageView) findViewById(R.id.ico_notification);
        settingImg = (ImageView) findViewById(R.id.ico_more);

        orderTxt = (TextView) findViewById(R.id.txt_order);
        msgTxt = (TextView) findViewById(R.id.txt_msg);
        notificationTxt = (TextView) findViewById(R.id.txt_notification);
        settingTxt = (TextView) findViewById(R.id.txt_more);

        messageNumTxt = (TextView) findViewById(R.id.txt_message_num);

        msgCenterMqImg = (ImageView) findViewById(R.id.msg_center_mq_status);

        boxContainer = (FrameLayout) findViewById(R.id.box_container);
        ipConnectImg = (ImageView) findViewById(R.id.img_connect);

    }

    /**
     * 初始各个界面模块
     */
    private void initModule() {

        settingModule = new SettingModule(application, this, inflater, mainContainer);
        orderModule = new OrderModule(application, platform, this, inflater, mainContainer);
        notificationModule = new NotificationModule(application, platform, this, inflater, mainContainer);
        msgModule = new MsgModule(application, platform, this, inflater, mainContainer);

        // The DealCloudTaskView instance is not kept here. The upload timer later fetches a
        // DealCloudTaskView from the application's UI provider by class.
        new DealCloudTaskView(application, this);
    }

    /**
     * 初始化按钮事件
     */
    private void initButtonEvent() {

        codeBtn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        notificationBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
    }

    /**
     * The MainBoxRegister is published on the application so other screens reach the same boxes;
     * finish() sets it back to null. progressBox is read through the application getter, which
     * returns this same register.
     */
    private void initInfoBoxRegister() {
        MainBoxRegister mainBoxRegister = new MainBoxRegister(getFireWaiterApplication(), this, getLayoutInflater(), boxContainer);
        application.setMainBoxRegister(mainBoxRegister);
        alertBox = mainBoxRegister.getAlertBox();
        toastBox = mainBoxRegister.getToastBox();
        messageTitleBox = mainBoxRegister.getMessageTitleBox();
        progressBox = application.getMainBoxRegister().getProgressBox();
    }

    /**
     * Runs on a worker thread. The finally block always installs a SystemPrinter and sets the
     * three print flags, so a failed fetch still leaves defaults: no printer address, a line count
     * of 0 and every print flag false.
     */
    private void initPrinterData() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                UserPrinter userPrinter = null;
                UserSetting userSetting = null;
                try {
                    userPrinter = cloudTaskService.getUserPrinterByUserId(platform.getOpUserId(), platform.getEntityId());
                    userSetting = cloudTaskService.getUserSettingsByUserId(platform.getOpUserId(), platform.getEntityId());
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    SystemPrinter systemPrinter = new SystemPrinter();
                    if (userPrinter != null) {

                        int lineNum = 0;
                        // A blank line count stays 0; otherwise the text is parsed, so "32" gives
                        // 32.
                        if (StringUtils.isNotBlank(userPrinter.getLineNum())) {
                            lineNum = Integer.parseInt(userPrinter.getLineNum());
                        }
                        systemPrinter.init(null, null, userPrinter.getPrinterIp(), 0, lineNum, userPrinter.getPaperWidth(), 0);

                    } else {
                        systemPrinter.init(null, null, null, 0, 0, null, 0);
                    }
                    platform.setSystemPrinter(systemPrinter);

                    // Each setting counts as enabled only when its value is exactly "1"; any other
                    // value, including null, gives false.
                    if (userSetting != null) {
                        // 是否自动打印该单
                        platform.setIsAutoPrintOrder("1".equals(userSetting.getSinglePrintMenu()));
                        // 是否转台打印
                        platform.setPrintChangeSeat("1".equals(userSetting.getTurnTablesPrintMenu()));
                        // 是否退菜打印
                        platform.setPrintCancelInstance("1".equals(userSetting.getBackDishPrintMenu()));
                    } else {
                        // 是否自动打印该单
                        platform.setIsAutoPrintOrder(false);
                        // 是否转台打印
                        platform.setPrintChangeSeat(false);
                        // 是否退菜打印
                        platform.setPrintCancelInstance(false);
                    }
                }
            }

        });

    }

    /**
     * The timers, the first NewMsgView load and the task maps are set up only when an entity id
     * exists. Without one, the maps stay null and the task-map methods do nothing.
     */
    private void initDataView() {
        if (StringUtils.isNotBlank(platform.getEntityId())) {
            doRefreshExpiredLimitTimeData();
            doUploadTaskServer();
            decideversion();

            NewMsgView newMsgView = getFireWaiterApplication().getUiProvider().getUI(NewMsgView.class);
            if (newMsgView != null) {
                newMsgView.initDataView();
            }
            
            orderCloudTaskMap = new ConcurrentHashMap<String, FireCloudTask>();
            instanceCloudTaskMap = new ConcurrentHashMap<String, FireCloudTask>();
            instanceMap = new ConcurrentHashMap<String, String>();
            fireCloudTaskMap = new ConcurrentHashMap<String, FireCloudTask>();
        }

        // 打开此界面，判断是否携带错误信息
        Intent intent = getIntent();
        if (intent != null) {
            if (StringUtils.isNotBlank(intent.getStringExtra("errorMsg"))) {
                toastBox.show(intent.getStringExtra("errorMsg"));
            }
        }
    }

    /**
     * 初始化资源注入器
     */
    private void initResourceRegister() {
        ResourceRegister resourceRegister = new ResourceRegister(this);
        soundUtil = resourceRegister.getSoundUtil();
    }

    /**
     * Views are compared by reference with the stored buttons. Clicks from anything that isn't a
     * LinearLayout are ignored.
     */
    @Override
    public void onClick(View v) {

        if (v instanceof LinearLayout) {
            LinearLayout btn = (LinearLayout) v;
            if (btn == codeBtn) {
                sweepCode();
            } else if (btn == orderBtn) {

                switchModule(ORDER_MODULE);
            } else if (btn == msgBtn) {

                switchModule(MSG_MODULE);
            } else if (btn == notificationBtn) {

                switchModule(NOTIFICATION_MODULE);
            } else if (btn == settingBtn) {

                switchModule(SETTING_MODULE);
            }
        }
    }

    /**
     * The result arrives under request code 100.
     */
    private void sweepCode() {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        // The CHOOSE_SEAT extra tells the scanner which flow it serves. The result comes back
        // under request code 100, not under this flag.
        intent.putExtra(CHOOSE_SEAT, FLAG_GETINFO_BY_SWIPCODE);
        startActivityForResult(intent, 100);
    }

    /**
     * 显示导航条
     */
    public void showNavigator() {
        navigatorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏导航条
     */
    public void hideNavigator() {
        navigatorContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets every tab the same way switchModule does, then selects the order module. Unlike
     * switchModule, it does not force the navigator visible; it reloads the seat view and lets
     * showNoShopView choose between the shop view and the seat view.
     */
    public void switchFirstOrderModule() {
        orderModule.setVisibility(View.INVISIBLE);
        msgModule.setVisibility(View.INVISIBLE);
        settingModule.setVisibility(View.INVISIBLE);
        notificationModule.setVisibility(View.INVISIBLE);
        // These colours and icons are reset for all four tabs and then overwritten for the order
        // tab a few lines below.
        orderTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        msgTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        notificationTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        settingTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        orderImg.setImageResource(R.drawable.icon_nav_order);
        msgImg.setImageResource(R.drawable.icon_nav_ring);
        notificationImg.setImageResource(R.drawable.icon_nav_notice);
        settingImg.setImageResource(R.drawable.icon_nav_me);
        orderTxt.setTextColor(getResources().getColor(R.color.white));
        orderImg.setImageResource(R.drawable.icon_nav_order_down);
        orderModule.setVisibility(View.VISIBLE);
        orderModule.initSeatView();
        showNoShopView();
    }

    /**
     * Every call first hides all four modules and dims all four tabs, then highlights only the
     * requested one. Each non-order module reloads its data on every switch. An index with no
     * branch here leaves every module hidden.
     */
    public void switchModule(short index) {

        orderModule.setVisibility(View.INVISIBLE);
        msgModule.setVisibility(View.INVISIBLE);
        settingModule.setVisibility(View.INVISIBLE);
        notificationModule.setVisibility(View.INVISIBLE);

        orderTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        msgTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        notificationTxt.setTextColor(getResources().getColor(R.color.white_6alpha));
        settingTxt.setTextColor(getResources().getColor(R.color.white_6alpha));

        orderImg.setImageResource(R.drawable.icon_nav_order);
        msgImg.setImageResource(R.drawable.icon_nav_ring);
        notificationImg.setImageResource(R.drawable.icon_nav_notice);
        settingImg.setImageResource(R.drawable.icon_nav_me);

        showNavigator();

        if (ORDER_MODULE == index) { // 开台

            orderTxt.setTextColor(getResources().getColor(R.color.white));
            orderImg.setImageResource(R.drawable.icon_nav_order_down);
            orderModule.setVisibility(View.VISIBLE);
            // The seat search view is not restored when returning to the order tab; the module
            // falls back to the plain seat view.
            if (orderModule.getCurrentViewIndex() == IViewModule.SEAT_SEARCH_VIEW) {
                orderModule.setCurrentViewIndex(IViewModule.SEAT_VIEW);
            }
            orderModule.showView(orderModule.getCurrentViewIndex());

        } else if (MSG_MODULE == index) { // 消息

            msgTxt.setTextColor(getResources().getColor(R.color.white));
            msgImg.setImageResource(R.drawable.icon_nav_ring_down);
            msgModule.setVisibility(View.VISIBLE);
            // 消息中心初始化
            msgModule.initViewData();
        } else if (NOTIFICATION_MODULE == index) {
            notificationTxt.setTextColor(getResources().getColor(R.color.white));
            notificationImg.setImageResource(R.drawable.icon_nav_notice_down);
            notificationModule.setVisibility(View.VISIBLE);
            notificationModule.initViewData();

        } else if (SETTING_MODULE == index) { // 设置
            settingTxt.setTextColor(getResources().getColor(R.color.white));
            settingImg.setImageResource(R.drawable.icon_nav_me_down);
            settingModule.setVisibility(View.VISIBLE);
            settingModule.initViewData();
        }
    }

    /**
     * 根据是否有店铺显示对应界面
     */
    private void showNoShopView() {
        if (StringUtils.isBlank(platform.getEntityId())) {
            orderModule.showView(IViewModule.WORK_SHOP_VIEW);
        } else {
            orderModule.showView(IViewModule.SEAT_VIEW);

        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (resultCode == Activity.RESULT_OK) {
                    String msg = bundle.getString("error");
                    if (StringUtils.isNotBlank(msg)) {
                        toastBox.show(msg);
                        return;
                    }
                }

                // 相机扫描结果返回
                if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                    if (bundle != null) {

                        String scanResult = bundle.getString("result");
                        if (StringUtils.isBlank(scanResult)) {
                            return;
                        }
                        int type = bundle.getInt("type");
                        int code = bundle.getInt("code", 0);
                        ScanBean scanBean = (ScanBean) bundle.getSerializable("scanbean");
                        if (code == 1) {
                            // 开一桌
                            if (type == 0) {
                                if (scanBean != null) {
                                    // The order module is forced to the front only when another
                                    // screen is in front; from SeatView the lookup runs in place.
                                    if (!(currentView instanceof SeatView)) {
                                        switchModule(ORDER_MODULE);
                                    }
                                    orderModule.getInfoByCode(scanBean.getSeatCode());
                                }
                            } else if (type == 1) {
                                if (scanBean != null) {
                                    orderModule.getOrderInfoByCode(scanBean.getGlobalCode());
                                }
                            } else {
                                switchModule(ORDER_MODULE);
                            }
                        } else if (code == 2) {
                            // 直接开一桌
                            if (type == 0) {
                                if (scanBean != null) {
                                    switchModule(ORDER_MODULE);
                                    orderModule.openOrderByCode(scanBean.getSeatCode());
                                }
                            } else {
                                toastBox.show(getString(R.string.not_this_code));
                            }
                        } else if (code == 4) {
                            //订单转台
                            if (type == 0) {
                                if (scanBean != null) {
                                    orderModule.orderUpdateSeat(scanBean.getSeatCode());
                                }
                            } else {
                                toastBox.show(getString(R.string.swipe_local_code));
                            }
                        }
                    }
                } else if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImage(uri, 150, 150, FLAG_MODIFY_FINISH);
                    } else {
                        setBitmap(data);
                    }
                } else if (requestCode == FLAG_TAKE_PHOTOS && resultCode == Activity.RESULT_OK) {
                    // Rebuilds the photo path from localTempImageFileName, which only
                    // takePhotoClick sets, so this branch depends on that method having run in
                    // this activity instance.
                    File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
                    if (Uri.fromFile(f) != null) {
                        cropImage(Uri.fromFile(f), 150, 150, FLAG_MODIFY_FINISH);
                    } else {
                        setBitmap(data);
                    }
                } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        setBitmap(data);
                    }
                } else if ((requestCode == FLAG_CHOOSE_SEAT_BY_SEATVIEW || requestCode == FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW || requestCode == FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW) && resultCode == Activity.RESULT_OK) {
                    // 添加扫描某桌台添加进桌台
                    if (bundle != null) {
                        int code = bundle.getInt("code", 0);
                        if (code == 3) {

                            String scanResult = bundle.getString("result");
                            int type = bundle.getInt("type");
                            ScanBean scanBean = (ScanBean) bundle.getSerializable("scanbean");
                            // 如果不是桌台码
                            if (scanResult.isEmpty() || type != 0) {
                                toastBox.show(getString(R.string.swipe_local_code));
                                return;
                            }
                            if (scanBean != null) {
                                addSeatByCode(scanBean.getSeatCode(), requestCode);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Names the photo by the current time in milliseconds, so a clock reading of 1234 gives
     * "1234.png". It creates the photo directory if needed and asks the camera to write into that
     * file. The name is kept in a field for the FLAG_TAKE_PHOTOS result.
     */
    public void takePhotoClick() {
        localTempImageFileName = "";
        localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
        File filePath = FILE_PIC_SCREENSHOT;
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(filePath, localTempImageFileName);
        Uri u = Uri.fromFile(f);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(intent, FLAG_TAKE_PHOTOS);
    }

    /**
     * The picked image returns under FLAG_CHOOSE_IMG and is then sent to cropImage.
     */
    public void chooseImageSDcardClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    /**
     * Requests a square crop (aspect 1:1) scaled to outputX by outputY pixels. It asks for the
     * bitmap in the result extras and also names the temp file as output. The caller's requestCode
     * decides which onActivityResult branch receives the crop.
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        startActivityForResult(intent, requestCode);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Returns null when external storage isn't mounted. Otherwise it reuses one fixed file name in
     * the photo directory, so each crop overwrites the previous one. An IOException from
     * createNewFile is swallowed and the File is still returned.
     */
    public File getTempFile() {
        File picleFile = null;
        if (isSDCARDMounted()) {
            File f = new File(FILE_PIC_SCREENSHOT.getPath());
            try {
                if (!f.exists()) {
                    f.mkdirs();
                }
                picleFile = new File(f, "touxiang.png");
                picleFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return picleFile;
    }

    /**
     * Only MEDIA_MOUNTED counts as mounted; a read-only mount returns false.
     */
    private boolean isSDCARDMounted() {
        String status = Environment.getExternalStorageState();

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void setBitmap(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
        }
    }

    public FireWaiterApplication getFireWaiterApplication() {
        return (FireWaiterApplication) getApplication();
    }

    public BackgroundHelper getBackgroundHelper() {
        return backgroundHelper;
    }

    /**
     * 重启
     */
    public void restart() {
        setResult(24);
        finish();
    }

    /**
     * 登出
     */
    public void logout() {
        deletOauthWX();
        Intent intent = new Intent(this, WeChatLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 重新启动应用
     */
    public void updata() {
        Intent intent = new Intent(this, StartupActivity.class);
        intent.putExtra("isRestart", true);
        startActivity(intent);
        finish();
    }

    /**
     * Synchronized because worker threads in onMessageReceive and clearTempOrder read the current
     * order while the UI sets it.
     */
    public synchronized void setCurrentOrder(Order currentOrder) {
        this.currentOrder = currentOrder;
    }

    public synchronized Order getCurrentOrder() {
        return this.currentOrder;
    }

    /**
     * onMessageReceive refreshes the current order only while this flag is true.
     */
    public boolean isRemoteOrder() {
        return isRemoteOrder;
    }

    public void setRemoteOrder(boolean isRemoteOrder) {
        this.isRemoteOrder = isRemoteOrder;
    }

    public void setCurrentSeat(Seat currentSeat) {
        this.currentSeat = currentSeat;
    }

    public Seat getCurrentSeat() {
        return currentSeat;
    }

    public void setRemoveOrderId(String removeOrderId) {
        this.removeOrderId = removeOrderId;
    }

    public String getRemoveOrderId() {
        return removeOrderId;
    }

    /**
     * Reads the order module's view index before showing the bill view and writes it back
     * afterwards, so a later switch to the order tab returns to the screen the user was on before.
     * For example, SEAT_VIEW stays SEAT_VIEW even though ORDER_BILL_VIEW was shown. backIndex goes
     * to the bill view for its own back navigation.
     */
    public void goToOrderBillView(short backIndex) {
        short index = orderModule.getCurrentViewIndex();
        switchModule(ORDER_MODULE);
        orderModule.showView(IViewModule.ORDER_BILL_VIEW);
        OrderBillView orderBill = application.getUiProvider().getUI(OrderBillView.class);
        if (orderBill != null) {
            orderBill.initDataWithRemoteOrder(backIndex);
        }
        orderModule.setCurrentViewIndex(index);
    }

    public void goToNotificationView() {
        switchModule(NOTIFICATION_MODULE);
    }

    public void goToMainView() {
        this.switchModule(ORDER_MODULE);
        this.orderModule.showView(IViewModule.SEAT_VIEW);
    }

    public void goToNewMsgView() {
        this.switchModule(MSG_MODULE);
        this.msgModule.showView(IViewModule.MSG_NEW_VIEW);
    }

    @Deprecated
    public void goToCodeBySeatView() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(MainActivity.CHOOSE_SEAT, FLAG_CHOOSE_SEAT_BY_SEATVIEW);
        startActivityForResult(intent, FLAG_CHOOSE_SEAT_BY_SEATVIEW);
    }

    @Deprecated
    public void goToCodeByNewMsgView() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(MainActivity.CHOOSE_SEAT, FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW);
        startActivityForResult(intent, FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW);
    }

    /**
     * The result is handled by the seat-choice branch. After the seat is added, addSeatByCode
     * returns to the setting module and reports the seat through addChangedSeat.
     */
    public void goToCodeByMyServiceSeatView() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(MainActivity.CHOOSE_SEAT, FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW);
        startActivityForResult(intent, FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW);
    }

    public void scanMenuCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(MainActivity.CHOOSE_SEAT, FLAG_SCAN_MENU_CODE);
        startActivityForResult(intent, FLAG_SCAN_MENU_CODE);
    }

    /**
     * Shows view 402 of the setting module, the same index addSeatByCode uses, and gives
     * MySeatView the index to return to.
     */
    public void goToMySeatView(short backIndex) {
        this.switchModule(SETTING_MODULE);
        this.settingModule.showView((short) 402);
        MySeatView mySeatView = getFireWaiterApplication().getUiProvider().getUI(MySeatView.class);
        if (mySeatView != null) {
            mySeatView.setBackIndex(backIndex);
        }
    }

    /**
     * Stores the index before switching so that getPageIndex can read it back from the shop view.
     */
    public void goToShopView(short index) {
        gotoShopPage = index;
        this.switchModule(SETTING_MODULE);
        this.settingModule.showView(IViewModule.SHOP_VIEW);
    }

    /**
     * The index is passed to QuickShopView only when the UI provider already has an instance of
     * it.
     */
    public void gotoQuickShopView(short index) {
        this.switchModule(ORDER_MODULE);
        this.orderModule.showView(IViewModule.QUICK_SHOP_VIEW);
        QuickShopView quickShopView = getFireWaiterApplication().getUiProvider().getUI(QuickShopView.class);
        if (quickShopView != null) {
            quickShopView.setBackIndex(index);
        }
    }

    public short getPageIndex() {
        return gotoShopPage;
    }

    /**
     * Handles only the first back press of a key sequence (repeat count 0), and ignores it while
     * the offline box is pending. A current view that implements IViewBack handles the press
     * itself; otherwise the exit box appears. Every key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isLogout) {// 没有注销才有效
                if (currentView != null && currentView instanceof IViewBack) {
                    IViewBack iViewBack = (IViewBack) currentView;
                    iViewBack.goBack();
                } else {
                    showExitBox();
                }

            }
        }

        return false;
    }

    /**
     * The message box is shared, so each call replaces its confirm listener. Confirming removes
     * the stored "userId" before the application exits.
     */
    public void showExitBox() {
        MessageBox messageBox = application.getMainBoxRegister().getMessageBox();
        messageBox.show(getString(R.string.exit_tip), getString(R.string.confirm));
        messageBox.getConfirmBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtils.clearValue(sp, "userId");
                getFireWaiterApplication().exit();
            }
        });
    }

    @Override
    public void finish() {
        application.getListenerRegister().clearInternalListeners();
        application.getListenerRegister().clearListeners();
        application.setMainBoxRegister(null);
        platform.setCurrentActivity(null);
        application.getExceptionHandler().setProgressBox(null);
        cancelNotify();// 清除所有消息通知

        cancelTimer();

        super.finish();
    }

    /**
     * Does nothing when the application has no social controller. A status of 200 in the callback
     * is logged as success; any other status is logged as failure.
     */
    private void deletOauthWX() {
        if (getFireWaiterApplication().getmController() != null) {
            getFireWaiterApplication().getmController().deleteOauth(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {

                @Override
                public void onStart() {
                    Log.i("weichat", "start delete oauth");
                }

                @Override
                public void onComplete(int status, SocializeEntity entity) {
                    if (status == 200) {
                        Log.i("weichat", "success delete oauth");
                    } else {
                        Log.i("weichat", "fail delete oauth");
                    }
                }
            });
        }
    }

    /**
     * Screens report themselves here when shown. The back key and the seat-update handler dispatch
     * on this value, so a screen that fails to set it leaves an older screen in control.
     */
    public void setCurrentView(IView currentView) {
        this.currentView = currentView;
    }

    public IView getCurrentView() {
        return currentView;
    }

    @Override
    public void onMessageReceive(Message message) {
        if (message.what == IMessageKey.KEY_UPDATE_SEAT) {
            final List<String> seatIds = getMyCacheSeatIds();
            if (seatIds == null || seatIds.isEmpty()) {
                return;
            }
            if (!isRemoteOrder()) {
                return;
            }
            if (message.obj == null) {
                return;
            }
            if (getCurrentOrder() == null) {
                return;
            }
            // The empty branch means processing continues only when currentView is one of these
            // eleven order screens; any other screen returns.
            if ((currentView instanceof OrderBillView || currentView instanceof MenuBookView || currentView instanceof MenuDetailView || currentView instanceof ShoppingCarView
                    || currentView instanceof OperateOrderView || currentView instanceof RemoveOrderView || currentView instanceof EditPriceView || currentView instanceof EditWeightView
                    || currentView instanceof BackInstanceView || currentView instanceof OrderCodeView || currentView instanceof ComfirmOrderView)) {

            } else {
                return;
            }

            // 延迟后重新查询订单并刷新显示
            List<SeatStatus> newSeatStatus = cloudTaskService.getSeatStatus(seatIds);
            if (newSeatStatus != null) {
                // With several statuses returned, the handler waits 500 ms, reloads the order by
                // id and updates both the current order and the current seat, then refreshes the
                // bill view on the UI thread if it is in front.
                if (newSeatStatus.size() > 1) {
                    try {
                        SleepUtils.sleep(500);
                        final Order order = cloudTaskService.getOrderById2(getCurrentOrder().getId());
                        if (order != null) {
                            setCurrentOrder(order);
                            Seat seat = cacheService.getSeatById(order.getSeatId());
                            if (seat != null) {
                                setCurrentSeat(seat);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentView instanceof OrderBillView) {
                                        OrderBillView orderBillView = (OrderBillView) currentView;
                                        orderBillView.initOrderInfo();
                                    }

                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Any failure while reloading shows the exception message; confirming
                        // returns to the seat view in the order module.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alertBox == null) {
                                    alertBox = application.getMainBoxRegister().getAlertBox();
                                }
                                alertBox.show(e.getMessage(), getString(R.string.i_know_tip));
                                alertBox.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToMainView();
                                        alertBox.hide();
                                    }
                                });
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    // With exactly one status, a seat that is no longer opened means the order was
                    // revoked, but only when that seat is the current order's seat. An opened seat
                    // instead leads to a reload after 1000 ms.
                    SeatStatus seatStatus = newSeatStatus.get(0);
                    if (SeatStatus.STATUS_OPENED != seatStatus.getStatus().shortValue()) {
                        // 判断当前订单是否属于该桌台
                        if (!getCurrentOrder().getSeatId().equals(seatStatus.getId())) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // 判断是否需要弹出订单已撤销提示
                                if (getShowRevokedBox().equals(MainActivity.ORDER_REVOKED_SHOW)) {
                                    if (alertBox == null) {
                                        alertBox = application.getMainBoxRegister().getAlertBox();
                                    }
                                    alertBox.show("当前订单已不存在,不能执行相关操作!", getString(R.string.i_know_tip));
                                    alertBox.setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            goToMainView();
                                            alertBox.hide();
                                        }
                                    });
                                } else {
                                    setShowRevokedBox(MainActivity.ORDER_REVOKED_SHOW);
                                }
                            }
                        });

                    } else {
                        // 延迟后重新查询订单并刷新显示
                        try {
                            // This branch updates only the order; unlike the several-seat branch,
                            // it does not look up the seat again.
                            SleepUtils.sleep(1000);
                            final Order order = cloudTaskService.getOrderById2(getCurrentOrder().getId());
                            if (order != null) {
                                setCurrentOrder(order);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (currentView instanceof OrderBillView) {
                                            OrderBillView orderBillView = (OrderBillView) currentView;
                                            orderBillView.initOrderInfo();
                                        }
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (alertBox == null) {
                                        alertBox = application.getMainBoxRegister().getAlertBox();
                                    }
                                    alertBox.show(e.getMessage(), getString(R.string.i_know_tip));
                                    alertBox.setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            goToMainView();
                                            alertBox.hide();
                                        }
                                    });
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }

            }
        } else if (message.what == IMessageKey.KEY_OFFLINE) {
            // Local login data is wiped before the box appears, so the user must log in again
            // whichever button is pressed.
            OfflineMessage offlineMessage = (OfflineMessage) message.obj;
            clearData();
            showOfflineMessageBox(offlineMessage);
        }
    }

    /**
     * A null message shows nothing and leaves isLogout unchanged. For msgType 7, hideCancelBtn
     * leaves the confirm path, whose onConfirm logs out. For other types, hideConfirmBtn leaves
     * the cancel path, and onCancel logs out. In both cases the single remaining button leads to
     * logout.
     */
    private void showOfflineMessageBox(final OfflineMessage offlineMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (offlineMessage != null) {
                    if (offlineMessage.getMsgType() == 7) {
                        messageTitleBox.setOnMsgBtnClickListener(getString(R.string.login_out), "", new MessageTitleBox.OnMsgBtnClickListener() {
                            @Override
                            public void onConfirm(View v) {
                                logout();
                                messageTitleBox.hide();
                                isLogout = false;
                            }

                            @Override
                            public void onCancel(View v) {
                                messageTitleBox.hide();
                                isLogout = false;
                            }
                        });
                        messageTitleBox.hideCancelBtn().setTitle(getString(R.string.offline_title)).setMessage(String.format(getString(R.string.offline_notice_other_device), offlineMessage.getTime()));
                    } else {
                        messageTitleBox.setOnMsgBtnClickListener("", getString(R.string.i_know_tip), new MessageTitleBox.OnMsgBtnClickListener() {
                            @Override
                            public void onConfirm(View v) {
                                messageTitleBox.hide();
                                isLogout = false;
                            }

                            @Override
                            public void onCancel(View v) {
                                logout();
                                messageTitleBox.hide();
                                isLogout = false;
                            }
                        });
                        // The unbind text receives the shop name, or an empty string when no
                        // member user is loaded, followed by the message time.
                        messageTitleBox.hideConfirmBtn().setTitle(getString(R.string.offline_title)).setMessage(String.format(getString(R.string.offline_notice_unbind), application.getNormalMemberUser() == null ? "" : application
                                .getNormalMemberUser().getShopName(), offlineMessage.getTime()));
                    }
                    messageTitleBox.show();
                    isLogout = true;
                }

            }
        });
    }

    /**
     * This wipes the stored login keys, resets the database and drops the image cache directory.
     * Glide's memory cache is cleared on the UI thread (the offline message 404 arrives on the push
     * thread) and its disk cache on a worker thread, as Glide requires.
     */
    public void clearData() {
        // The seat keys go first while platform still provides the entity and user ids that
        // clearSeatData builds its key names from.
        clearSeatData();
        ShareUtils.clearValue(sp, "eId");
        ShareUtils.clearValue(sp, "shopCode");
        ShareUtils.clearValue(sp, "sId");
        ShareUtils.clearValue(sp, "userId");
        // The false flag, the preferences and the platform are passed straight to the database
        // provider's reset.
        platform.getBeanFactory().getBean(IDatabaseProvider.class).resetDB(false, sp, platform);
        File sdDir = Environment.getExternalStorageDirectory();
        File file = new File(sdDir, IMAGE_PATH);
        if (file.exists()) {
            deleteDir(file);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearMemory();
            }
        });
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        });
    }

    /**
     * Deletes depth-first: children first, then the directory. A plain file has a null child list
     * and is simply deleted. delete() results are ignored, so a directory stays if any child could
     * not be removed.
     */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * The area and warn keys are built from the current platform ids, so this must run while those
     * ids are still set. It also clears the timestamp, task id, data version and count entries.
     */
    public void clearSeatData() {
        ShareUtils.clearValue(sp, "serverRingTimeStamp");
        ShareUtils.clearValue(sp, "waitingTaskId");
        ShareUtils.clearValue(sp, platform.getEntityId() + platform.getOpUserId() + "areaMap");
        ShareUtils.clearValue(sp, platform.getEntityId() + platform.getOpUserId() + "warnMap");
        ShareUtils.clearValue(sp, "dataVersion");
        ShareUtils.clearValue(sp,"mDataCounts");
    }

    /**
     * Takes the map the application already holds rather than reading preferences, then recomputes
     * the seat ids, which may prune seats that were deleted from the cache.
     */
    public void initAreaAndSeatData() {
        areaMap = getFireWaiterApplication().getAreaMap();
        getFireWaiterApplication().setMyServiceSeatIds(initMySeatId());
    }

    /**
     * Skipped without both ids. A worker thread fetches the user's seats, keeps the valid ones
     * that still exist in the cache, groups them by area, sorts each area, and replaces areaMap
     * and warnMap. It publishes them to the application, saves them as JSON and may upload seat
     * codes once. The progress box and the seat view are always reset in finally, even on error.
     */
    private void initAreaAndSeatDataByNet() {
        if (StringUtils.isBlank(platform.getOpUserId()) || StringUtils.isBlank(platform.getEntityId())) {
            return;
        }
        progressBox.show(getString(R.string.load_seats));
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {

                try {
                    List<UserSeat> seats = cloudTaskService.getUserSeatList(platform.getOpUserId(), platform.getEntityId(), null);

                    Map<String, List<Seat>> netAreaMap = new TreeMap<String, List<Seat>>();
                    Map<String, Boolean> netWarnMap = new HashMap<String, Boolean>();
                    // 不存在的去除
                    if (seats != null) {
                        List<UserSeat> userSeats;
                        List<Area> allAreas = cacheService.getAreaData();
                        // When the cache has areas, only server seats whose id matches a cached
                        // seat are kept, in cached-seat order. With no cached areas, every server
                        // seat is kept.
                        if (allAreas != null && !allAreas.isEmpty()) {
                            userSeats = new ArrayList<UserSeat>();
                            List<Seat> allSeats = new ArrayList<Seat>();
                            for (Area area : allAreas) {
                                List<Seat> areaSeats = cacheService.getSeatsByAreaId(area.getId());
                                if (areaSeats != null) {
                                    allSeats.addAll(areaSeats);
                                }
                            }
                            for (Seat seat : allSeats) {
                                for (UserSeat userSeat : seats) {
                                    if (seat.getId().equals(userSeat.getSeatId())) {
                                        userSeats.add(userSeat);
                                    }
                                }
                            }
                        } else {
                            userSeats = seats;
                        }
                        Set<Area> areas = new HashSet<Area>();
                        for (UserSeat seat : userSeats) {
                            // An isValid of "0" drops the seat from both maps. The warn flag is
                            // keyed by seat code and is true only when alerts equals "1"; for
                            // example, seat code A01 with alerts "1" gives A01=true.
                            if (!seat.getIsValid().equals("0")) {
                                Area area = cacheService.getAreaById(seat.getAreaId());
                                Seat st = cacheService.getSeatById(seat.getSeatId());
                                if (st != null) {

                                    netWarnMap.put(st.getCode(), seat.getAlerts().equals("1"));
                                }
                                if (area != null) {

                                    areas.add(area);
                                }
                            }
                        }

                        // Each collected area scans all user seats for ones in that area. For
                        // example, s1 and s3 in area A and s2 in area B give A:[s1,s3] and B:[s2].
                        // Areas with no matching cached seat keep an empty list.
                        for (Area area : areas) {
                            String areaId = area.getId();
                            if (area != null && StringUtils.isNotBlank(area.getId())) {
                                if (netAreaMap.get(areaId) == null) {

                                    netAreaMap.put(areaId, new ArrayList<Seat>());
                                }
                                for (UserSeat userSeat : userSeats) {
                                    if (!userSeat.getIsValid().equals("0")) {
                                        Seat seat = cacheService.getSeatById(userSeat.getSeatId());
                                        if (seat != null && seat.getAreaId().equals(areaId)) {

                                            netAreaMap.get(areaId).add(seat);
                                        }
                                    }

                                }
                            }

                        }

                        for (String areaId : netAreaMap.keySet()) {
                            sortSeats(netAreaMap.get(areaId));
                        }

                        // The fields are replaced wholesale, not merged, so seats added locally
                        // before this point are dropped.
                        areaMap = netAreaMap;
                        warnMap = netWarnMap;
                        getFireWaiterApplication().setMyServiceSeatIds(getMyCacheSeatIds());
                        getFireWaiterApplication().setMyServiceWarnMap(netWarnMap);
                        getFireWaiterApplication().setAreaMap(netAreaMap);

                        // The keys match those read by initLocalSeat, so the next launch starts
                        // from this snapshot.
                        ShareUtils.updateValue(sp, platform.getEntityId() + platform.getOpUserId() + "warnMap", application.getObjectMapper().writeValueAsString(netWarnMap));
                        ShareUtils.updateValue(sp, platform.getEntityId() + platform.getOpUserId() + "areaMap", application.getObjectMapper().writeValueAsString(netAreaMap));
                        // 尚未上传过桌台码时上传
                        String key = "uploadSeatCode_" + platform.getOpUserId();
                        boolean upload = sp.getBoolean(key, false);
                        if (!upload) {
                            List<String> seatCodeList = cloudConfigService.getSeatCodeList(platform.getEntityId(), platform.getOpUserId(), application.getAppSecret());
                            if (seatCodeList == null || seatCodeList.isEmpty()) {

                                boolean result = cloudConfigService.cloudUploadSeatCode(platform.getEntityId(), platform.getOpUserId(), 2,
                                        getUpCodeList(), platform.getObjectMapper().writeValueAsString(new ArrayList<String>()),
                                        application.getAppSecret());
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean(key, result);
                                editor.apply();
                            } else {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean(key, true);
                                editor.apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    progressBox.hide();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderModule.initSeatView();
                        }
                    });
                }
            }
        });
    }

    /**
     * The seat lookup runs on a worker thread. A found seat is marked valid and added; either way,
     * the UI thread then returns to the screen matching requestCode.
     */
    public void addSeatByCode(final String seatCode, final int requestCode) {

        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {

                final Seat seat = cacheService.getSeatByCode(seatCode);
                if (seat != null) {
                    seat.setIsValid(Seat.TRUE);
                    addSeat(seat);
                } else {
                    toastBox.show(getString(R.string.swipe_local_code));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestCode == MainActivity.FLAG_CHOOSE_SEAT_BY_SEATVIEW) {
                            switchModule(ORDER_MODULE);
                            orderModule.showView(IViewModule.SEAT_VIEW);
                        } else if (requestCode == MainActivity.FLAG_CHOOSE_SEAT_BY_NEWMSGVIEW) {
                            switchModule(MSG_MODULE);
                            msgModule.showView(IViewModule.MSG_NEW_VIEW);
                        } else if (requestCode == MainActivity.FLAG_CHOOSE_SEAT_BY_MYSERVICEVIEW) {
                            switchModule(SETTING_MODULE);
                            settingModule.addChangedSeat(seat);
                            settingModule.showView((short) 402);
                        }
                    }
                });

            }
        });
    }

    /**
     * Synchronized so concurrent additions don't interleave on the area lists. Duplicates are
     * detected through the list's contains, which relies on Seat.equals, and only produce a toast.
     * The warn flag is set to true even for a duplicate. Nothing here writes preferences.
     */
    private synchronized void addSeat(Seat seat) {
        if (seat == null || areaMap == null) {
            return;
        }

        // A seat in an area not yet served gets a new list for that area.
        if (areaMap.get(seat.getAreaId()) == null) {
            areaMap.put(seat.getAreaId(), new ArrayList<Seat>());
        }
        if (!areaMap.get(seat.getAreaId()).contains(seat)) {
            areaMap.get(seat.getAreaId()).add(seat);
            sortSeats(areaMap.get(seat.getAreaId()));
            updateMyServiceSeat();
        } else {
            toastBox.show(getString(R.string.seat_exist_myservice));
        }

        if (warnMap != null) {
            warnMap.put(seat.getCode(), true);
        }
    }

    /**
     * Removes the seat from its area but keeps the area entry, even when its list becomes empty;
     * the warn entry for its code is dropped too.
     */
    public void removeSeatBySeat(Seat seat) {
        if (seat != null && areaMap != null && areaMap.get(seat.getAreaId()) != null) {
            areaMap.get(seat.getAreaId()).remove(seat);
        }

        if (warnMap != null && seat != null && warnMap.get(seat.getCode()) != null) {
            warnMap.remove(seat.getCode());
        }
    }

    /**
     * Updates the flag in memory, saves the whole map under the warn key and republishes it. A
     * blank code is ignored. If serialization fails, the in-memory change stays but isn't saved.
     */
    public void refreshSeatWarn(String seatCode, boolean checked) {
        if (warnMap != null && StringUtils.isNotBlank(seatCode)) {
            warnMap.put(seatCode, checked);
            String myServiceWarn;
            try {
                myServiceWarn = platform.getObjectMapper().writeValueAsString(warnMap);
                ShareUtils.updateValue(sp, platform.getEntityId() + platform.getOpUserId() + "warnMap", myServiceWarn);
                getFireWaiterApplication().setMyServiceWarnMap(warnMap);
            } catch (JsonProcessingException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the warn flag of every seat in the area before removing the area entry itself.
     */
    public void removeSeatByAreaId(String areaId) {

        if (areaMap != null && areaMap.get(areaId) != null) {
            List<Seat> seats = areaMap.get(areaId);
            for (Seat seat : seats) {
                if (warnMap != null && warnMap.get(seat.getCode()) != null) {

                    warnMap.remove(seat.getCode());
                }
            }
            areaMap.remove(areaId);
        }
    }

    public Map<String, List<Seat>> getAreaMap() {

        return areaMap;
    }

    /**
     * Call after any change to areaMap or warnMap so that the application sees current seat ids
     * and flags.
     */
    public void updateMyServiceSeat() {
        getFireWaiterApplication().setMyServiceSeatIds(initMySeatId());
        getFireWaiterApplication().setMyServiceWarnMap(warnMap);
    }

    /**
     * Sorts in place by each seat's sortCode in its natural order; null and empty lists are left
     * alone.
     */
    private void sortSeats(List<Seat> seats) {
        if (seats != null && !seats.isEmpty()) {
            Collections.sort(seats, new Comparator<Seat>() {

                @Override
                public int compare(Seat lhs, Seat rhs) {
                    return lhs.getSortCode().compareTo(rhs.getSortCode());
                }
            });
        }
    }

    /**
     * With no areas, it returns a new empty list and leaves mySeatIds unchanged. Otherwise it
     * keeps the ids of served seats that still exist in the cache. An empty warnMap counts as a
     * first install, and every kept seat gets an alert flag of true. For example, {A:[s1,s2]} with
     * only s1 cached gives [s1.id] and removes s2. An empty cache keeps nothing and removes
     * nothing.
     */
    public List<String> initMySeatId() {
        List<String> seatIds = new ArrayList<String>();

        if (areaMap == null || areaMap.isEmpty()) {
            return seatIds;
        }

        List<Seat> allSeats = cacheService.getAllSeats();
        List<Seat> removeSeat = new ArrayList<Seat>();
        boolean isFirstIntall = false;
        if (warnMap == null || warnMap.isEmpty()) {
            warnMap = new HashMap<String, Boolean>();
            isFirstIntall = true;
        }
        for (List<Seat> seats : areaMap.values()) {

            if (seats == null || seats.isEmpty()) {
                continue;
            }

            for (Seat seat : seats) {
                // 判断所开桌台是否已被删除
                if (allSeats != null && !allSeats.isEmpty()) {
                    if (allSeats.contains(seat)) {
                        seatIds.add(seat.getId());
                        if (isFirstIntall) {
                            warnMap.put(seat.getCode(), true);
                        }
                    } else {
                        removeSeat.add(seat);
                        if (warnMap != null && warnMap.get(seat.getCode()) != null && warnMap.get(seat.getCode())) {
                            warnMap.remove(seat.getCode());
                        }
                    }
                }
            }
        }

        // Missing seats are removed only after the loop, because removing them while iterating
        // over the same area lists would break the iteration.
        if (!removeSeat.isEmpty()) {
            for (Seat seat : removeSeat) {
                removeSeatBySeat(seat);

            }
        }
        mySeatIds = seatIds;
        return seatIds;
    }

    /**
     * Synchronized with addSeat and reached from the timer thread. An empty result is recomputed
     * on every call.
     */
    public synchronized List<String> getMyCacheSeatIds() {
        if (mySeatIds == null || mySeatIds.isEmpty()) {
            initMySeatId();
        }
        return mySeatIds;
    }

    /**
     * On the first resume only, the cached seats load first so the first view has data
     * immediately, then the network refresh replaces them, and the shop-expired dialog comes last.
     * The Umeng resume and pause calls on every resume and pause form the analytics session.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isFirstLoad) {// 只执行一次
            // 获取缓存桌台
            isFirstLoad = false;
            initLocalSeat();
            // 初次进入界面
            showFirstView();
            initAreaAndSeatDataByNet();
            showShopOutOfDate();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters the connectivity receiver and stops the MQTT service started in init(), so
     * neither outlives this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getFireWaiterApplication().removeActivity(this);
        if (myNetReceiver != null) {
            unregisterReceiver(myNetReceiver);
        }

        if (mqttReceiveService != null) {
            stopService(mqttReceiveService);
            Log.i("MQTT", "stopMqttService");
        }
    }

    public void setConnect(boolean isConnect) {
        if (isConnect) {

            ipConnectImg.setVisibility(View.GONE);
        } else {
            ipConnectImg.setVisibility(View.GONE);
        }

    }

    /**
     * 清理过期任务
     */
    private void doRefreshExpiredLimitTimeData() {
        TimerTaskUtils.runScheduleTask(new TimerTask() {
            @Override
            public void run() {
                clearExpireTimeCloudTask();
            }
        }, 60000L);
    }

    /**
     * 刷新未处理的消息数量
     *
     * @param num
     */
    public void refreshMssageNum(int num) {
        if (num <= 0) {
            messageNumTxt.setVisibility(View.INVISIBLE);
        } else {
            messageNumTxt.setVisibility(View.VISIBLE);
            if (num > 99) {
                messageNumTxt.setText("99");
            } else {
                messageNumTxt.setText(String.valueOf(num));
            }
        }

    }

    /**
     * On a worker thread, deletes the current order only when its status is common and it has no
     * normal instances waiting to be sent or in process. The seat view is refreshed only if the
     * delete succeeds. Failures go to the exception handler.
     */
    public void clearTempOrder() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                Order order = getCurrentOrder();
                if (order != null && Order.STATUS_COMMON.equals(order.getStatus())) {
                    // 检测有无点菜
                    List<Instance> instances = instanceService.getInstances(order.getId(), Instance.KIND_NORMAL, Instance.STATUS_WAIT_SEND, Instance.STATUS_IN_PROCESS);
                    if (instances == null || instances.isEmpty()) {
                        // 删除空单
                        List<String> orderIds = new ArrayList<String>();
                        orderIds.add(order.getId());
                        boolean result = orderService.deleteOrderById(orderIds);
                        if (result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SeatView seatView = getFireWaiterApplication().getUiProvider().getUI(SeatView.class);
                                    if (seatView != null) {
                                        seatView.refreshView();
                                    }
                                }
                            });
                        }

                    }
                }
            }
        }, exceptionHandler);
    }

    /**
     * 清理所有标识的开单任务
     */
    private void clearCloudTaskImg() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                cloudTaskService.clearCloudTaskIng();
            }
        }, exceptionHandler);
    }

    /**
     * These getters return the live maps, not copies, and return null when no entity id was
     * present at startup.
     */
    public Map<String, FireCloudTask> getOrderCloudTaskMap() {
        return orderCloudTaskMap;
    }

    public Map<String, FireCloudTask> getInstanceCloudTaskMap() {
        return instanceCloudTaskMap;
    }

    public Map<String, String> getInstanceMap() {
        return instanceMap;
    }

    public Map<String, FireCloudTask> getFireCloudTaskMap() {
        return fireCloudTaskMap;
    }

    /**
     * 刷新任务状态
     */
    public void refreshCloudTaskMap(FireCloudTask cloudTask) {
        if (cloudTask == null || cloudTask == null) {
            return;
        }
        Short cloudTaskStatus = cloudTask.getStatus();
        if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {

            if (orderCloudTaskMap != null) {
                orderCloudTaskMap.put(cloudTask.getOrderId(), cloudTask);
            }
            if (fireCloudTaskMap != null) {
                fireCloudTaskMap.put(cloudTask.getId(), cloudTask);
            }

        } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {

            if (orderCloudTaskMap != null) {
                orderCloudTaskMap.put(cloudTask.getOrderId(), cloudTask);
            }
            if (fireCloudTaskMap != null) {
                fireCloudTaskMap.put(cloudTask.getId(), cloudTask);
            }
        } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {

            if (orderCloudTaskMap != null && orderCloudTaskMap.containsKey(cloudTask.getOrderId())) {
                orderCloudTaskMap.remove(cloudTask.getOrderId());
            }
            if (fireCloudTaskMap != null && fireCloudTaskMap.containsKey(cloudTask.getId())) {
                fireCloudTaskMap.remove(cloudTask.getId());
            }
        } else {

            if (orderCloudTaskMap != null && orderCloudTaskMap.containsKey(cloudTask.getOrderId())) {
                orderCloudTaskMap.remove(cloudTask.getOrderId());
            }
            if (fireCloudTaskMap != null && fireCloudTaskMap.containsKey(cloudTask.getId())) {
                fireCloudTaskMap.remove(cloudTask.getId());
            }
        }

    }

    /**
     * 刷新菜品状态
     *
     * @param cloudTask
     * @param instanceId
     */
    public void refreshInstanceCloudTaskMap(FireCloudTask cloudTask, String instanceId) {
        if (cloudTask == null) {
            return;
        }
        if (StringUtils.isBlank(instanceId)) {
            return;
        }
        Short cloudTaskStatus = cloudTask.getStatus();
        if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {

            if (instanceCloudTaskMap != null) {
                instanceCloudTaskMap.put(instanceId, cloudTask);
            }
            if (instanceMap != null) {
                instanceMap.put(cloudTask.getId(), instanceId);
            }

            if (fireCloudTaskMap != null) {
                fireCloudTaskMap.put(cloudTask.getId(), cloudTask);
            }
        } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {

            if (instanceCloudTaskMap != null) {
                instanceCloudTaskMap.put(instanceId, cloudTask);
            }
            if (instanceMap != null) {
                instanceMap.put(cloudTask.getId(), instanceId);
            }
            if (fireCloudTaskMap != null) {
                fireCloudTaskMap.put(cloudTask.getId(), cloudTask);
            }
        } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {

            if (instanceCloudTaskMap != null && instanceCloudTaskMap.containsKey(instanceId)) {
                instanceCloudTaskMap.remove(instanceId);
            }
            if (instanceMap != null && instanceMap.containsKey(cloudTask.getId())) {
                instanceMap.remove(cloudTask.getId());
            }
            if (fireCloudTaskMap != null && fireCloudTaskMap.containsKey(cloudTask.getId())) {
                fireCloudTaskMap.remove(cloudTask.getId());
            }
        } else {

            if (instanceCloudTaskMap != null && instanceCloudTaskMap.containsKey(instanceId)) {
                instanceCloudTaskMap.remove(instanceId);
            }
            if (instanceMap != null && instanceMap.containsKey(cloudTask.getId())) {
                instanceMap.remove(cloudTask.getId());
            }
            if (fireCloudTaskMap != null && fireCloudTaskMap.containsKey(cloudTask.getId())) {
                fireCloudTaskMap.remove(cloudTask.getId());
            }
        }
    }

    /**
     * 清理过期任务
     */
    public void clearExpireTimeCloudTask() {
        if (orderCloudTaskMap != null && !orderCloudTaskMap.isEmpty()) {
            for (final FireCloudTask cloudTask : orderCloudTaskMap.values()) {
                if (cloudTask != null) {
                    long time = System.currentTimeMillis();
                    long createTime = cloudTask.getCreateTime();
                    long diffTime = (time - createTime) / 1000;
                    // The age is truncated to whole seconds, so 120.9 s counts as 120 and is not
                    // yet expired. For example, created at 1000 ms and checked at 125000 ms gives
                    // 124 s and expires.
                    if (diffTime > 120L) {
                        // 开单截取时间2分钟之后更改开单提示标识
                        cloudTask.setStatus(FireCloudTask.STATUS_TIME_OUT);
                        String key = cloudTask.getId();

                        if (StringUtils.isNotBlank(cloudTask.getOrderId()) && orderCloudTaskMap.containsKey(cloudTask.getOrderId())) {
                            orderCloudTaskMap.remove(cloudTask.getOrderId());
                        }
                        if (fireCloudTaskMap != null && StringUtils.isNotBlank(key) && fireCloudTaskMap.containsKey(key)) {
                            fireCloudTaskMap.remove(key);
                        }
                        // 刷新界面数据
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrderBillView orderBillView = getFireWaiterApplication().getUiProvider().getUI(OrderBillView.class);
                                if (orderBillView != null && orderBillView.hasRefreshOrderStatus(cloudTask)) {
                                    // 更改订单状态
                                    orderBillView.refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                }
                            }
                        });
                    }

                }
            }
        }

        if (instanceCloudTaskMap != null && !instanceCloudTaskMap.isEmpty()) {
            for (final FireCloudTask cloudTask : instanceCloudTaskMap.values()) {
                if (cloudTask != null) {
                    long time = System.currentTimeMillis();
                    long createTime = cloudTask.getCreateTime();
                    long diffTime = (time - createTime) / 1000;
                    // A dish task expires only through its entry in the reverse index; a task
                    // without an instanceMap entry stays in instanceCloudTaskMap.
                    if (diffTime > 120L) {
                        // 开单截取时间2分钟之后更改开单提示标识
                        if (instanceMap != null && instanceMap.containsKey(cloudTask.getId())) {
                            final String instanceId = instanceMap.get(cloudTask.getId());
                            instanceMap.remove(cloudTask.getId());
                            instanceCloudTaskMap.remove(instanceId);
                            if (fireCloudTaskMap != null && fireCloudTaskMap.containsKey(cloudTask.getId())) {
                                fireCloudTaskMap.remove(cloudTask.getId());
                            }
                            // 刷新界面数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrderBillView orderBillView = getFireWaiterApplication().getUiProvider().getUI(OrderBillView.class);
                                    if (orderBillView != null && orderBillView.hasRefreshOrderStatus(cloudTask)) {
                                        orderBillView.refreshRemoteInstanceCloud(cloudTask, instanceId);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传任务服务器
     */
    private void doUploadTaskServer() {

        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }

        uploadTimer = TimerTaskUtils.getRunScheduleTask(new TimerTask() {

            @Override
            public void run() {
                try {
                    if (getMyCacheSeatIds() != null && !getMyCacheSeatIds().isEmpty()) {
                        if (getFireWaiterApplication().getUiProvider() != null) {
                            DealCloudTaskView dealCloudTaskView = getFireWaiterApplication().getUiProvider().getUI(DealCloudTaskView.class);
                            if (dealCloudTaskView != null) {
                                dealCloudTaskView.refreshAutoUnprocessedMessage();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 15000L);

    }


    private Timer refreshMsgTimer;

    /**
     * 刷新消息中心
     */
    private void doRefreshNewMsgServer() {

        if (refreshMsgTimer != null) {
            refreshMsgTimer.cancel();
            refreshMsgTimer = null;
        }

        refreshMsgTimer = TimerTaskUtils.getRunScheduleTask(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("refreshMsg", "start refresh" + System.currentTimeMillis());
                        NewMsgView newMsgView = getFireWaiterApplication().getUiProvider().getUI(NewMsgView.class);
                        if (newMsgView != null && !newMsgView.isHidden()) {
                            Log.i("refreshMsg", "refresh newMsgView" + System.currentTimeMillis());
                            newMsgView.initDataView();
                        }
                        Log.i("refreshMsg", "finish refresh" + System.currentTimeMillis());
                    }
                });
            }
        }, 60000L);

    }

    /**
     * Cancels the three timers this activity keeps references to and nulls each field, so a
     * repeated call does nothing.
     */
    private void cancelTimer() {
        try {
            if (refreshMsgTimer != null) {
                refreshMsgTimer.cancel();
                refreshMsgTimer = null;
            }

            if (uploadTimer != null) {
                uploadTimer.cancel();
                uploadTimer = null;
            }

            if (versionTask != null) {
                versionTask.cancel();
                versionTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ring is a seat code used as the key into warnMap. Sound plays only when its entry exists and
     * is true and soundUtil has been set up; a missing entry stays silent.
     */
    public void play(String ring) {
        if (isPlay(ring)) {
            if (soundUtil != null) {
                soundUtil.playMessage();
            }
        }
    }

    private boolean isPlay(String ringSc) {
        if (warnMap != null && warnMap.get(ringSc) != null && warnMap.get(ringSc)) {
            return true;
        }
        return false;
    }

    /**
     * 未处理菜品 快单处理后删除菜品
     */
    public void deleteInstanceByOrderEnd(final String orderId) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                instanceService.deleteInstance(orderId);
            }
        });

    }

    /**
     * True only when the active network is of Wi-Fi type and connected; no active network gives
     * false.
     */
    public boolean isConnectWifi(Context pContext) {
        ConnectivityManager mConnectivity = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        int netType = -1;
        if (info != null) {
            netType = info.getType();
        }
        return netType == ConnectivityManager.TYPE_WIFI ? info.isConnected() : false;
    }

    /**
     * 清除通知栏多余数据
     */
    public void cancelNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    private TimerTask versionTask;

    /**
     * 检测版本
     */
    private void decideversion() {
        Integer UPLOAD_VERSION = 60000;
        versionTask = new TimerTask() {

            @Override
            public void run() {
                String entityId = ShareUtils.getValue(sp, "eId", "");
                SyncFileData syncFileData;
                try {
                    syncFileData = cloudTaskService.downloadFile(entityId);
                } catch (Exception e) {
                    // 异常若抛出会结束 Timer 线程, 以后不再检测
                    e.printStackTrace();
                    return;
                }
                if (null != syncFileData && syncFileData.getCashVersion() != null && syncFileData.getCashVersion().intValue() >= 506) {
                    int cashVersion = syncFileData.getCashVersion();
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        int currentVersion = packageInfo.versionCode;
                        if (currentVersion >= 520 && cashVersion < 520) {
                            ShareUtils.clearValue(sp, "userId");
                            Intent intent = new Intent(MainActivity.this, WeChatLoginActivity.class);
                            intent.putExtra("errorMsg", "收银版本和火服务生版本不匹配，请升级收银或火服务生。");
                            startActivity(intent);
                            finish();
                        } else if (currentVersion < 520 && currentVersion >= 506 && cashVersion >= 520) {
                            ShareUtils.clearValue(sp, "userId");
                            Intent intent = new Intent(MainActivity.this, WeChatLoginActivity.class);
                            intent.putExtra("errorMsg", "收银版本和火服务生版本不匹配，请升级收银或火服务生。");
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }

                }
            }
        };
        TimerTaskUtils.runScheduleTask(versionTask, UPLOAD_VERSION.intValue(), UPLOAD_VERSION.intValue());
    }

    public Short getShowRevokedBox() {
        return showRevokedBox;
    }

    public void setShowRevokedBox(Short showRevokedBox) {
        this.showRevokedBox = showRevokedBox;
    }

    /**
     * Sends at most the first 200 codes; for example, 250 codes are cut to 200 before being
     * serialized as a JSON array.
     */
    public String getUpCodeList() throws JsonProcessingException {
        List<String> seatCodies = getUpSeatCodeList();
        Log.i("seat", "up seat count=" + seatCodies.size());
        if (seatCodies.size() > 200) {
            seatCodies = seatCodies.subList(0, 200);
            Log.i("seat", "up seat count=" + seatCodies.size());
        }
        return platform.getObjectMapper().writeValueAsString(seatCodies);
    }

    /**
     * Flattens every area's seats in map iteration order and keeps duplicate codes.
     */
    public List<String> getUpSeatCodeList() {
        List<String> upCodeList = new ArrayList<>();
        Map<String, List<Seat>> areaMap = getAreaMap();
        if (areaMap != null && !areaMap.isEmpty()) {
            List<Seat> seats = new ArrayList<>();
            Set<String> areaIds = areaMap.keySet();
            for (String areaId : areaIds) {
                seats.addAll(areaMap.get(areaId));
            }

            for (Seat seat : seats) {
                upCodeList.add(seat.getCode());
            }
        }
        return upCodeList;
    }

    /**
     * 店铺过期提示框
     *
     * @param messsage
     */
    private void showShopOutOfDateBox(String messsage) {
        if (shopOutOfDateDialog == null) {
            CaptrueDialog.Builder builder = new CaptrueDialog.Builder(this);
            builder.setMessage(messsage).setNegativeButton("登出", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            builder.setPositiveButton("切换店铺", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    goToShopView(gotoShopPage);
                }
            });
            shopOutOfDateDialog = builder.create();
        }
        shopOutOfDateDialog.setCancelable(false);
        shopOutOfDateDialog.show();
    }

    public boolean isShopOutOfDate() {
        return isShopOutOfDate;
    }

    public void setShopOutOfDate(boolean isShopOutOfDate) {
        this.isShopOutOfDate = isShopOutOfDate;
    }

    /**
     * 初始化config_info
     */
    private void initConfigInfo() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigInfo configInfo = cloudConfigService.getConfigInfo();
                    if (configInfo != null) {
                        platform.setHit(configInfo.isHitRule());
                        Log.i("hit_info", platform.isHit() + "");
                    }
                } catch (Exception e) {
                    Log.i("hit_info", e.getMessage());
                }
            }
        });
    }
}
