/*
 * Implements ISyncCallback by moving each sync event onto the UI thread, since LocalSyncClient
 * calls it from its worker. Events update a message text, switch between the loading view and the
 * progress view, and pass counts and errors to an ISyncUI. setTotalRecord shows the progress view,
 * and endSync switches back to the loading view and calls initSystem.
 */
package com.elnolin.firewaiter.sync;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnolin.embed.sync.ISyncCallback;
import com.elnolin.firewaiter.R;

public class SyncCallback implements ISyncCallback {

    private Activity context;
    private long beginTime;
    private TextView messageView;
    private View loadingView;
    private View syncView;

    private ISyncUI syncUI;

    /**
     * A running total of received records. It is never reset, so one instance serves one sync run.
     */
    private int count = 0;

    public SyncCallback(Activity context, TextView messageView, View loadingView, View syncView, ISyncUI syncUI) {
        this.context = context;
        this.beginTime = System.currentTimeMillis();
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
                // A total of 0 leaves the loading view shown and the progress maximum unset.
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
        // The message is posted before the view switch, so both run in that order on the UI thread
        // before initSystem.
        showMsg(context.getString(R.string.remote_sys_loading));
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                syncUI.initSystem();
            }
        });
        long endTime = System.currentTimeMillis();
    }

    @Override
    public void addRecievedSize(int recievedSize) {
        // The count is updated on the calling thread. Each posted runnable reads the field when it
        // runs, so it may show a later total than the one current when it was posted.
        count += recievedSize;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.setCount(count);
            }
        });
    }

    @Override
    public void onError(final String ems) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.onError(ems);
            }
        });
    }

    /**
     * Reports through the same syncUI.onError as onError, so the screen can't tell the two kinds
     * of error apart.
     */
    @Override
    public void onUnusedError(final String ems) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncUI.onError(ems);
            }
        });
    }

}
