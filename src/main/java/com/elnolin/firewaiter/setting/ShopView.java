/*
 * Hosts the shop screens of the settings area: it inflates one layout, attaches its shop container
 * to the main container, and builds the add, detail and list subviews inside that container, each
 * handed this module. showView switches among the three by hiding all of them and showing one. It
 * also records which one is current and tells the activity about it. setMemberUser and
 * setRefreshList should be called before showView, because the detail view reads the member user
 * and the list view reads the refresh flag at the moment they are shown.
 */
package com.elnolin.firewaiter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.shop.ShopAddView;
import com.elnolin.firewaiter.shop.ShopDetailView;
import com.elnolin.firewaiter.shop.ShopListView;

public class ShopView implements IViewModule {
    private View shopView;
    private FrameLayout shopContainer;
    private FrameLayout mainContainer;

    private ShopDetailView shopDetailView;
    private ShopListView shopListView;
    private ShopAddView shopAddView;
    protected UiProvider uiProvider;

    private MemberUser memberUser;
    private FireWaiterApplication application;
    private LayoutInflater inflater;

    private MainActivity context;
    /**
     * Starts at SHOP_LIST, so getCurrentViewIndex reports the list before any showView call, while
     * currentView stays null until the first showView.
     */
    private short currentViewIndex = IViewModule.SHOP_LIST;
    private IView currentView;

    /**
     * Defaults to true so the first time the list is shown it reloads shops; callers pass false to
     * setRefreshList to keep the list as it is.
     */
    private boolean isRefreshList = true;


    public ShopView(FireWaiterApplication application, MainActivity context, LayoutInflater inflater, FrameLayout mainContainer) {
        this.application = application;
        this.context = context;
        this.inflater = inflater;
        this.mainContainer = mainContainer;
        this.application.getUiProvider().regist(this);
        this.uiProvider = application.getUiProvider();
        init();
    }

    public void init() {
        initMainView();
    }

    public void initMainView() {
        shopView = this.inflater.inflate(R.layout.setting_my_shop_view, null);
        shopContainer = (FrameLayout) shopView.findViewById(R.id.shop_container);
        mainContainer.addView(shopContainer);
        // All three subviews share shopContainer. The constructor runs init, so they exist before
        // any showView or hideAllviews call, both of which dereference them.
        shopAddView = new ShopAddView(application, inflater, context, shopContainer, this);
        shopDetailView = new ShopDetailView(application, inflater, context, shopContainer, this);
        shopListView = new ShopListView(application, inflater, context, shopContainer, this);
    }

    public void setVisibility(int visibility) {
        shopView.setVisibility(visibility);
    }

    /**
     * The index is stored before the switch, so getCurrentViewIndex returns it even when it
     * matches no case. An unknown index hides all three subviews and leaves currentView and the
     * activity's current view unchanged.
     */
    public void showView(short index) {
        currentViewIndex = index;
        hideAllviews();
        switch (index) {
            case IViewModule.SHOP_DETAIL:// 店详情
                currentView = shopDetailView;
                // Passes whatever setMemberUser last stored, which is null if it was never called.
                shopDetailView.initData(memberUser);
                shopDetailView.setVisibility(View.VISIBLE);
                context.setCurrentView(shopDetailView);
                break;
            case IViewModule.SHOP_LIST:// 店列表
                currentView = shopListView;
                shopListView.setVisibility(View.VISIBLE);
                // The flag is read but not reset here, so every later visit to the list reloads
                // too until setRefreshList(false) is called.
                if (isRefreshList()) {
                    shopListView.refreshShopes(true);
                }
                context.setCurrentView(shopListView);
                break;
            case IViewModule.SHOP_ADD:// 加店
                currentView = shopAddView;
                // The add form is cleared on each entry, so it never shows input left from an
                // earlier visit.
                shopAddView.clearAddShopInfo();
                shopAddView.setVisibility(View.VISIBLE);
                context.setCurrentView(shopAddView);
                break;
        }
    }

    /**
     * Hiding every subview first keeps at most one of them visible after showView.
     */
    private void hideAllviews() {
        shopAddView.setVisibility(View.GONE);
        shopDetailView.setVisibility(View.GONE);
        shopListView.setVisibility(View.GONE);
    }

    public short getCurrentViewIndex() {
        return currentViewIndex;
    }

    public IView getCurrentView() {
        return currentView;
    }

    public void setMemberUser(MemberUser memberUser) {
        this.memberUser = memberUser;
    }

    public void setRefreshList(boolean isRefreshList) {
        this.isRefreshList = isRefreshList;
    }

    public boolean isRefreshList() {
        return isRefreshList;
    }
}
