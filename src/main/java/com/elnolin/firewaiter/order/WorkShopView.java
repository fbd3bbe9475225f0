/*
 * Workbench screen with one button whose label reads manage or add shop, and a title whose icon
 * and click action depend on whether the member has usable shops. The constructor takes the
 * platform and the cloud task service from the application. initChildView inflates the layout and
 * wires the button, and it must run before initData sets the button text. RefreshTitle fetches the
 * member's normal shop list on a background thread through ThreadUtils and passes the result to
 * setTitleView, which moves to the UI thread before touching the title view.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.List;

/**
 * <pre>
 * 工作台界面
 * </pre>
 */
public class WorkShopView extends ActionBarSrcollView implements View.OnClickListener {

    private Button mamageBtn;
    private LinearLayout noShopContainer;
    /**
     * Looked up once from the platform's bean factory in the constructor and used only inside
     * RefreshTitle's background runnable.
     */
    private ICloudTaskService cloudTaskService;

    /**
     * Refilled from platform.getMemberUsers() by isNoShop each time initData runs.
     */
    private List<MemberUser> memberUsers;//所有店铺
    /**
     * Written on the background thread in RefreshTitle and read only inside that same runnable.
     */
    private List<MemberUser> normalMemberUsers;//非冻结的店铺

    /**
     * Passed unchanged to the activity's goToShopView and gotoQuickShopView calls.
     */
    private short index;
    private Platform platform;

    /**
     * 构造
     */
    public WorkShopView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
                        FrameLayout mainContainer, IViewModule viewModule, short index) {
        super(application, inflater, context, mainContainer, viewModule);
        platform = application.getPlatform();
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        this.index = index;
    }

    @Override
    public void goBack() {
        context.showExitBox();
    }

    @Override
    public View initChildView() {
        // Inflated with a null parent, so the returned view is attached by whoever calls
        // initChildView.
        View shopView = inflater.inflate(R.layout.order_work_shop_view, null);
        mamageBtn = (Button) shopView.findViewById(R.id.btn_manage_shop);
        noShopContainer = (LinearLayout) shopView.findViewById(R.id.no_shop_container);
        mamageBtn.setOnClickListener(this);
        return shopView;
    }

    @Override
    public void initTitle() {
        setTitle(R.string.app_name);
        showTile();
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then reacts only to the manage
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_manage_shop:
                context.goToShopView(index);
                break;
            default:
                break;
        }
    }

    public void initData() {
        // isNoShop returns true when the platform has at least one member user, and that case gets
        // the shop_manage label; a null or empty list gets shop_add.
        if (isNoShop()) {
            mamageBtn.setText(context.getString(R.string.shop_manage));
        } else {
            mamageBtn.setText(context.getString(R.string.shop_add));
        }
    }

    private boolean isNoShop() {
        memberUsers = platform.getMemberUsers();
        // Null and an empty list both give false; a list of two shops gives true and stays cached
        // in memberUsers.
        if (memberUsers != null && memberUsers.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取店铺列表
     */
    public synchronized void RefreshTitle() {
        // The service call runs off the UI thread and failures go to exceptionHandler; if the call
        // throws, setTitleView is never reached and the title keeps its previous state.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                String memberId = application.getMemberId();
                normalMemberUsers = cloudTaskService.getNormalListByMemberId(memberId);
                // A null result is treated the same as an empty list: no icon and no title click.
                if (normalMemberUsers != null && normalMemberUsers.size() > 0) {
                    setTitleView(true);
                }else {
                    setTitleView(false);
                }
            }
        }, exceptionHandler);
    }

    private void setTitleView(final boolean isShowImage) {
        // The title view is changed only on the UI thread, so the update is posted through the
        // activity.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShowImage) {
                    // The third argument is the right-hand drawable, so the more-shops icon
                    // appears to the right of the title and the title opens the quick shop view.
                    getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_more_shop, 0);
                    getTitleView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.gotoQuickShopView(index);
                        }
                    });
                }else{
                    // Zero resource ids clear all four drawables and the null listener makes the
                    // title inert, so repeated refreshes switch cleanly between the two states.
                    getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    getTitleView().setOnClickListener(null);
                }
            }
        });
    }
}
