/*
 * Shows the dish menu as a pinned-section list inside the given container, where each kind's
 * dishes sit under a header row, and replaces that list with flat keyword results while the search
 * box holds non-blank text. Clearing the box, either by its right-hand clear icon or by deleting
 * the text, reloads the grouped list from the cache service. Order counts, prices, sold-out marks
 * and detail rows are pushed into one MenuBookAdapter, which is created on the first data load.
 * Methods that reach it without a null check need initDataView or a search to have run first.
 * Instance actions go to the MenuBookView, and scanned codes add dish rows through the same
 * adapter.
 */
package com.elnolin.firewaiter.order;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.base.Item;
import com.elnolin.firewaiter.adapter.base.PinnedSectionListView;
import com.elnolin.firewaiter.order.item.MenuListItem;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.view.adapter.MenuBookAdapter;
import com.elnolin.firewaiter.widght.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜谱列表
 * 
 */
public class MenuListView implements IView, ISelectedView, View.OnClickListener {

    /**
     * 应用程序
     */
    private FireWaiterApplication application;
    /**
     * 上下文
     */
    private MainActivity context;
    /**
     * 菜单容器
     */
    private FrameLayout menuContainer;

    /**
     * 视图生成器
     */
    private LayoutInflater inflater;

    /**
     * 菜单操作
     */
    private MenuBookView menuBookView;

    /**
     * 主视图
     */
    private View menuListView;

    /**
     * 缓存服务
     */
    private ICacheService cacheService;

    /**
     * 数据适配器
     */
    private MenuBookAdapter menuDataAdapter;

    /**
     * 数据列表视图
     */
    private PinnedSectionListView listview;

    /**
     * 搜索输入框
     */
    public ClearEditText searchMenuInput;

    private TextView btnScan;

    /**
     * Maps a kind menu id to its header item, filled by initDataView so that selectPosition can
     * jump to that group.
     */
    private Map<String, Item> itemMap = new HashMap<String, Item>();

    /**
     * True while the list shows keyword results instead of grouped kinds; cleared whenever the
     * grouped list is restored or the input is reset.
     */
    private boolean isSearch = false;

    /**
     * Cleared each time search results are shown; otherwise changed only through setShowDetail.
     */
    private boolean isShowDetail = false;

    public MenuListView(FireWaiterApplication application, MainActivity context, Platform platform, LayoutInflater inflater,
                        FrameLayout menuContainer, MenuBookView menuBookView) {
        this.application = application;
        this.context = context;
        this.inflater = inflater;
        this.menuContainer = menuContainer;
        this.menuBookView = menuBookView;
        // Must be set before init runs, because the listeners installed there load data through
        // the cache service.
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        this.application.getUiProvider().regist(this);
        this.init();
    }

    @Override
    public void init() {
        this.initMainView();
        this.initButtonEvent();
    }

