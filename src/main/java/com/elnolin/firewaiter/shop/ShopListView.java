/*
 * Shows the signed-in member's shops in a pull-to-refresh scroll view as two titled groups: shops
 * with status 1 first, all others second. refreshShopes fetches the list on a worker thread and
 * records the working shop's entity id. It then splits the shops by status into shopMap and posts
 * a rebuild of the list to the UI thread. Each rebuild resets the previous title and shop items
 * and keeps them in two stacks for reuse. initChildView has to run before initButtonEvent and any
 * refresh, since they use the views it looks up.
 */
package com.elnolin.firewaiter.shop;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.firewaiter.setting.ShopView;
import com.elnolin.firewaiter.setting.item.MyShopItem;
import com.elnolin.firewaiter.setting.item.TitleItem;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * shop listView
 * 
 */
public class ShopListView extends ActionBarView {

    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView scrollView;
    private RelativeLayout addShopLayout;
    private LinearLayout shopContainer;
    private List<MemberUser> memberUsers;
    /**
     * Maps "1" to the status-1 shops and "2" to every other shop. It is written on the worker
     * thread and read on the UI thread. Each refresh replaces both entries through put and never
     * removes them.
     */
    private Map<String, List<MemberUser>> shopMap = new ConcurrentHashMap<String, List<MemberUser>>();
    /**
     * refreshShopes is synchronized only while it schedules the task, so this lock is what keeps
     * two queued fetches from interleaving their writes to memberUsers, shopMap and the entity id.
     */
    private final Object refreshLock = new Object();
    /**
     * clearViews pushes reset items onto these stacks and refreshShopData pops them. New items are
     * created only when a stack is empty.
     */
    private Stack<TitleItem> titlePool = new Stack<TitleItem>();
    private Stack<MyShopItem> shopPool = new Stack<MyShopItem>();
    private ICloudTaskService cloudTaskService;
    private SharedPreferences sp;
    private String memberId;
    private ProgressBox progressBox;
    private View view;

    /**
     * ShopListView Constructor
     * 
     * @param application
     * @param inflater
     * @param context
     * @param container
     * @param viewModule
     */
    public ShopListView(FireWaiterApplication application, LayoutInflater inflater,
            MainActivity context, FrameLayout container, IViewModule viewModule) {
        super(application, inflater, context, container, viewModule);
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        this.progressBox = application.getMainBoxRegister().getProgressBox();
        sp = ShareUtils.getSP(application);
        memberId = application.getMemberId();
    }

