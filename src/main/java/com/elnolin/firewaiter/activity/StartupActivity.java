/*
 * Startup screen that shows sync progress widgets and prepares the application before the main
 * screen opens. On its first onStart it links the application, platform, bean factory and message
 * boxes on the UI thread. It starts database and app-info setup, server setup and the
 * system_data.txt write on background threads. When initSystem runs, it loads the advanced beans,
 * clears history, copies configuration into the platform and opens MainActivity. If that fails, it
 * opens WeChatLoginActivity instead.
 */
package com.elnolin.firewaiter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.system.bo.SystemData;
import com.elnolin.embed.context.MobileBeanFactory;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.service.dao.IClearDAO;
import com.elnolin.embed.service.dao.impl.ClearDAOImpl;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.IOUtils;
import com.elnolin.embed.util.ServerConfig;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.MainBoxRegister;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.FireWaiterMessageDisplay;
import com.elnolin.firewaiter.common.ToastBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.apache.commons.lang3.StringUtils;

public class StartupActivity extends AbstractStartupActivity {

    private FireWaiterApplication application;

    /**
     * Passed to MainBoxRegister together with globalContainerView when the register is built in
     * initInfoBoxRegister.
     */
    private LayoutInflater mInflater;

    private FrameLayout globalContainerView;

    private TextView messageView;

    private View syncView;

    private View loadingView;

    private TextView syncRate;

    private TextView syncCount;

    private TextView syncTotalCount;

    private ProgressBar progressBar;

    /**
     * Assigned in initData from the platform's bean factory, so initSystem and initSystemData
     * depend on initData having run first.
     */
    private MobileBeanFactory mobileBeanFactory;

