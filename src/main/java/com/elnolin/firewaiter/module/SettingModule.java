/*
 * Builds the settings screens into one container and shows exactly one of them at a time.
 * initMainView creates each screen once, and showView hides all of them through hideAllView before
 * it makes the requested one visible, loads its data where needed, sets the navigator and tells
 * the activity which screen is current. The shop screen has its own sub-views, so this module asks
 * it to show its current index. Seats changed from the settings screens are collected in a map
 * keyed by seat id, which callers read or replace.
 */
package com.elnolin.firewaiter.module;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.setting.AboutView;
import com.elnolin.firewaiter.setting.BackgroundView;
import com.elnolin.firewaiter.setting.ChooseSeatView;
import com.elnolin.firewaiter.setting.FeedBackView;
import com.elnolin.firewaiter.setting.GradeDescriptionView;
import com.elnolin.firewaiter.setting.LevelView;
import com.elnolin.firewaiter.setting.MyEvaluationView;
import com.elnolin.firewaiter.setting.MyInfoView;
import com.elnolin.firewaiter.setting.MySeatView;
import com.elnolin.firewaiter.setting.ResetPassWordView;
import com.elnolin.firewaiter.setting.SettingView;
import com.elnolin.firewaiter.setting.ShopView;
import com.elnolin.firewaiter.setting.printView;

import java.util.HashMap;
import java.util.Map;

public class SettingModule implements IViewModule {

    /**
     * Kept for constructing the child screens in initMainView.
     */
    private FireWaiterApplication application;
    private MainActivity context;
    private LayoutInflater inflater;
    private FrameLayout mainContainer;

    private View settingModuleView;
    private FrameLayout settingContainer;

    private SettingView settingView;
    private MySeatView mySeatView;
    private printView printView;
    private FeedBackView feedBackView;
    private AboutView aboutView;
    private BackgroundView backgroundView;
    private ChooseSeatView chooseSeatView;
    private ShopView shopView;
    private MyEvaluationView evaluationView;
    private MyInfoView myInfoView;
    private GradeDescriptionView gradeDescriptionView;
    private LevelView levelView;
    private ResetPassWordView resetPassWordView;

    /**
     * Null until the first addChangedSeat or setChangedSeats call; keyed by seat id.
     */
    private Map<String, Seat> changedSeats;
    /**
     * Same provider the module registers itself with in the constructor.
     */
    protected UiProvider uiProvider;

    /**
     * Every field used by initMainView is assigned before init is called.
     */
    public SettingModule(FireWaiterApplication application, MainActivity context, LayoutInflater inflater, FrameLayout mainContainer) {
        this.application = application;
        this.context = context;
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.application.getUiProvider().regist(this);
        uiProvider = application.getUiProvider();
        init();
    }

    @Override
    public void init() {
        initMainView();
    }

    @Override
    public void initMainView() {
        // The container found inside the inflated layout is what gets added to mainContainer, and
        // every settings screen is built into that container.
        settingModuleView = inflater.inflate(R.layout.module_view, null);
        settingContainer = (FrameLayout) settingModuleView.findViewById(R.id.module_container);
        mainContainer.addView(settingContainer);
        // 设置首页
        settingView = new SettingView(application, inflater, context, settingContainer, this);

        // 我的点菜餐桌页
        mySeatView = new MySeatView(application, inflater, context, settingContainer, this);
        // 打印机设置页
        printView = new printView(application, inflater, context, settingContainer, this);
        //反馈意见View
        feedBackView = new FeedBackView(application, inflater, context, settingContainer, this);
        //关于页面
        aboutView = new AboutView(application, inflater, context, settingContainer, this);
        backgroundView = new BackgroundView(application, inflater, context, settingContainer, this);
        chooseSeatView = new ChooseSeatView(application, inflater, context, settingContainer, this);

        // Built without a reference to this module, so its sub-views are switched through its own
        // showView.
        shopView = new ShopView(application, context, inflater, settingContainer);

        evaluationView = new MyEvaluationView(application, inflater, context, settingContainer, this);
        myInfoView = new MyInfoView(application, inflater, context, settingContainer, this);
        gradeDescriptionView = new GradeDescriptionView(application, inflater, context, settingContainer, this);
        levelView = new LevelView(application, inflater, context, settingContainer, this);
        resetPassWordView = new ResetPassWordView(application, inflater, context, settingContainer, this);
    }

    /**
     * Entry point that opens the settings home screen.
     */
    public void initViewData() {
        showView(IViewModule.SETTING_VIEW);
    }

    @Override
    public void setVisibility(int visibility) {
        settingModuleView.setVisibility(visibility);
    }

