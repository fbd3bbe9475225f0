/*
 * Runs the startup screen's work: it prepares the platform, checks the stored server settings and
 * the network, then runs a one-off data sync and shows its progress. A subclass supplies the
 * platform, the views through setViews, and the prompt and settings screens. initServer reads the
 * server address that loadServerInfo stores on the platform, so a successful loadServerInfo must
 * come first. syncOfflineDatas builds a LocalSyncClient on a worker thread, which reports back
 * through SyncCallback and the ISyncUI methods setMax and setCount. The partial wake lock taken at
 * init is held until onDestroy, and results from child screens can restart the sync, end the
 * process or close the screen.
 */
package com.elnolin.embed.service.client.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.ITransaction;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.remote.R;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ISyncService;
import com.elnolin.embed.service.client.NetWorkUtils;
import com.elnolin.embed.service.client.ServerUtils;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.sync.SyncResult;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.embed.util.ValidateUtil;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractStartupActivity extends Activity implements ISyncUI {

    /**
     * Maximum set by setMax, which setCount divides by to get the percentage it shows.
     */
    private int totalCount;

    private View loadingView;

    private View syncView;

    private TextView messageView;

    private TextView syncCount;

    private TextView syncTotalCount;

    private TextView syncRate;

    private ProgressBar progressBar;

    /**
     * Shared platform state that this class never assigns, so a subclass must set it before
     * initDBAndAppInfo or loadServerInfo runs.
     */
    protected Platform platform;

    protected SharedPreferences sp;

    /**
     * Filled inside syncOfflineDatas and read by updateEntityId, so updateSystem relies on an
     * earlier syncOfflineDatas having set it.
     */
    protected ISyncService syncService;

    protected IExceptionHandler exceptionHandler;

    public AbstractStartupActivity() {

    }

    private IDatabaseProvider databaseProvider;

    /**
     * Must run before any sync starts, because setMax, setCount and the SyncCallback built in
     * syncOfflineDatas and updateSystem all use these views.
     */
    protected void setViews(View syncView, View loadingView, TextView syncTotalCount,
            TextView syncRate, TextView syncCount, TextView messageView, ProgressBar progressBar) {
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

        try {
            // Copies the installed app's version code and name onto the platform; if the package
            // lookup fails, the trace is printed and the version stays unset.
            PackageInfo packageInfo =
                    getApplication().getPackageManager().getPackageInfo(
                            getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            platform.setVersionCode(versionCode);
            platform.setVersionName(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running while the screen may be off, with no
        // timeout, until onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Sample client Lock");
        // The lock is not reference counted, so the single release in onDestroy frees it even if
        // acquire ran more than once.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    private PowerManager pm = null;

    private PowerManager.WakeLock wakeLock = null;

    /**
     * Returns true only when the server IP is valid and the sync password is not blank. On that
     * path it copies the server address, the cached data version and count, and the password onto
     * the platform, then sets the device key. On the other paths it opens settings with the
     * matching ISettingType code and returns false.
     */
    protected boolean loadServerInfo() {
        boolean complete = false;
        String serverIp =
                ShareUtils.getValue(ShareUtils.getSP(AbstractStartupActivity.this), "cashServerIp");
        String port =
                ShareUtils.getValue(ShareUtils.getSP(AbstractStartupActivity.this),
                        "cashServerPort");
        String syncPassword = ShareUtils.getValue(sp, "syncPassword", "8888");

        if (!ValidateUtil.isValidIP(serverIp)) {
            // server ip not config
            ShareUtils.clearValue(this.sp, "systemDataVersion");
            ShareUtils.clearValue(this.sp, "dataCount");
            goToSetting(ISettingType.TYPE_SERVER_IP_INVALID);
        } else if (StringUtils.isBlank(syncPassword)) {
            // sync password not config

            goToSetting(ISettingType.TYPE_SYNC_PASSWORD_ERROR);
        } else {
            platform.setServerIp(serverIp);
            platform.setServerPort(port);

            String serverRoot = ServerUtils.getLocalServerRoot(serverIp, port);
            platform.setServerRoot(serverRoot);

            String systemDataVersion = ShareUtils.getValue(sp, "systemDataVersion");
            String dataCount = ShareUtils.getValue(sp, "dataCount");
            if (StringUtils.isNotBlank(dataCount)) {
                // A blank count leaves the platform value as it was, while a stored value that is
                // not a number makes parseInt throw NumberFormatException out of this method.
                platform.setDataCount(Integer.parseInt(dataCount));
            }
            platform.setSystemDataVersion(systemDataVersion);
            platform.setSyncPassword(syncPassword);

            // Runs only on the success path, after the platform has the rest of its server
            // settings.
            initUniqueKey();

            complete = true;
        }

        return complete;
    }

    /**
     * Syncs only when the device has an active network and the configured server can be reached;
     * otherwise it shows the matching IPromptType prompt.
     */
    protected void initServer() {
        // check network
        if (MobileUtils.isNetworkActive(this)) {

            if (NetWorkUtils.isConnected(platform.getServerIp(), platform.getServerPort(),
                    getApplication())) {
                syncOfflineDatas();
            } else {
                goToPrompt(IPromptType.TYPE_NETWORK_INVALID);
            }
        } else {
            goToPrompt(IPromptType.TYPE_NETWORK_NOT_ACTIVE);
        }
        // Runs on every path, whether the sync started or a prompt was shown.
        initCardServiceRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the acquire in initDBAndAppInfo, which must have run before the activity is
        // destroyed.
        wakeLock.release();
    }

    protected void syncOfflineDatas() {

        // The bean lookups, the sync and the entity id update run off the UI thread, and progress
        // reaches the screen through the SyncCallback.
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                IBaseService baseService =
                        platform.getBeanFactory().getBean(IBaseService.class);
                ITransaction transaction =
                        platform.getBeanFactory().getBean(ITransaction.class);
                // Stored on the field so that updateEntityId, and later updateSystem, can use it.
                syncService =
                        platform.getBeanFactory().getBean(ISyncService.class);
                databaseProvider =
                        platform.getBeanFactory().getBean(IDatabaseProvider.class);
                LocalSyncClient syncClient =
                        new LocalSyncClient(getApplication(), platform, ShareUtils.getSP(AbstractStartupActivity.this),
                                platform.getObjectMapper(), baseService, transaction, platform.getAppLock());
                syncClient.syncOnce(new SyncCallback(AbstractStartupActivity.this,
                        messageView,
                        loadingView, syncView, AbstractStartupActivity.this));
                // Runs after syncOnce returns; a failure here is only logged and does not undo the
                // sync.
                try {
                    updateEntityId();
                } catch (Throwable t) {
                    String error =
                            getApplication().getString(R.string.remote_update_idfailure);
                    Log.e("CashDesk", t.getMessage());
                }

            }
        });

    }

    /**
     * Runs the same sync as syncOfflineDatas, but seeded with an existing SyncResult and run on
     * the caller's thread, followed by the entity id refresh.
     */
    protected void updateSystem(SyncResult syncResult) {
        IBaseService baseService =
                platform.getBeanFactory().getBean(IBaseService.class);
        ITransaction transaction =
                platform.getBeanFactory().getBean(ITransaction.class);
        LocalSyncClient syncClient =
                new LocalSyncClient(getApplication(), platform, ShareUtils.getSP(AbstractStartupActivity.this),
                        platform.getObjectMapper(), baseService, transaction, platform.getAppLock());
        syncClient.syncOnce(syncResult, new SyncCallback(AbstractStartupActivity.this,
                messageView, loadingView, syncView, AbstractStartupActivity.this));
        try {

            updateEntityId();
        } catch (Throwable t) {
            String error = getApplication().getString(R.string.remote_update_idfailure);
            Log.e("CashDesk", t.getMessage());
        }

    }

    /**
     * Fetches the entity id from the sync service and stores it under "eId" in preferences and on
     * the platform. RemoteExceptionHandler converts any failure, which is then thrown to the
     * caller.
     */
    private void updateEntityId() {
        try {
            String eId = syncService.getEntityId();
            ShareUtils.updateValue(sp, "eId", eId);
            platform.setEntityId(eId);
        } catch (Throwable t) {
            throw RemoteExceptionHandler.processException(t, getApplication());
        }
    }

    protected abstract void goToPrompt(int type);

    protected abstract void goToSetting(int type);

    protected abstract void showInfo(String title, String info);

    @Override
    public abstract void onError(String error);

    /**
     * Starts a new progress run by setting the bar, count and rate back to zero and recording max
     * as the divisor for setCount.
     */
    @Override
    public void setMax(int max) {
        progressBar.setMax(max);
        progressBar.setProgress(0);
        totalCount = max;
        syncTotalCount.setText(String.valueOf(max));
        syncCount.setText("0");
        syncRate.setText("0%");
    }

    @Override
    public void setCount(int count) {
        progressBar.setProgress(count);
        syncCount.setText(String.valueOf(count));
        // The percentage is an integer rounded down; for example, count 37 of max 150 gives 3700 /
        // 150 = 24%.
        syncRate.setText(String.valueOf(count * 100 / totalCount) + "%");
    }

    protected abstract String getDBTargetName();

    /**
     * Fixed default path, which subclasses can override.
     */
    protected String getSourceDB() {
        return "/data/Eatery.db";
    }

    protected abstract String getAppDBFileRoot();

    protected abstract String getAppDataFileRoot();

    /**
     * With external storage mounted, both roots are directories under it, created if absent.
     * Otherwise the database root goes under the app's database path and files go to the private
     * files dir. Any APK file found at the platform's path is then deleted.
     */
    private void initDataRootIfNotExist() {
        String sdcardState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            File dbRoot =
                    new File(Environment.getExternalStorageDirectory(), getAppDBFileRoot());
            makeDirIfNotExist(dbRoot);
            File fileRoot =
                    new File(Environment.getExternalStorageDirectory(), getAppDataFileRoot());
            makeDirIfNotExist(fileRoot);
            platform.setDatabaseRoot(dbRoot);
            platform.setFileRoot(fileRoot);
        } else {
            platform.setDatabaseRoot(makeDirIfNotExist(getDatabasePath(getAppDataFileRoot())));
            platform.setFileRoot(getFilesDir());
        }

        File apkFile = platform.getApkFile();
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * Returns dir whether or not mkdirs succeeded, so the call can be nested inside another call.
     */
    private File makeDirIfNotExist(File dir) {

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes from a child screen: 22 runs the sync again, 24 ends the process, and 26
        // closes this screen.
        if (resultCode == 22) {
            syncOfflineDatas();
        } else if (resultCode == 24) {
            System.exit(1);
            Intent i =
                    getBaseContext().getPackageManager().getLaunchIntentForPackage(
                            getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (resultCode == 26) {
            this.finish();
        }

    }

    /**
     * A stored key is kept. Otherwise the Wi-Fi MAC address is used, or a generated id if that is
     * blank or the platform placeholder, and the result is saved. With no Wi-Fi info nothing is
     * saved, and platform gets the
     * key exactly as it was read.
     */
    private void initUniqueKey() {
        String keyHashKey = "key";
        String key = ShareUtils.getValue(sp, keyHashKey);
        if (StringUtils.isBlank(key)) {
            WifiInfo wifiInfo = getLocalWifi();
            if (wifiInfo != null) {
                key = wifiInfo.getMacAddress();
                if (StringUtils.isBlank(key) || "02:00:00:00:00:00".equals(key)) {
                    key = (String) Platform.getIdGenerator().generate();
                }
                ShareUtils.updateValue(sp, keyHashKey, key);
            }
        }
        platform.setKey(key);

    }

    /**
     * Used by initUniqueKey as the source of the MAC address.
     */
    public WifiInfo getLocalWifi() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * Called at the end of initServer on every path.
     */
    public abstract void initCardServiceRoot();

    @Override
    public abstract void initSystem();
}