    @Override
    public void goBack() {
        if (progressBox != null && progressBox.isVisibility()) {
            progressBox.hide();
        }
        // 店铺过期返回直接退出应用
        if (context.isShopOutOfDate()) {
            context.finish();
        } else {
            ((ShopView) viewModule).setRefreshList(false);
            context.switchModule(context.getPageIndex());

            // Posting queues the jump to the top behind the current UI work, so the list starts at
            // its top the next time it is shown.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);// 使scrollView瞬间移动到顶部位置
                }
            });
        }
    }

    @Override
    public View initChildView() {
        view = inflater.inflate(R.layout.shop_list_view, null);
        this.pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);
        this.addShopLayout = (RelativeLayout) view.findViewById(R.id.layout_shop_add);
        shopContainer = (LinearLayout) view.findViewById(R.id.shop_container);
        // Only the pull-down gesture at the top triggers onRefresh.
        this.pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = pullToRefreshScrollView.getRefreshableView();
        return view;
    }

    @Override
    public void initTitle() {
        setTitle(R.string.shop_my_work);
        showBack();
    }

    @Override
    protected void initButtonEvent() {
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Passes false because the pull header is already showing; onRefreshComplete in
                // either result branch closes it.
                refreshShopes(false);
            }
        });

        addShopLayout.setOnClickListener(this);
        super.initButtonEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_shop_add:
                viewModule.showView(IViewModule.SHOP_ADD);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * refreshShopes
     * 
     * @param showProgressBox
     */
    public synchronized void refreshShopes(final boolean showProgressBox) {
        if (showProgressBox) {
            progressBox.show();
        }
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                synchronized (refreshLock) {
                memberUsers = cloudTaskService.getListByMemberId(memberId);
                platform.setMemberUsers(memberUsers);
                // Runs before the empty check, so an empty result still clears the previously
                // stored entity id and member user.
                initEntityId(memberUsers);
                // A null or empty list skips the grouping and sends the user to the add-shop page
                // instead.
                if (memberUsers != null && memberUsers.size() != 0) {
                    initShopData();
                    refreshShopData();
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBox.hide();
                            pullToRefreshScrollView.onRefreshComplete();
                            // 进入店铺添加页面
                            viewModule.showView(IViewModule.SHOP_ADD);
                        }
                    });
                }
                }
            }
        }, exceptionHandler);
    }

    /**
     * 初始化entityId
     * 
     * @param memberUsers
     */
    private void initEntityId(List<MemberUser> memberUsers) {
        // The old value is cleared first, so if no shop is working, no stale entity id remains in
        // preferences or on the platform.
        ShareUtils.clearValue(sp, "eId");
        this.platform.setEntityId(null);
        application.setNormalMemberUser(null);
        if (memberUsers == null || memberUsers.isEmpty()) {
            return;
        }
        MemberUser shop = this.getWorkingShop(memberUsers);
        if (shop != null) {
            application.setNormalMemberUser(shop);
            ShareUtils.updateValue(sp, "eId", shop.getEntityId());
            this.platform.setEntityId(shop.getEntityId());
        }
        // 无工作门店时不设置工作门店
    }

    /**
     * Returns the first shop whose workStatus is 1, or null if there is none. For example,
     * workStatus values [0, 1, 1] return the second shop.
     */
    private MemberUser getWorkingShop(List<MemberUser> memberUsers) {
        if (memberUsers != null) {
            for (MemberUser memberUser : memberUsers) {
                if (memberUser.getWorkStatus() == 1) {
                    return (memberUser);
                }
            }
        }
        return (null);
    }

    /**
     * initShopData
     * 
     */
    private void initShopData() {
        // A status of 1 goes to the "已添加" group under key "1". Any other status, such as 0 or 2,
        // goes to the "已失效" group under key "2". Only the first list is passed to
        // application.setMemberUsers.
        List<MemberUser> workingMemberUsers = new ArrayList<MemberUser>();
        List<MemberUser> overDueMemberUsers = new ArrayList<MemberUser>();

        for (final MemberUser user : memberUsers) {
            if (user.getStatus() == 1) {
                workingMemberUsers.add(user);
            } else {
                overDueMemberUsers.add(user);
            }
        }
        application.setMemberUsers(workingMemberUsers);
        shopMap.put(String.valueOf(1), workingMemberUsers);
        shopMap.put(String.valueOf(2), overDueMemberUsers);
    }

    /**
     * clearViews
     * 
     */
    private void clearViews() {
        // Each child's tag decides its pool: TitleItem tags are reset into titlePool and
        // MyShopItem tags into shopPool. Children with any other tag are removed without being
        // pooled.
        int size = shopContainer.getChildCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View childView = shopContainer.getChildAt(i);
                Object tag = childView.getTag();
                if (tag instanceof TitleItem) {
                    TitleItem titleItem = (TitleItem) tag;
                    titleItem.resetItem();
                    titlePool.push(titleItem);
                } else if (tag instanceof MyShopItem) {
                    MyShopItem myShopItem = (MyShopItem) tag;
                    myShopItem.reSeatItem();
                    shopPool.push(myShopItem);
                }
            }
            shopContainer.removeAllViews();
        }
    }

    /**
     * refreshShopData
     * 
     */
    private void refreshShopData() {
        // Runs on the UI thread because it rebuilds the views. It reads shopMap, which the worker
        // filled before posting this.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearViews();
                // i takes the values 1 and 2, which match the keys written by initShopData and
                // give a fixed group order.
                for (int i = 1; i < 3; i++) {
                    String key = String.valueOf(i);
                    // The title is taken before the emptiness check. A group with no shops is
                    // skipped entirely, so neither its title nor its shop rows are added.
                    TitleItem item = titlePool.isEmpty() ? new TitleItem(platform, context, inflater)
                            : titlePool.pop();
                    if (i == 1) {
                        item.initDataItem("已添加");
                    } else {
                        item.initDataItem("已失效");
                    }
                    List<MemberUser> memberUsers = shopMap.get(key);
                    if (memberUsers == null || memberUsers.size() == 0) {
                        continue;
                    }
                    shopContainer.addView(item.getItemView());

                    for (MemberUser memberUser : memberUsers) {
                        MyShopItem myShopItem = shopPool.isEmpty() ? new MyShopItem(application,
                                context, inflater) : shopPool.pop();
                        myShopItem.initItemData(memberUser);
                        shopContainer.addView(myShopItem.getItemView());
                    }
                }
                // Closes the pull header and the progress box only after both groups have been
                // added.
                pullToRefreshScrollView.onRefreshComplete();
                progressBox.hide();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