    @Override
    public synchronized void showView(short viewIndex) {

        // Every screen is set to GONE first, so an index matching no case leaves nothing shown and
        // the activity's current view unchanged.
        hideAllView();

        switch (viewIndex) {
            case IViewModule.SETTING_VIEW: // 设置页
                settingView.setVisibility(View.VISIBLE);
                settingView.initDataView();
                context.showNavigator();
                context.setCurrentView(settingView);
                break;
            // Index 402 shows the seat list, which reloads its data and hides the navigator.
            case 402: // 我的点菜餐台
                mySeatView.setVisibility(View.VISIBLE);
                mySeatView.initDataView();
                context.hideNavigator();
                context.setCurrentView(mySeatView);
                break;
            case IViewModule.PRINT_VIEW: // 打印机设置页
                printView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                context.setCurrentView(printView);
                break;
            case IViewModule.CHANGE_BG_VIEW: //背景图设置页
                backgroundView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                context.setCurrentView(backgroundView);
                break;
            case IViewModule.FEEDBACK_VIEW://反馈意见页面的View
                feedBackView.setVisibility(View.VISIBLE);
                feedBackView.initViewData();
                context.hideNavigator();
                context.setCurrentView(feedBackView);
                break;
            case IViewModule.ABOUT_VIEW://显示关于页面
                aboutView.setVisibility(View.VISIBLE);
                aboutView.initViewData();
                context.hideNavigator();
                context.setCurrentView(aboutView);
                break;
            case IViewModule.CHOOSE_SEAT:
                chooseSeatView.setVisibility(View.VISIBLE);
                chooseSeatView.initDataView();
                context.hideNavigator();
                context.setCurrentView(chooseSeatView);
                break;
            case IViewModule.MY_INFO_VIEW:
                myInfoView.setVisibility(View.VISIBLE);
                myInfoView.initData();
                context.hideNavigator();
                context.setCurrentView(myInfoView);
                break;
            case IViewModule.LEVEL_VIEW:
                levelView.setVisibility(View.VISIBLE);
                levelView.initDataView();
                context.hideNavigator();
                context.setCurrentView(levelView);
                break;
            case IViewModule.GRADE_DECSRIPTION_VIEW:
                gradeDescriptionView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                context.setCurrentView(gradeDescriptionView);
                break;
            case IViewModule.EVALUATION_VIEW:
                evaluationView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                context.setCurrentView(evaluationView);
                break;
            case IViewModule.RESET_PASSWORD_VIEW:
                resetPassWordView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                context.setCurrentView(resetPassWordView);
                break;
            case IViewModule.SHOP_VIEW:
                // refreshList is set before showView so the shop screen reloads its list when
                // reshowing its remembered sub-view.
                shopView.setVisibility(View.VISIBLE);
                context.hideNavigator();
                shopView.setRefreshList(true);
                shopView.showView(shopView.getCurrentViewIndex());
                // The activity gets the shop screen's current sub-view rather than the shop screen
                // itself.
                context.setCurrentView(shopView.getCurrentView());
                break;
            default:
                break;

        }

    }

    /**
     * Uses GONE for every screen, so hidden screens take no layout space.
     */
    private void hideAllView() {
        settingView.setVisibility(View.GONE);
        mySeatView.setVisibility(View.GONE);
        printView.setVisibility(View.GONE);
        feedBackView.setVisibility(View.GONE);
        aboutView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        chooseSeatView.setVisibility(View.GONE);
        shopView.setVisibility(View.GONE);
        myInfoView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        gradeDescriptionView.setVisibility(View.GONE);
        evaluationView.setVisibility(View.GONE);
        resetPassWordView.setVisibility(View.GONE);
    }

    /**
     * Passes the connection flag to the home screen only.
     */
    public void setConnect(boolean isConnect) {
        settingView.initNetworkConnected(isConnect);
    }

    /**
     * A null seat is ignored; a seat whose id is already present replaces the earlier entry, so
     * each id appears once.
     */
    public void addChangedSeat(Seat table) {
        if (table != null) {
            if (changedSeats == null) {
                changedSeats = new HashMap<>();
            }
            changedSeats.put(table.getId(), table);
        }

    }

    /**
     * May return null if no seat was added and no map was set.
     */
    public Map<String, Seat> getChangedSeats() {
        return changedSeats;
    }

    /**
     * Replaces the whole map; passing null resets it, and the next addChangedSeat creates a new
     * one.
     */
    public void setChangedSeats(Map<String, Seat> value) {
        this.changedSeats = value;
    }
}
