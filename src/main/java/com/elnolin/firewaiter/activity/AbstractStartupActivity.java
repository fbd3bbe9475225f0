/*
 * Startup base activity that checks the network and the stored ids, asks the cloud task service
 * for sync file data and compares versions. It then either starts the system directly or resets
 * the local database and syncs from the file URL. Sync progress arrives through the ISyncUI
 * methods setMax and setCount, which drive the progress bar and the count and percent labels.
 * setViews must run before any progress callback, and initDBAndAppInfo creates the wake lock that
 * onDestroy releases. Failures go to updateFaile or updateFailToMain, and getErrorMsg turns
 * exceptions into display text.
 */
package com.elnolin.firewaiter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.NetworkOnMainThreadException;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsalor.ap.storage.ICacheClear;
import com.ralsalor.ap.storage.ITransaction;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ISyncService;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.sync.ISyncUI;
import com.elnolin.firewaiter.sync.LocalSyncClient;
import com.elnolin.firewaiter.sync.SyncCallback;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 系统启动初始化及数据同步等操作activity
 */
public abstract class AbstractStartupActivity extends Activity implements ISyncUI{

    /**
     * Not assigned in this class; initServer and updateSystem read its ids, bean factory, database
     * provider, object mapper and app lock, so it must be set before they run.
     */
    protected Platform platform;

    protected ISyncService syncService;

    protected SharedPreferences sp;

    /**
     * Not assigned here; the inner catch in initServer passes version-check and sync failures to
     * it, so it must be set before that path runs.
     */
    protected IExceptionHandler exceptionHandler;

    private View loadingView;

    private View syncView;

    private TextView syncTotalCount;

    private TextView syncRate;

    private TextView syncCount;

    private TextView messageView;

    private ProgressBar progressBar;

    /**
     * Denominator for the percentage in setCount, set by setMax.
     */
    private int totalCount;
    //系统电源管理对象WakeLock示例对象
    private PowerManager pm = null;
    /**
     * Created and acquired by initDBAndAppInfo and released in onDestroy; null until
     * initDBAndAppInfo runs.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Must run before setMax or setCount, which write to these views directly; updateSystem also
     * hands messageView, loadingView and syncView to SyncCallback.
     */
    protected void setViews(View syncView, View loadingView, TextView syncTotalCount, TextView syncRate
            , TextView syncCount, TextView messageView, ProgressBar progressBar) {
        this.syncView = syncView;
        this.loadingView = loadingView;
        this.syncTotalCount = syncTotalCount;
        this.syncRate = syncRate;
        this.syncCount = syncCount;
        this.messageView = messageView;
        this.progressBar = progressBar;
    }

