/*
 * Builds a strip of category tabs, one for each given kind that has customer menus, and shows on
 * each the order numbers of the current instances. Tab objects are recycled: each reload pushes
 * the existing tabs onto a stack and pops from it before creating new ones. Tabs are tracked by
 * kind id in itemMaps, which the count refresh uses to find the tab for each instance.
 * initKindMenuOrderStatus keeps the instance list, so a later reload reapplies the counts after
 * rebuilding the tabs. Choosing a tab passes its kind id to MenuBookView.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.item.MenuTypeItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 点菜的类型界面
 * 
 */
public class MenuTypeView implements IView {

    /**
     * 缓存service
     */
    private ICacheService cacheService;

    /**
     * 当前点菜界面中的类型列表
     */
    private View menuTypeView;

    /**
     * 上下文。
     */
    private MainActivity context;
    /**
     * 菜单类型容器
     */
    private FrameLayout menuTypeContainer;

    /**
     * 视图生成器
     */
    private LayoutInflater inflater;

    /**
     * 菜单操作。
     */
    private MenuBookView menuBookView;

    /**
     * 类型容器。
     */
    private LinearLayout typeContainer;

    /**
     * The last list given to initKindMenuOrderStatus, kept so that initDataView can recount after
     * rebuilding tabs.
     */
    private List<Instance> instances;

    /**
     * 缓存类型标签。
     */
    private Stack<MenuTypeItem> itemPool = new Stack<MenuTypeItem>();

    /**
     * Kind id to the tab currently shown for it; cleared on every reload.
     */
    private Map<String, MenuTypeItem> itemMaps = new HashMap<String, MenuTypeItem>();

    public MenuTypeView(FireWaiterApplication application, MainActivity context, LayoutInflater inflater,
                        FrameLayout menuTypeContainer, MenuBookView menuBookView) {
        this.context = context;
        this.inflater = inflater;
        this.menuTypeContainer = menuTypeContainer;
        this.menuBookView = menuBookView;
        this.cacheService = application.getPlatform().getBeanFactory().getBean(ICacheService.class);
        this.init();
    }

    @Override
    public void init() {
        this.initMainView();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initMainView() {
        menuTypeView = inflater.inflate(R.layout.menu_type_view, null);
        menuTypeContainer.addView(menuTypeView);
        typeContainer = (LinearLayout) menuTypeView.findViewById(R.id.layout_type_container);
    }

    /**
     * 初始化点菜类型数据。
     */
    public void initDataView(List<KindMenu> typeMeuns, List<KindMenu> parentKindMenus) {
        // The reset runs before the empty check, so a null or empty list still returns old tabs to
        // the pool and leaves the strip empty.
        resetMenuTypeItem();
        if (null == typeMeuns || typeMeuns.isEmpty()) {
            return;
        }
        List<Menu> menus;
        MenuTypeItem menuTypeItem;
        for (KindMenu kindMenu : typeMeuns) {
            if (null != kindMenu) {
                menus = cacheService.getCustomerMenusByKindMenuId(kindMenu.getId());
                // Kinds without customer menus get no tab, the same filter MenuListView uses for
                // its headers.
                if (null != menus && menus.size() > 0) {
                    if (!itemPool.isEmpty()) {
                        menuTypeItem = itemPool.pop();
                    } else {
                        menuTypeItem = new MenuTypeItem(context, inflater);
                    }
                    menuTypeItem.initDataItem(kindMenu, parentKindMenus, this);
                    typeContainer.addView(menuTypeItem.getItemView());
                    itemMaps.put(kindMenu.getId(), menuTypeItem);
                }
            }
        }
        //更新类型点单数量
        refreshKindMenuOrderStatus();

    }

    /**
     * 初始化点单状态。
     */
    public void initKindMenuOrderStatus(List<Instance> instances) {
        this.instances = instances;
        refreshKindMenuOrderStatus();
    }

    /**
     * 刷新类型点单数量。
     */
    private void refreshKindMenuOrderStatus() {
        // Counts are reset on every tab first, so repeated refreshes do not pile up. Instances
        // whose kind is not in the cache are skipped. In either branch the tab is found by the
        // instance's own kind id, so only kinds that have their own tab receive numbers.
        resetParentOrderStatus();
        if (null == instances || instances.isEmpty()) {
            return;
        }
        for (Instance instance : instances) {
            KindMenu kindMenu = cacheService.getKindMenuById(instance.getKindMenuId());
            if (kindMenu == null) {
                continue;
            }
            MenuTypeItem menuTypeItem = null;
            if (StringUtils.isNotBlank(kindMenu.getParentId()) && !"0".equals(kindMenu.getParentId())) {
                menuTypeItem = itemMaps.get(kindMenu.getId());
            } else {
                menuTypeItem = itemMaps.get(kindMenu.getId());
            }

            if (null != menuTypeItem) {
                menuTypeItem.addOrderNum(instance.getNum());
            }
        }
    }

    /**
     * 重置二级类型数量。
     */
    private void resetParentOrderStatus() {
        Collection<MenuTypeItem> values = itemMaps.values();
        for (MenuTypeItem _menuTypeItem : values) {
            _menuTypeItem.resetOrderStatus();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        menuTypeView.setVisibility(visibility);
    }

    /**
     * 类型选择。
     */
    public void itemSelect(KindMenu type) {
        // A null kind is ignored.
        if (null != type) {
            menuBookView.selectPosition(type.getId());
        }
    }

    /**
     * 重置二级类型状态。
     */
    private synchronized void resetMenuTypeItem() {
        itemMaps.clear();
        MenuTypeItem menuTypeItem;
        int count = typeContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                menuTypeItem = (MenuTypeItem) typeContainer.getChildAt(i).getTag();
                itemPool.push(menuTypeItem);
            }
            this.typeContainer.removeAllViews();
        }
    }

}
