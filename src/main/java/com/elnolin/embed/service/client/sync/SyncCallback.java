/*
 * Implements ISyncCallback for an Activity by forwarding each UI change through runOnUiThread, so
 * the sync code can call it from a background thread. It switches between a loading view and a
 * progress view and drives an ISyncUI progress bar from the records received. On end or error it
 * returns to the loading view and calls initSystem.
 */
package com.elnolin.embed.service.client.sync;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnolin.embed.remote.R;
import com.elnolin.embed.sync.ISyncCallback;

public class SyncCallback implements ISyncCallback {


    private Activity context;
    private TextView messageView;
    private View loadingView;
    private View syncView;
    private ISyncUI syncUI;
    /**
     * Running total of records reported through addRecievedSize; it is updated on the caller's
     * thread and read on the UI thread.
     */
    private int count = 0;
    private long beginTime = System.currentTimeMillis();// 开始时间

    public SyncCallback(Activity context, TextView messageView, View loadingView, View syncView,
                        ISyncUI syncUI) {
        this.context = context;
        this.messageView = messageView;
        this.loadingView = loadingView;
        this.syncView = syncView;
        this.syncUI = syncUI;
    }

    @Override
    public void showMsg(final String message) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                messageView.setText(message);
            }
        });

    }

    @Override
    public void setTotalRecord(final int totalCount) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero or negative total leaves the loading view shown, so an empty batch never
                // brings up the progress view.
                if (totalCount > 0) {
                    syncUI.setMax(totalCount);
                    loadingView.setVisibility(View.GONE);
                    syncView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void endSync() {
        // Ending shows the loading message, swaps back to the loading view and hands control to
        // initSystem.
        showMsg(context.getString(R.string.remote_sys_loading));
        long endTime = System.currentTimeMillis();// 结束时间
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                syncUI.initSystem();
            }
        });
    }

    @Override
    public void addRecievedSize(int recievedSize) {
        this.count += recievedSize;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.setCount(count);
            }
        });
    }

    @Override
    public void onError(final String ems) {
        // Unlike endSync, the error text is passed to the UI before initSystem, and the progress
        // view is not hidden here.
        showMsg(context.getString(R.string.remote_sys_loading));
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.onError(ems);
                syncUI.initSystem();
            }
        });
    }

    @Override
    public void onUnusedError(final String ems) {
        // Unlike onError, the message is not passed to the UI; only initSystem runs.
        showMsg(context.getString(R.string.remote_sys_loading));
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.initSystem();
            }
        });
    }
}