    protected void initDBAndAppInfo() {
        sp = ShareUtils.getSP(this);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running even if the screen turns off, so startup and
        // sync work continues.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "2dfire client Lock");
        // Not reference counted, so the single release in onDestroy frees it however many times it
        // was acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    protected abstract String getAppDBFileRoot();

    protected abstract String getAppDataFileRoot();

    @Override
    public abstract void initSystem();

    public abstract void initUniqueKey();

    protected abstract String getDBTargetName();

    /**
     * Needs a non-null platform. It loads sp itself, as initDBAndAppInfo runs at the same time on
     * another thread. Any exception outside the inner try ends in updateFaile, with text from
     * getErrorMsg.
     */
    protected void initServer() {
        sp = ShareUtils.getSP(this);
        initUniqueKey();
        try {
            // Without an active network nothing is downloaded, and the network message goes to
            // updateFaile.
            if (MobileUtils.isNetworkActive(this)) {//先判断网络是否可用,
                String entityId = ShareUtils.getValue(sp, "eId", "");
                String userId = ShareUtils.getValue(sp, "userId");
                // The platform gets the stored ids even when they are blank; the download only
                // happens when both are non-blank, otherwise updateFaile receives null.
                platform.setEntityId(entityId);
                platform.setOpUserId(userId);
                ICloudTaskService cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
                if (StringUtils.isNotBlank(entityId) && StringUtils.isNotBlank(userId)) {
                    SyncFileData syncFileData = cloudTaskService.downloadFile(entityId);
                    // A null result, a blank file URL, or a missing or too low cash version all
                    // end in the same no-data message via updateFailToMain.
                    if (syncFileData != null ) {
                        String dataVersion = ShareUtils.getValue(sp, "dataVersion", "");
                        String dataCount = ShareUtils.getValue(sp, "mDataCounts", "");
                        if (StringUtils.isNotBlank(syncFileData.getFileUrl())) {
                            // Example: a cash version of 505 fails this test and reaches the
                            // no-data message; 506 or more is saved to preferences as a string.
                            if (syncFileData.getCashVersion() != null && syncFileData.getCashVersion().intValue() >= 506) {
                                int CashVersion = syncFileData.getCashVersion();
                                ShareUtils.updateValue(sp, "cashVersion", Integer.toString(CashVersion));
                                if(CashVersion >= 506) {
                                    try {
                                        PackageInfo pi = null;
                                        pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                                        int currentVersion = pi.versionCode;
                                        // These checks compare this app's versionCode with the
                                        // cash version. App 530 with cash 510 fails the first
                                        // check, app 510 with cash 525 the second, and app 545
                                        // with cash 530 the third; each reports a mismatch instead
                                        // of syncing.
                                        if (currentVersion >= 520 && CashVersion < 520) {
                                            String mesRes = "收银版本和火服务生版本不匹配，请升级收银或火服务生。";
                                            updateFailToMain(mesRes);
                                        }else if(currentVersion < 520 && currentVersion >= 506 && CashVersion >= 520){
                                            String mesRes = "收银版本和火服务生版本不匹配，请升级收银或火服务生。";
                                            updateFailToMain(mesRes);
                                        }else if(currentVersion >= 540 && CashVersion < 540){
                                            String mesRes = "收银版本和火服务生版本不匹配，请升级收银或火服务生。";
                                            updateFailToMain(mesRes);
                                        }else {
                                            // Local data counts as current only when both stored
                                            // values are non-blank and equal the downloaded count
                                            // and version; then initSystem runs with no download.
                                            if (StringUtils.isNotBlank(dataCount) && StringUtils.isNotBlank(dataVersion) && dataCount.equals(syncFileData.getDataCount()) && dataVersion.equals(syncFileData.getDataVersion())) {
                                                initSystem();
                                            } else {
                                                // The new version and count are stored before
                                                // updateSystem, so the next start compares against
                                                // them.
                                                ShareUtils.updateValue(sp, "dataVersion", syncFileData.getDataVersion());
                                                ShareUtils.updateValue(sp, "mDataCounts", syncFileData.getDataCount());
                                                updateSystem(syncFileData.getFileUrl());
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Exceptions here, including any from initSystem or
                                        // updateSystem, go to exceptionHandler rather than to
                                        // updateFaile.
                                        exceptionHandler.handlerException(e);
                                    }
                                }else{
                                    String mesRes = "没有可以同步的数据，请检查收银版本是否为最新，并尝试手动在收银的”更多“中上传设置数据。";
                                    updateFailToMain(mesRes);
                                }
                            } else {
                                String mesRes = "没有可以同步的数据，请检查收银版本是否为最新，并尝试手动在收银的”更多“中上传设置数据。";
                                updateFailToMain(mesRes);
                            }
                        } else {
                            String mesRes = "没有可以同步的数据，请检查收银版本是否为最新，并尝试手动在收银的”更多“中上传设置数据。";
                            updateFailToMain(mesRes);
                        }
                    } else {
                        String mesRes = "没有可以同步的数据，请检查收银版本是否为最新，并尝试手动在收银的”更多“中上传设置数据。";
                        updateFailToMain(mesRes);
                    }
                } else {
                    updateFaile(null);
                }
            } else {
                String messRes = "网络异常，请检查手机是否已连接上网络。";
                updateFaile(messRes);
            }
        } catch (Exception e) {
            updateFaile(getErrorMsg(e));
        }

    }

    protected abstract void showInfo(String title, String msg);

    protected abstract void updateFaile(String msg);

    protected abstract void updateFailToMain(String msg);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initDBAndAppInfo having created the lock.
        wakeLock.release();
    }

    protected void updateSystem(String url) {
        // Resets the local database and clears the cached User entries and the base service cache
        // before syncing, so no cached value from the old data outlives the new sync.
        platform.getDatabaseProvider().resetDB(false,sp, platform);
        ICacheClear cacheClear = platform.getBeanFactory().getBean(ICacheClear.class);
        if (cacheClear != null) {
            cacheClear.clear(User.class);
        }
        IBaseService baseService = platform.getBeanFactory().getBean(IBaseService.class);
        baseService.clearCache();
        ITransaction transaction = platform.getBeanFactory().getBean(ITransaction.class);
        // The client gets fresh shared preferences, the platform's object mapper and app lock, and
        // the base service and transaction beans; SyncCallback gets the message, loading and sync
        // views plus this activity as the progress UI.
        LocalSyncClient syncClient=new LocalSyncClient(
                getApplication(),
                platform,
                ShareUtils.getSP(this),
                platform.getObjectMapper(),
                baseService,
                transaction,
                platform.getAppLock());
        syncClient.syncOnce(url,new SyncCallback(this,messageView,loadingView,syncView,this));

        // Recording the update time is best effort: any Throwable is logged under the CashDesk tag
        // and never propagates.
        try{
            updateTime();
        }catch (Throwable e){
            android.util.Log.e("CashDesk",e.getMessage());
        }
    }

    private void updateTime() {
        // The timestamp is formatted with DateUtils.DATETIME_FORMAT2 and stored under
        // LAST_UPDATE_TIME.
        String lastUploadTime = DateUtils.DATETIME_FORMAT2.format(new Date());
        ShareUtils.updateValue(sp, "LAST_UPDATE_TIME", lastUploadTime);

    }

    /**
     * Resets the bar, count and rate labels for a new total and keeps the total for setCount.
     */
    @Override
    public void setMax(final int max) {
        progressBar.setMax(max);
        progressBar.setProgress(0);
        totalCount = max;
        syncTotalCount.setText(String.valueOf(max));
        syncCount.setText("0");
        syncRate.setText("0%");
    }

    @Override
    public void setCount(final int count) {
        progressBar.setProgress(count);
        syncCount.setText(String.valueOf(count));
        // setMax must have set a nonzero total first, because the rate divides by it; integer
        // division truncates, so 7 of 30 gives 700 / 30 = 23%.
        syncRate.setText(new StringBuilder(String.valueOf(count * 100 / totalCount)).append("%").toString());
    }

    protected String getSourceDB() {
        // Returns a fixed path; neither abstract root method is consulted.
        return "/data/Eatery.db";
    }

    public WifiInfo getLocalWifi() {
        // Returns the current Wi-Fi connection info from the system WifiManager.
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo();
    }


    /**
     * 统一处理异常，获取 异常信息
     */
    public String getErrorMsg(Throwable ex) {
        // Business exceptions keep their own message, known system exceptions map to fixed texts,
        // and anything else falls back to its own message, which may be null.
        String msg;
        if (ex instanceof BizException || ex instanceof BizValidateException) {
            msg = ex.getMessage();
        } else if (ex instanceof NullPointerException) {
            msg = "程序出错，空指针错误！请与开发商联系！";
        } else if (ex instanceof JsonParseException) {
            msg = "程序出错，Json字符串解析出错！请与开发商联系！";
        } else if (ex instanceof IOException && !(ex instanceof JsonMappingException) && !(ex instanceof ConnectException)) {
            // In Jackson, JsonParseException and JsonMappingException are IOException subtypes, so
            // JsonParseException is matched earlier, and the two exclusions here let
            // JsonMappingException and ConnectException reach their own branches below.
            msg = "程序出错，IO错误！请与开发商联系！";
        } else if (ex instanceof IllegalArgumentException) {
            msg = "程序出错，错误的请求参数！请与开发商联系！";
        } else if (ex instanceof ArithmeticException) {
            msg = "程序出错，数值计算出错！请与开发商联系！";
        } else if (ex instanceof JsonMappingException) {
            msg = "程序出错，Json语法错误！请与开发商联系！";
        } else if (ex instanceof NetworkOnMainThreadException) {
            msg = "程序出错，网络请求放在主线程中运行！";
        } else if (ex instanceof ConnectException) {
            msg = "网络异常，请检测网络是否正常！";
        } else if (ex instanceof IllegalStateException) {
            msg = "程序出错，程序状态异常！请与开发商联系！";
        } else {
            msg = ex.getMessage();
        }
        return msg;
    }
}
