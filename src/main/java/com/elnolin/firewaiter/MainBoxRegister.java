/*
 * Lazily creates and caches one instance of each popup box shown over the shared global container,
 * so every caller reuses the same box. All boxes share the activity, inflater and container given
 * at construction. The info, toast and notification boxes also share one Handler, and the
 * permission and suit-number boxes get the application. Each getter is synchronized on this
 * register, so two threads never build the same box twice, and a created box is never replaced or
 * released here.
 */
package com.elnolin.firewaiter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.InfoBox;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.MessageTitleBox;
import com.elnolin.firewaiter.common.NotificationBox;
import com.elnolin.firewaiter.common.OptionBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.SuitConfirmNumBox;
import com.elnolin.firewaiter.common.ToastBox;

/**
 * 注册系统底下的弹出界面对象,如info box,alertbox,progressbox
 */
public class MainBoxRegister {

    private Activity context;

    private LayoutInflater inflater;

    private FrameLayout globalContainerView;

    private Handler handler;

    private FireWaiterApplication application;

    /**
     * Box fields stay null until their getter first runs.
     */
    private InfoBox infoBox;

    private AlertBox alertBox;

    private ProgressBox progressBox;

    private OptionBox optionBox;

    private MessageBox messageBox;

    private ToastBox toastBox;

    private PermissionBox permissionBox;

    private NotificationBox notificationBox;

    private SuitConfirmNumBox suitConfirmNumBox;

    private MessageTitleBox messageTitleBox;



    public MainBoxRegister(FireWaiterApplication application, Activity context, LayoutInflater inflater,
                           FrameLayout globalContainerView) {
        this.context = context;
        this.application = application;
        this.inflater = inflater;
        this.globalContainerView = globalContainerView;
        // new Handler() binds to the Looper of the constructing thread, so the register must be
        // built on a thread that has one; boxes given this handler post their work to that thread.
        this.handler = new Handler();
    }

    public synchronized InfoBox getInfoBox() {
        if (infoBox == null) {
            infoBox = new InfoBox(context, inflater, globalContainerView, handler);
        }
        return infoBox;
    }

    public synchronized AlertBox getAlertBox() {
        if (alertBox == null) {
            alertBox = new AlertBox(context, inflater, globalContainerView);
        }
        return alertBox;
    }

    public synchronized ProgressBox getProgressBox() {
        if (progressBox == null) {
            progressBox = new ProgressBox(context, inflater, globalContainerView);
        }
        return progressBox;
    }

    public synchronized OptionBox getOptionBox() {
        if (optionBox == null) {
            optionBox = new OptionBox(inflater, globalContainerView, context);
        }
        return optionBox;
    }

    public synchronized MessageBox getMessageBox() {
        if (messageBox == null) {
            messageBox = new MessageBox(context, inflater, globalContainerView);
        }
        return messageBox;
    }

    public synchronized ToastBox getToastBox() {
        if (toastBox == null) {
            // ToastBox receives the AlertBox, which is created first if needed; the nested
            // synchronized call does not block because Java monitors are reentrant.
            toastBox = new ToastBox(context, inflater, globalContainerView, handler,getAlertBox());
        }
        return toastBox;
    }

    public synchronized PermissionBox getPermissionBox() {
        if (permissionBox == null) {
            permissionBox = new PermissionBox(application, context, inflater, globalContainerView);
        }
        return permissionBox;
    }
    public synchronized NotificationBox getNotificationBox() {
        if(notificationBox == null) {
            notificationBox = new NotificationBox(context, inflater, globalContainerView, handler);
        }
        return notificationBox;
    }
    public synchronized SuitConfirmNumBox getSuitConfirmNumBox() {
        if(suitConfirmNumBox == null) {
            suitConfirmNumBox = new SuitConfirmNumBox(application, context, inflater, globalContainerView);
        }
        return suitConfirmNumBox;
    }
    public synchronized MessageTitleBox getMessageTitleBox(){
        if(messageTitleBox == null){
            messageTitleBox = new MessageTitleBox(context,inflater,globalContainerView);
        }
        return messageTitleBox;
    }
}
