/*
 * Runs a background sweep on one scheduled thread, starting 10 seconds after onCreate and
 * repeating every 30 seconds. Each run gets the waiting-task service from the platform's bean
 * factory and asks it for unchecked task ids from the last ten minutes, checking them in batches.
 * onDestroy stops the thread, and binding returns a Binder that only hands back itself.
 */
package com.elnolin.embed.service.share;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.IApplication;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IWaitingTaskService;
import com.elnolin.embed.util.SleepUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 任务监控服务
 */
public class TaskMonitorService extends Service{

    /**
     * 600000 ms is ten minutes, and each run looks back this far from the moment it starts.
     */
    private static final int SPLIT_TIME = 600000;

    private ScheduledExecutorService executorService = null;

    private IApplication application;
    
    private Platform platform;

    private TaskMonitorBuilder taskMonitorBuilder = new TaskMonitorBuilder();

    @Override
    public IBinder onBind(Intent arg0) {
        return taskMonitorBuilder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = (IApplication) getApplication();

        platform = application.getPlatform();

        // With a single thread, runs never overlap, and under scheduleAtFixedRate a run longer
        // than 30 seconds delays the next one.
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable keeps the schedule alive, because an uncaught exception would
                // suppress every later run of a fixed-rate task.
                try {
                    IBaseService baseService = platform.getBeanFactory().getBean(IBaseService.class);

                    if (baseService != null) {
                        IWaitingTaskService waitingTaskService = platform.getBeanFactory().getBean(IWaitingTaskService.class);
                        if (waitingTaskService != null) {
                            // Computed once per run, so every batch in the loop uses the same
                            // lower bound.
                            long beginTime = System.currentTimeMillis() - SPLIT_TIME;

                            while (true) {
                                List<String> waitingTaskIds = waitingTaskService.getUnCheckWaitingTaskIds(beginTime);
                                if (waitingTaskIds == null || waitingTaskIds.isEmpty()) {
                                    break;
                                }

                                try {
                                    waitingTaskService.checkWaitingTasks(waitingTaskIds);
                                } catch (Throwable t) {
                                    Log.e("TASK-MONITOR", "checkWaitingTask-failed .", t);
                                }

                                // 休眠一段时间
                                SleepUtils.sleep(5);

                                // A full batch of 10 triggers another fetch. For example, batches
                                // of 10, 10 and 3 give three fetches, while 10 followed by none
                                // stops at the empty check.
                                if (waitingTaskIds.size() == 10) {
                                    // 继续请求  直到没有未完成的任务
                                    continue;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.e("TASK-MONITOR", "task-monitor-run-failed .", e);
                }
            }
        },10,30,TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        // shutdownNow attempts to interrupt a run in progress, including its sleep.
        executorService.shutdownNow();

        super.onDestroy();
    }

    /**
     * 服务通讯
     */
    public class TaskMonitorBuilder extends Binder {

        /**
         * 返回当前绑定对象
         */
        public TaskMonitorBuilder getService() {
            return TaskMonitorBuilder.this;
        }
    }
}
