/*
 * Hosts the notification list and its failure view in one container added to the main container.
 * The module registers itself with the application's UI provider when constructed. showView hides
 * both views and shows the requested one, updating the activity's current view and navigator.
 * initViewData shows the list and refreshes the NotificationView the UI provider returns. isHide
 * reports whether the module root is anything but visible.
 */
package com.elnolin.firewaiter.module;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.notification.NotificationFailView;
import com.elnolin.firewaiter.notification.NotificationView;

/**
 * 通知模块
 */
public class NotificationModule implements IViewModule {

    private MainActivity context;

    private FireWaiterApplication application;
    private IExceptionHandler exceptionHandler;

    private LayoutInflater inflater;
    private Platform platform;
    private FrameLayout mainContainer;

    private View notifiModuleView;
    private FrameLayout notifiContainer;
    private NotificationView notificationView;
    private NotificationFailView notificationFailView;

    public NotificationModule(FireWaiterApplication application, Platform platform, MainActivity context, LayoutInflater inflater, FrameLayout parent) {
        this.application = application;
        this.platform = platform;
        this.context = context;
        this.inflater = inflater;
        this.mainContainer = parent;
        this.exceptionHandler = platform.getExceptionHandler();
        // Registration happens before init, so the module is registered before any of its views
        // are built.
        this.application.getUiProvider().regist(this);
        this.init();
    }

    public void init() {
        this.initMainView();
    }


    @Override
    public void initMainView() {
        this.notifiModuleView = this.inflater.inflate(R.layout.module_view, null);
        this.notifiContainer = (FrameLayout) this.notifiModuleView.findViewById(R.id.module_container);
        this.mainContainer.addView(notifiContainer);
        this.notificationView = new NotificationView(this.application, this.inflater, this.context, this.notifiContainer, this);
        this.notificationFailView = new NotificationFailView(this.application, this.inflater, this.context, this.notifiContainer, this);
    }


    @Override
    public void setVisibility(int visibility) {
        this.notifiModuleView.setVisibility(visibility);
    }


    public void initViewData() {
        showView(IViewModule.NOTIFICATION_VIEW);
        // The view is looked up through the UI provider rather than taken from the field; if none
        // is returned, no data is loaded.
        NotificationView notificationView = application.getUiProvider().getUI(NotificationView.class);
        if(null!=notificationView){
            notificationView.initDataView();
        }

    }

    /**
     * There is no default branch: an id other than the two below leaves both views hidden.
     */
    @Override
    public void showView(short viewId) {
        this.hideAllView();
        switch (viewId) {
            case IViewModule.NOTIFICATION_VIEW:
                this.notificationView.setVisibility(View.VISIBLE);
                this.context.showNavigator();
                this.context.setCurrentView(this.notificationView);
                break;
            case IViewModule.NOTIFICATION_FAIL_VIEW:
                this.notificationFailView.setVisibility(View.VISIBLE);
                // The list stays visible beneath the failure view, which becomes current and hides
                // the navigator.
                this.notificationView.setVisibility(View.VISIBLE);
                this.context.hideNavigator();
                this.context.setCurrentView(this.notificationFailView);
                break;
        }
    }

    private void hideAllView() {
        this.notificationView.setVisibility(View.GONE);
        this.notificationFailView.setVisibility(View.GONE);
    }


    public boolean isHide(){
        // True for both INVISIBLE and GONE, since any state other than VISIBLE counts as hidden.
        return this.notifiModuleView.getVisibility() !=View.VISIBLE;
    }

}