    @Override
    public void initMainView() {
        // Inflated without a parent and then attached to the container by hand, so the layout
        // joins the given frame.
        menuListView = inflater.inflate(R.layout.menu_list_view, null);
        menuContainer.addView(menuListView);

        btnScan = (TextView) menuListView.findViewById(R.id.tv_scan);
        listview = (PinnedSectionListView) menuListView.findViewById(R.id.menu_data_view);
        searchMenuInput = (ClearEditText) menuListView.findViewById(R.id.input_search_menu);
        // On ACTION_UP, index 2 of getCompoundDrawables is the right-hand icon, and a hit means
        // the touch x lies over it. For example, with width 400, total right padding 60 and right
        // padding 10, x must fall between 340 and 390. Returning false lets the widget handle the
        // touch as well.
        searchMenuInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean _result = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = searchMenuInput.getCompoundDrawables()[2];
                    if (drawable != null) {
                        // 点击了右侧清除图标
                        _result = event.getX() > (searchMenuInput.getWidth() - searchMenuInput.getTotalPaddingRight())
                            && (event.getX() < ((searchMenuInput.getWidth() - searchMenuInput
                                .getPaddingRight())));
                    }
                    if (_result) {
                        // Setting empty text also fires afterTextChanged, which takes the blank
                        // branch and reloads the grouped list too.
                        searchMenuInput.setText("");
                        isSearch = false;
                        initDataView(cacheService.getNoParentKindMenus());
                    }
                }
                return false;
            }
        });
        searchMenuInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit with non-blank text reruns the search. Blank or whitespace-only text
            // restores the grouped kinds instead.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(s)) {
                    searchMenuByKeyword();

                } else {
                    isSearch = false;
                    initDataView(cacheService.getNoParentKindMenus());
                }
            }
        });


        // Pauses Glide image loading during a fling and resumes it when the list settles; touch
        // scrolling leaves requests as they are.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        Glide.with(context).resumeRequests();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        Glide.with(context).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initButtonEvent() {
        btnScan.setOnClickListener(this);
    }

    /**
     * 菜单数据加载
     */
    public void initDataView(List<KindMenu> kindMenus) {
        List<Item> items = new ArrayList<Item>();
        if (null != kindMenus) {
            List<Menu> menus;
            for (KindMenu kindMenu : kindMenus) {
                if (null != kindMenu) {
                    menus = cacheService.getCustomerMenusByKindMenuId(kindMenu.getId());
                    if (null != menus && menus.size() > 0) {
                        // 1: 分组标题, 0: 菜品
                        Item group = new Item(1, kindMenu);
                        items.add(group);
                        itemMap.put(kindMenu.getId(), group);
                        for (Menu menu : menus) {
                            items.add(new Item(0, menu));
                        }
                    }
                }
            }
        }
        this.initAdapter(items);
    }

    private void searchMenuByKeyword() {
        // The text is trimmed first, so input of only spaces counts as empty and restores the
        // grouped list.
        String keyword = String.valueOf(searchMenuInput.getText()).trim();
        if (keyword.isEmpty()) {
            isSearch = false;
            this.initDataView(cacheService.getNoParentKindMenus());
        } else {
            isSearch = true;
            // Search results are dish rows only, with no headers, and no header items are added to
            // itemMap.
            List<Item> items = new ArrayList<Item>();
            List<Menu> menus = cacheService.getMenusBySearch(keyword);
            if (menus != null && menus.size() > 0) {
                for (Menu menu : menus) {
                    items.add(new Item(0, menu));
                }
            }
            this.initAdapter(items);
            isShowDetail = false;
        }
    }

    /**
     * 加载adapter
     */
    private void initAdapter(List<Item> items) {
        if (null == menuDataAdapter) {
            this.menuDataAdapter = new MenuBookAdapter(context,
                items.toArray(new Item[items.size()]));
            this.menuDataAdapter.initDataView(application, this);
        } else {
            this.menuDataAdapter.setData(items.toArray(new Item[items.size()]));
        }
        listview.setAdapter(menuDataAdapter);
    }

    /**
     * 初始化订单状态
     */
    public void initMenuOrderStatus(List<Instance> orders) {
        menuDataAdapter.initMenuOrderStatus(orders);
    }

    /**
     * 刷新菜品价格。
     */
    public void refreshMenuPrices() {
        menuDataAdapter.refreshMenuPrice();
    }

    /**
     * 更新菜品沽清数量
     *
     */
    public void initSoldoutStatus() {
        // Only triggers a redraw so that rows reread their sold-out state; does nothing before the
        // first load.
        if (menuDataAdapter != null) {
            menuDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化已点单状态
     */
    public void initMenuOrderedStatus(List<Instance> orders) {
        if (menuDataAdapter != null) {
            menuDataAdapter.initMenuOrderedStatus(orders);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Hides the soft keyboard before the view changes visibility, so it does not stay open
        // over a hidden list.
        SystemUtil.hideKeyboard(context, searchMenuInput);
        menuListView.setVisibility(visibility);
    }

    @Override
    public void showInstanceDetail(Instance order) {
        menuBookView.showInstanceDetail(order);
    }

    @Override
    public void deleteInstance(Instance order) {
    }

    @Override
    public void editInstance(Instance order) {
        menuBookView.editInstance(order);
    }

    @Override
    public void addInstance(Instance order) {
        menuBookView.addInstance(order);
    }

    /**
     * 通过typeItem类型id选择typeItem
     */
    public void selectPosition(String kindMenuId) {
        if (null != kindMenuId && !"".equals(kindMenuId)) {
            Item item = itemMap.get(kindMenuId);
            listview.setSelection(item.getListPosition());
        } else {
            listview.setSelection(0);
        }

    }

    public MenuListItem getMenuListItem(String menuId) {
        // Returns null until the adapter exists.
        return null != menuDataAdapter ? menuDataAdapter.getMenuListItem(menuId) : null;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        SystemUtil.hideKeyboard(context, searchMenuInput);
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }


    @Override
    public void showSuitInstanceDetail(String packageId, String menuId) {
        menuBookView.showSuitInstanceDetail(packageId, menuId);
    }

    public void addInstanceDetailView(Instance instance, List<Instance> additions) {
        menuDataAdapter.addMenuListItemDetial(instance, additions);
    }

    public void removeInstanceDetialView(Instance instance) {
        menuDataAdapter.removeMenuListItemDtail(instance);
    }

    public void resetSearchInput() {
        // Acts only when there is real text. Clearing it fires afterTextChanged, which reloads the
        // grouped list.
        if (StringUtils.isNotBlank(searchMenuInput.getText().toString().trim())) {
            searchMenuInput.setText("");
            isSearch = false;
        }
    }


    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_scan:
                // The scan button hands off to the activity's scanner.
                context.scanMenuCode();
                break;
            default:
                break;
        }
    }

    /**
     * A blank id is ignored. An unknown id, or a menu whose name equals the share_has_removed
     * string, is reported through the exception handler. Otherwise a new row item is synced with
     * the adapter's order, ordered and detail maps, so it shows the same state as the existing
     * rows. It is added to the adapter before increaseMenuByScanCode counts the scan.
     */
    public void addMenuByCode(String menuId) {
        if (!StringUtils.isBlank(menuId)) {
            Menu menu = cacheService.getMenuById(menuId);
            if (null != menu) {
                if (context.getString(R.string.share_has_removed).equals(menu.getName())) {
                    application.getExceptionHandler().handlerException(new RuntimeException("对不起，无法识别该菜品"));
                } else {
                    MenuListItem menuListItem = new MenuListItem(application, context, application.getPlatform(),
                        inflater);
                    menuListItem.setSelectedView(this);
                    menuListItem.initDataItem(menu);
                    menuListItem.refreshOrderStatus(menuDataAdapter.getInstanceNumMap(), menuDataAdapter.getInstanceMap());
                    menuListItem.refreshOrderedStatus(menuDataAdapter.getInstanceOrderedMap());
                    menuListItem.refreshDetail(menuDataAdapter.getLocalAdditionMap(), menuDataAdapter.getAdditionMap(), menuDataAdapter.getSuitChildInstanceMap());
                    menuDataAdapter.addMenuListItem(menuListItem, menu);
                    menuListItem.increaseMenuByScanCode(menuId);
                }
            } else {
                application.getExceptionHandler().handlerException(new RuntimeException("对不起，无法识别该菜品"));
            }
        }
    }


    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }
}