    /**
     * Guards initData so it runs once per activity instance, even though onStart fires every time
     * the activity becomes visible.
     */
    private boolean dataInitialized;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Added to the application's activity tracking here and removed in onDestroy, matching
        // this screen's lifetime.
        getFireWaiterApplication().addActivity(this);
        mInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_startup);
        syncView = this.findViewById(R.id.syncLayout);
        globalContainerView = (FrameLayout) this.findViewById(R.id.global_container_view);
        loadingView = this.findViewById(R.id.loadingLayout);
        messageView = (TextView) this.findViewById(R.id.message);
        progressBar = (ProgressBar) this.findViewById(R.id.syncProgressBar);
        syncCount = (TextView) this.findViewById(R.id.syncCount);
        syncTotalCount = (TextView) this.findViewById(R.id.syncTotal);
        syncRate = (TextView) this.findViewById(R.id.syncRate);
    }

    @Override
    protected void onStart() {
        if (!dataInitialized) {
            dataInitialized = true;
            initData();
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        getFireWaiterApplication().removeActivity(this);
        super.onDestroy();
    }

    private void initData() {
        // 1、初始化基础信息，应用设置
        initApplication();
        // Hands the sync widgets to the base class before any of the background threads below are
        // started.
        setViews(syncView, loadingView, syncTotalCount, syncRate, syncCount, messageView,
                progressBar);
        // 在后台线程中初始化DB和应用信息
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs at the same time as the rest of initData, and any exception is only
                    // printed, so the UI-thread setup carries on regardless.
                    initDBAndAppInfo();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Order matters: initMessageDisplay reads the toast and alert boxes from the
        // MainBoxRegister created here.
        initInfoBoxRegister();
        initMessageDisplay();
        mobileBeanFactory = (MobileBeanFactory) platform.getBeanFactory();
        // Only the simple beans are created at this point; initSystem adds the advanced beans
        // later on a background thread.
        mobileBeanFactory.initSimple();
        platform.registBeanFactory(mobileBeanFactory);
        // Unlike the database thread above, exceptions from initServer go to the application's
        // exception handler.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                initServer();
            }
        }, application.getExceptionHandler());

        initSystemDataTxt();
    }

    private void initApplication() {
        application = this.getFireWaiterApplication();
        // platform and exceptionHandler are inherited fields, and later steps such as the bean
        // factory lookup in initData need platform set here.
        platform = application.getPlatform();
        platform.setCurrentActivity(StartupActivity.this);
        exceptionHandler = application.getExceptionHandler();
    }

    private void initInfoBoxRegister() {
        MainBoxRegister mainBoxRegister = new MainBoxRegister(this.getFireWaiterApplication(), this,
                mInflater, globalContainerView);
        application.setMainBoxRegister(mainBoxRegister);
    }

    public FireWaiterApplication getFireWaiterApplication() {
        return (FireWaiterApplication) this.getApplication();
    }

    private void initMessageDisplay() {
        ToastBox toastBox = application.getMainBoxRegister().getToastBox();
        AlertBox alertBox = application.getMainBoxRegister().getAlertBox();
        FireWaiterMessageDisplay messageDisplay = application.getFireWaiterMessageDisplay();
        messageDisplay.setToastBox(toastBox);
        messageDisplay.setAlertBox(alertBox);
        // The same display instance, now wired to both boxes, is stored back on the application.
        application.setOrderPoMessageDisplay(messageDisplay);
    }

    @Override
    protected void showInfo(String title, String sub) {
        // The title argument is ignored; only the sub text is shown as a toast.
        ToastBox toastBox = application.getMainBoxRegister().getToastBox();
        toastBox.show(sub);
    }

    /**
     * 初始化高级Bean、清除历史数据、加载配置信息后进入MainActivity
     */
    @Override
    public void initSystem() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // initAdvanceBeans must come before initSystemData, which looks up
                    // IConfigService from this factory.
                    mobileBeanFactory.initAdvanceBeans();
                    // 清除历史数据
                    clearDataBase();
                    initSystemData();
                    getFireWaiterApplication().setEntityId(platform.getEntityId());

                    // startActivity and finish run on the UI thread, and finishing drops this
                    // screen from the back stack.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(StartupActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } catch (final Exception e) {
                    // Any failure lands here, such as a BizException from clearDataBase or a
                    // NumberFormatException from the limit-time values, and it then leaves for the
                    // login screen with a null message.
                    exceptionHandler.handlerException(e);
                    updateFaile(null);
                }
            }
        });
    }

    /**
     * 获取在线支付是否开启等的配置信息
     */
    private void initSystemData() {
        IConfigService configService = mobileBeanFactory.getBean(IConfigService.class);
        // 在线支付是否开启总设置
        boolean isUseCode = configService.getConfigBoolean("ONLINEPAY_ENABLE", false);
        platform.setIsUseCode(isUseCode);

        boolean isAutoPrintOrder = configService.getConfigBoolean("IS_PRINT_ORDER", false);
        platform.setIsAutoPrintOrder(isAutoPrintOrder);

        boolean isLimitTime = configService.getConfigBoolean("IS_LIMIT_TIME");
        platform.setLimitTime(isLimitTime);
        // A missing code yields "0" and sets 0, while a stored "30" sets 30; a non-numeric value
        // throws and ends initSystem in its catch.
        String limitTimeEnd = configService.getConfigByCode("LIMIT_TIME_END", "0");
        if (StringUtils.isNotBlank(limitTimeEnd)) {
            platform.setLimitTimeEnd(Integer.parseInt(limitTimeEnd));
        }
        String limitTimeWarn = configService.getConfigByCode("LIME_TIME_WARN", "0");
        if (StringUtils.isNotBlank(limitTimeWarn)) {
            platform.setLimitTimeWarn(Integer.parseInt(limitTimeWarn));
        }

        boolean isFeePlan = configService.getConfigBoolean("IS_SET_MINCONSUMEMODE", false);
        platform.setFeePlan(isFeePlan);

        // 正式环境
        platform.setZmRoot(ServerConfig.get("server.zm"));
        platform.setApiRoot(ServerConfig.get("server.api"));
        platform.setuApiRoot(ServerConfig.get("server.api"));
    }

    @Override
    protected String getDBTargetName() {
        return "main_FireWaiter.db";
    }

    @Override
    protected String getAppDataFileRoot() {
        return "zm_firewaiter";
    }

    private void clearDataBase() {
        IClearDAO clearDAO = new ClearDAOImpl(platform);
        try {
            // Any Throwable, including Errors, is wrapped in a BizException so that initSystem's
            // catch handles it like other failures.
            clearDAO.clearHistory();
        } catch (Throwable t) {
            t.printStackTrace();
            throw new BizException("清空数据出错", t);
        }
    }

    @Override
    protected String getAppDBFileRoot() {
        return "zm_firewaiter";
    }

    @Override
    protected void updateFaile(String errorMsg) {
        // errorMsg can be null, as initSystem passes, and it reaches the login screen under the
        // errorMsg extra.
        Intent intent = new Intent(StartupActivity.this, WeChatLoginActivity.class);
        intent.putExtra("errorMsg", errorMsg);
        startActivity(intent);
        finish();
    }

    @Override
    protected void updateFailToMain(String msg) {
        // Unlike updateFaile, this continues to the main screen, carrying msg under the info
        // extra.
        Intent intent = new Intent(StartupActivity.this, MainActivity.class);
        intent.putExtra("info", msg);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调用 onResume 以统计时长
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //调用 onPause 以统计时长
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initUniqueKey() {
        // A stored key is reused, and only a blank one is derived and saved, so the key stays the
        // same across launches.
        String key = ShareUtils.getValue(sp, "key");
        if (StringUtils.isBlank(key)) {
            // Without Wi-Fi info the key stays blank, and that blank value is still passed to both
            // platform and application below.
            WifiInfo wifiInfo = getLocalWifi();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();
                // A blank MAC or the fixed 02:00:00:00:00:00 value is replaced by a generated id,
                // so devices reporting that value don't all share one key.
                if (StringUtils.isBlank(mac) || "02:00:00:00:00:00".equals(mac)) {
                    mac = (String) Platform.getIdGenerator().generate();
                }
                ShareUtils.updateValue(sp, "key", mac);
                key = mac;
            }
        }
        platform.setKey(key);
        application.setMac(key);
    }

    @Override
    public void onError(String errorMsg) {
        // Both stored sync values are removed before leaving, so they are gone when startup runs
        // again.
        ShareUtils.clearValue(sp, "dataVersion");
        ShareUtils.clearValue(sp, "mDataCounts");
        updateFaile(errorMsg);
    }

    /**
     * 在数据库目录下生成system_data.txt文件
     */
    private void initSystemDataTxt() {

        ThreadUtils.run(new Runnable() {
            public void run() {
                PrintWriter pw = null;
                try {
                    Log.i("system_data", "开始创建system_data.txt");
                    // The database directory is created first if missing, because the file cannot
                    // be created without it.
                    File dbFile = platform.getDatabaseRoot();
                    if (!dbFile.exists()) {
                        dbFile.mkdirs();
                    }

                    File systemFile = new File(dbFile, "system_data.txt");
                    if (!systemFile.exists()) {
                        systemFile.createNewFile();
                    }

                    //再向文件中写入内容
                    pw = new PrintWriter(new FileOutputStream(systemFile, false), true);
                    if (pw != null) {
                        String os_version = String.valueOf(Build.VERSION.SDK_INT);
                        String cash_version = platform.getVersionName();
                        String systemId = platform.getCallDeviceId();

                        // Any failure in the device lookups below goes to the catch and is only
                        // logged, so startup does not depend on this file.
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                        String deviceId = tm.getDeviceId();

                        SystemData systemData = new SystemData(platform.getEntityId(), os_version, cash_version, systemId, deviceId);

                        // The SystemData record is serialized to JSON by the platform's
                        // ObjectMapper before it is written.
                        String content = platform.getObjectMapper().writeValueAsString(systemData);
                        pw.write(content);

                        pw.flush();

                        IOUtils.close(pw);
                    }
                } catch (Exception e) {
                    Log.i("system_data", "system_data.txt文件创建失败");
                } finally {
                    // Closes the writer when an exception skipped the close above; closing a
                    // PrintWriter a second time has no effect.
                    if (pw != null) {
                        pw.close();
                    }
                }
            }
        });
    }


}
