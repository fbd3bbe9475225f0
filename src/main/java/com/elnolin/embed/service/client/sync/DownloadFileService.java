/*
 * Runs a background service that downloads, one at a time in each round, the files the server
 * lists as waiting. Each start command takes the platform from the application again, and only the
 * first start command schedules the repeating round on a thread pool that onDestroy shuts down. A
 * round does work only with an active network, a bean factory, a non-empty server IP and a
 * download service reporting that its last download has ended.
 */
package com.elnolin.embed.service.client.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.IApplication;
import com.elnolin.embed.service.IDownloadFileService;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.SleepUtils;
import com.elnolin.protocol.bo.WaitFileList;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class DownloadFileService extends Service {


    private Platform platform;

    private ScheduledThreadPoolExecutor downloadExecutor = new ScheduledThreadPoolExecutor(5);

    private ScheduledFuture<?> downloadFuture;

    /**
     * Holds one download round. The outer catch keeps any exception from escaping, because a task
     * that throws under scheduleWithFixedDelay is never run again.
     */
    private Runnable mTask = new Runnable() {

        @Override
        public void run() {
            try {
            final boolean isDownLoadPic = platform.isDownLoadPic();

            if (MobileUtils.isNetworkActive(DownloadFileService.this) &&
                    platform.getBeanFactory() != null) {
                String serverIp = platform.getServerIp();
                if (!StringUtils.isEmpty(serverIp)) {
                    IDownloadFileService downloadFileService = platform.getBeanFactory().getBean(IDownloadFileService.class);
                    // Starts a new batch only once the previous download has ended; otherwise this
                    // round does nothing.
                    if (downloadFileService != null && downloadFileService.isDownloadEnd()) {
                        List<WaitFileList> waitFileLists = downloadFileService.getWaitDownloadFileList();
                        if (waitFileLists != null && !waitFileLists.isEmpty()) {
                            for (WaitFileList waitFileList : waitFileLists) {
                                // A failed file is logged, and the loop moves on to the next one.
                                try {
                                    downloadFileService.downloadFile(serverIp, waitFileList.getFileName(), isDownLoadPic);
                                } catch (Throwable t) {
                                    Log.e("CashDesk", "DownloadFileService - download file failed - fileName=" + waitFileList.getFileName(), t);
                                }
                                SleepUtils.sleep(10L);
                            }
                        }
                    }
                }
            }
            } catch (Throwable t) {
                Log.e("CashDesk", "DownloadFileService - download round failed", t);
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts any running round and cancels the rounds still to come.
        downloadExecutor.shutdownNow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IApplication application = (IApplication) getApplication();
        // Set again on every start command, before the task's first run reads it.
        platform = application.getPlatform();
        // The first round runs after 10 s, then 30 s after each round ends, so rounds never
        // overlap. Only the first start command schedules the repeating task.
        if (downloadFuture == null) {
            downloadFuture = downloadExecutor.scheduleWithFixedDelay(mTask, 10, 30L, TimeUnit.SECONDS);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
