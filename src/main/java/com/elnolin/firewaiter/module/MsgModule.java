/*
 * Hosts the message-centre screens inside one container and switches between them. The constructor
 * inflates the module layout, adds its module_container to the main container, and builds six
 * views that share that container and this module. showView hides all of them, makes the chosen
 * one visible (sometimes with another view kept beneath it) and loads its data where needed. It
 * also sets it as the activity's current view and shows or hides the navigator. initViewData picks
 * the first screen, and the refresh flag lets callers skip one reload of the new-message list.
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
import com.elnolin.firewaiter.msgcenter.AddFoodView;
import com.elnolin.firewaiter.msgcenter.DealMsgView;
import com.elnolin.firewaiter.msgcenter.MsgInstanceoOpeateView;
import com.elnolin.firewaiter.msgcenter.MsgUrgeOpeateView;
import com.elnolin.firewaiter.msgcenter.NewMsgView;
import com.elnolin.firewaiter.order.WorkShopView;

import org.apache.commons.lang3.StringUtils;

public class MsgModule implements IViewModule {

    private MainActivity context;

    private FrameLayout msgContainer;// 消息外观容器

    private FireWaiterApplication application;

    private Platform platform;

    private IExceptionHandler exceptionHandler;

    private LayoutInflater inflater;

    private View msgModuleView;

    private FrameLayout mainContainer;

    private NewMsgView newMsgView;

    /**
     * When false, the next switch to the new-message view skips its reload once; it starts true so
     * the first visit loads.
     */
    private boolean isRefreshNewMsgView = true;

    private DealMsgView dealMsgView;

    private AddFoodView addFoodView;

    private WorkShopView workShopView;

    private MsgInstanceoOpeateView msgInstanceView;

    private MsgUrgeOpeateView msgUrgeOpeateView;

    public MsgModule(FireWaiterApplication application, Platform platform, MainActivity context, LayoutInflater inflater,
                     FrameLayout mainContainer) {

        this.application = application;
        this.platform = platform;
        this.context = context;
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.exceptionHandler = platform.getExceptionHandler();
        init();
    }

    @Override
    public void init() {

        this.initMainView();
    }

    @Override
    public void initMainView() {

        this.msgModuleView = this.inflater.inflate(R.layout.module_view, null);
        this.msgContainer = (FrameLayout) this.msgModuleView.findViewById(R.id.module_container);
        this.mainContainer.addView(msgContainer);
        // Every view is built with the shared msgContainer and this module, so they stack in one
        // container and hideAllView has to cover all six.
        this.newMsgView = new NewMsgView(this.application, this.inflater, this.context, this.msgContainer, this);
        this.dealMsgView = new DealMsgView(this.application, this.inflater, this.context, this.msgContainer, this);
        this.addFoodView = new AddFoodView(this.application, this.inflater, this.context, this.msgContainer, this);
        this.msgInstanceView = new MsgInstanceoOpeateView(this.application, this.inflater, this.context,
                this.msgContainer, this);
        this.msgUrgeOpeateView = new MsgUrgeOpeateView(this.application, this.inflater, this.context,
                this.msgContainer, this);
        this.workShopView = new WorkShopView(this.application, this.inflater, this.context, this.msgContainer, this,
                MainActivity.MSG_MODULE);
    }

    public void initViewData() {

        // Without an entity the work shop view is shown, otherwise the new message list
        if (StringUtils.isBlank(platform.getEntityId())) {
            showView(IViewModule.WORK_SHOP_VIEW);
        } else {
            showView(IViewModule.MSG_NEW_VIEW);
        }
    }

    @Override
    public void setVisibility(int visibility) {

        this.msgModuleView.setVisibility(visibility);
    }

    /**
     * Synchronized so concurrent calls on this module do not interleave the hide and show steps.
     */
    @Override
    public synchronized void showView(short viewId) {

        // Everything is hidden first so only the views chosen below stay visible; an unknown id
        // leaves all six hidden.
        this.hideAllView();
        switch (viewId) {
            case IViewModule.WORK_SHOP_VIEW:
                this.workShopView.setVisibility(View.VISIBLE);
                this.workShopView.initData();
                this.workShopView.RefreshTitle();
                this.context.setCurrentView(this.workShopView);
                break;
            case IViewModule.MSG_NEW_VIEW:
                newMsgView.setVisibility(View.VISIBLE);
                // Example: after setRefreshNewMsgView(false), one call here keeps the current list
                // and sets the flag back to true, so the following call reloads.
                if (this.isRefreshNewMsgView) {
                    this.newMsgView.initDataView();
                } else {
                    this.isRefreshNewMsgView = true;
                }
                this.context.setCurrentView(this.newMsgView);
                this.context.showNavigator();
                break;
            case IViewModule.MSG_DEAL_VIEW:
                this.dealMsgView.setVisibility(View.VISIBLE);
                this.dealMsgView.initDataView();
                this.context.hideNavigator();
                this.context.setCurrentView(this.dealMsgView);
                break;
            case IViewModule.ADD_FOOD_VIEW:
                // Unlike the deal view, no data load is triggered when switching here.
                this.addFoodView.setVisibility(View.VISIBLE);
                this.context.hideNavigator();
                this.context.setCurrentView(this.addFoodView);
                break;
            case IViewModule.MSG_INSTANCE_OPEATE_VIEW:
                this.msgInstanceView.setVisibility(View.VISIBLE);
                // The add-food view is made visible as well, so it stays shown together with the
                // operate view, which becomes the current view.
                this.addFoodView.setVisibility(View.VISIBLE);
                this.context.hideNavigator();
                this.context.setCurrentView(this.msgInstanceView);
                break;
            case IViewModule.MSG_URGE_VIEW:
                this.msgUrgeOpeateView.setVisibility(View.VISIBLE);
                // Likewise the new-message list stays visible together with the urge operate view.
                this.newMsgView.setVisibility(View.VISIBLE);
                this.context.hideNavigator();
                this.context.setCurrentView(this.msgUrgeOpeateView);
                break;

            default:
                break;
        }
    }

    /**
     * Must list every view built in initMainView, otherwise a view would stay visible across
     * switches.
     */
    private void hideAllView() {

        this.newMsgView.setVisibility(View.GONE);
        this.dealMsgView.setVisibility(View.GONE);
        this.addFoodView.setVisibility(View.GONE);
        this.msgInstanceView.setVisibility(View.GONE);
        this.msgUrgeOpeateView.setVisibility(View.GONE);
        this.workShopView.setVisibility(View.GONE);
    }

    public boolean isRefreshNewMsgView() {

        return isRefreshNewMsgView;
    }

    public void setRefreshNewMsgView(boolean isRefreshNewMsgView) {

        this.isRefreshNewMsgView = isRefreshNewMsgView;
    }
}
