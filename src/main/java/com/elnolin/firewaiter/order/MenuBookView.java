/*
 * Menu ordering screen: it inflates a layout with a total-count and price footer, a sliding drawer
 * holding the category panel, and the menu list, then keeps both views in step with a cached list
 * of the current order's instances that are waiting to be sent. Order changes and queries run on
 * background threads through ThreadUtils and the instance service, and their results are pushed
 * back with runOnUiThread into the list and category counters. Sold-out state is refreshed on the
 * same path, either on request or when a menu-balance message arrives, and the suit-instance views
 * get their balances refreshed alongside.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralsalor.ap.storage.ITransaction;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.order.item.MenuListItem;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 点菜界面对象
 */
public class MenuBookView extends ActionBarView implements IMessageListener {
  /** 分类面板容器 */
  private FrameLayout menuTypeContainer;
  /** 分类面板 */
  private MenuTypeView menuTypeView;
  /** 菜式列表View */
  private MenuListView menuListView;
  /** 主面板View */
  private View menuBookView;
  /** 主面板里边的总数量 */
  private TextView totalNumTxt;
  /** 主面板价格 */
  private TextView priceTxt;
  /** 透明的背景按钮 */
  private FrameLayout alphaBtn;
  /** 菜式区域容器 */
  private FrameLayout menuContainer;
  /** 侧边抽屉 */
  private SlidingDrawer slidingDrawer;
  /** 我的本地容器 */
  private FrameLayout mylocalContainer;
  /** 1 表示是点菜界面 */
  private short sign = 1;
  /** 已点菜品 */
  private List<Instance> instances;
  /**
   * These initializers run only after the super constructor returns, so the services are set
   * before initDataView is called but are still null during the super constructor.
   */
  private ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
  private IInstanceService instanceService = platform.getBeanFactory().getBean(
      IInstanceService.class);
  private IMenuBalanceService menuBalanceService = platform.getBeanFactory()
      .getBean(IMenuBalanceService.class);
  private ICloudTaskService cloudTaskService =
      platform.getBeanFactory().getBean(ICloudTaskService.class);

  /**
   * 构造方法初始化菜式列表和分类数据
   */
  public MenuBookView(FireWaiterApplication application, LayoutInflater inflater,
      MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
    super(application, inflater, context, mainContainer, viewModule);
    // initDataView uses menuListView and menuTypeView, so both must already be built while the
    // super constructor runs.
    initDataView();

  }

  @Override
  public void goBack() {
    // 清空搜索内容
    menuListView.searchMenuInput.setText("");
    // The search text is cleared and the keyboard hidden before leaving, so the list is not left
    // filtered when the screen is shown again.
    menuListView.hideKeyboard();
    refreshMenuData();
    // Example: after setSign(1) back returns to the order bill; after setSign(2) the temporary
    // order is dropped and the seat view chosen by the OrderModule is shown.
    if (sign == 1) {
      viewModule.showView(IViewModule.ORDER_BILL_VIEW);
    } else {
      context.clearTempOrder();
      viewModule.showView(((OrderModule) viewModule).getSeatViewIndex());
    }
  }

  @SuppressLint("InflateParams")
  @Override
  public View initChildView() {
    menuBookView = inflater.inflate(R.layout.order_menubook_view, null);
    totalNumTxt = (TextView) this.menuBookView.findViewById(R.id.txt_num);
    priceTxt = (TextView) this.menuBookView.findViewById(R.id.txt_price);
    alphaBtn = (FrameLayout) this.menuBookView.findViewById(R.id.layout_alpha);
    slidingDrawer = (SlidingDrawer) this.menuBookView.findViewById(R.id.drawer);
    menuContainer = (FrameLayout) this.menuBookView.findViewById(R.id.menu_container);
    menuTypeContainer = (FrameLayout) this.menuBookView.findViewById(R.id.mycontent);
    mylocalContainer = (FrameLayout) this.menuBookView.findViewById(R.id.my_local_container);
    // Both child views get this screen as a callback, and their containers come from the layout
    // inflated just above, so this method must run before any of the fields are used.
    menuTypeView =
        new MenuTypeView(application, context, inflater, menuTypeContainer, this);
    menuListView =
        new MenuListView(application, context, platform, inflater, menuContainer, this);
    return menuBookView;
  }


  @Override
  public void initTitle() {
    // 监听消息
    application.getListenerRegister().registListener(this);
    setTitle(context.getString(R.string.menubook));
    showBackAndMenukind();
  }

  private void initDataView() {
    // The list gets only the categories without a parent, while the category panel gets these and
    // the parent categories, so it can show both levels.
    menuListView.initDataView(cacheService.getNoParentKindMenus());
    menuTypeView.initDataView(cacheService.getNoParentKindMenus(),
        cacheService.getParentKindMenu());
  }

  @Override
  protected void initButtonEvent() {
    super.initButtonEvent();
    // The overlay and the local container are handled in onClick, which tells them apart by
    // reference.
    alphaBtn.setOnClickListener(this);
    mylocalContainer.setOnClickListener(this);
    slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {

      @Override
      public void onScrollStarted() {
        // Recounting when a drag starts uses the cached instances, so the category badges are
        // current before the panel comes into view.
        menuTypeView.setVisibility(View.VISIBLE);
        initMenuTypeOrderStatus(instances);
      }

      @Override
      public void onScrollEnded() {}
    });
    slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

      @Override
      public void onDrawerOpened() {
        // The overlay is visible only while the drawer is open; tapping it closes the drawer
        // through onClick.
        alphaBtn.setVisibility(View.VISIBLE);
      }
    });

    slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

      @Override
      public void onDrawerClosed() {
        alphaBtn.setVisibility(View.GONE);
      }
    });
  }

  /**
   * 处于搜索状态时清空搜索内容
   */
  public void refreshMenuData(){
    // Clearing the text only in search mode avoids triggering a needless list refresh when no
    // search is active.
    if (menuListView.isSearch()) {
      menuListView.searchMenuInput.setText("");
    }
  }

  public MenuListView getMenuListView() {
    return menuListView;
  }

  public void refreshMenuOrderStatus(List<Instance> instances) {
    // The list is stored before both counters are rebuilt, so later drawer scrolls count from the
    // same data.
    this.instances = instances;
    initMenuOrderStatus(instances);
    initMenuTypeOrderStatus(instances);
  }
  
  private void initMenuOrderedStatus(List<Instance> instances) {
    menuListView.initMenuOrderedStatus(instances);
  }

  /**
   * 初始化菜式统计数量
   * 
   * @param instances
   */
  private synchronized void initMenuOrderStatus(List<Instance> instances) {
    menuListView.initMenuOrderStatus(instances);
  }
  
  /**
   * 刷新菜品价格
   * */
  public synchronized void refreshMenuPrice() {
	  // The time-price map is updated first, so the list re-renders its prices from the current
	  // menu time.
	  refreshMenuTimeInfo();
	  menuListView.refreshMenuPrices();
  }
  
  /**
   * 初始化分类统计数量
   * 
   * @param instances
   */
  private synchronized void initMenuTypeOrderStatus(List<Instance> instances) {
    // Counts per category include normal and self-made instances that are not suit children, plus
    // the suits themselves, so a suit is counted once rather than through its parts; a null list
    // gives an empty count.
    List<Instance> menuTypeInstance = new ArrayList<Instance>();
    if (instances != null) {
    for (Instance tmpInstance : instances) {
      if ((Instance.KIND_NORMAL.equals(tmpInstance.getKind())
          || Instance.KIND_SELF.equals(tmpInstance.getKind())) && !tmpInstance.isSuitChild()) {
        menuTypeInstance.add(tmpInstance);
      } else if (tmpInstance.isSuit()) {
        menuTypeInstance.add(tmpInstance);
      }
    }
    }
    menuTypeView.initKindMenuOrderStatus(menuTypeInstance);
  }

  /**
   * 打开或关闭分类抽屉
   */
  @Override
  protected void doPositiveClick() {
    menuListView.hideKeyboard();
    // The drawer toggles: when open, the panel is hidden and the drawer closed; otherwise the
    // search is cleared, the panel shown and the drawer opened.
    if (slidingDrawer.isOpened()) {
      menuTypeView.setVisibility(View.INVISIBLE);
      slidingDrawer.close();
    } else {
      refreshMenuData();
      menuTypeView.setVisibility(View.VISIBLE);
      slidingDrawer.open();
    }
  }

  @Override
  protected void doRightButtonClick() {
    viewModule.showView(IViewModule.ADD_CUSTOM_MENU_VIEW);
  }

  /**
   * 按钮监听
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    try {
      // Only FrameLayout clicks are handled here; any error from them is passed to the exception
      // handler instead of propagating.
      if (v instanceof FrameLayout) {
        FrameLayout btn = (FrameLayout) v;
        if (btn == alphaBtn) {
          slidingDrawer.close();
        } else if (btn == mylocalContainer) {
          // The shopping car view is shown first and the search cleared afterwards, so returning
          // to this screen shows the full list.
          viewModule.showView(IViewModule.SHOPPING_CAR_VIEW);
          refreshMenuData();
        }
      }
    } catch (Throwable t) {
      this.exceptionHandler.handlerException(t);
    }
  }

  /**
   * 选分类进行方法
   * 
   * @param kindMenuId
   */
  public void selectPosition(String kindMenuId) {
    // The list scrolls to the chosen category before the drawer closes, so the result is visible
    // once the drawer is gone.
    menuListView.selectPosition(kindMenuId);
    slidingDrawer.close();
  }

  /**
   * 初始化购物车
   */
  private void initShoppingCar() {
    ShoppingCarView shoppingCarView = uiProvider.getUI(ShoppingCarView.class);
    if (shoppingCarView != null) {
      // The cart data is reloaded only when its UI object exists, while the cart view is shown
      // either way.
      shoppingCarView.initDataView();
    }
    viewModule.showView(IViewModule.SHOPPING_CAR_VIEW);
  }

  /**
   * 刷新主按钮购物车里边的总数量
   */
  public void refreshTotalNum(double totalNum, double fee) {
    // A zero quantity is shown as the literal "0" rather than formatted; the fee always uses the
    // two-decimal format with a yen sign, e.g. 12.5 shows as "￥" followed by format2(12.5).
    if (!NumberUtils.isZero(totalNum)) {
      totalNumTxt.setText(NumberUtils.format(totalNum));
    } else {
      totalNumTxt.setText("0");
    }
    priceTxt.setText("￥" + NumberUtils.format2(fee));
  }

  public void showInstanceDetail(Instance instance) {
    // 跳转到菜品详情界面
    viewModule.showView(IViewModule.MENU_DETAIL_VIEW);
    // 从详情界面获取UI对象
    MenuDetailView menuDetailView = uiProvider.getUI(MenuDetailView.class);
    // 如果不为空进行数据加载
    if (menuDetailView != null) {
      // 进行数据加载
      menuDetailView.initDataView(instance, true, true, IViewModule.MENU_BOOK_VIEW);

    }

  }

  /**
   * 增加菜品
   * 
   * @param instance
   */
  public void addInstance(final Instance instance) {
    if (instance != null) {
      // 在后台线程中提交
      ThreadUtils.run(new Runnable() {

        @Override
        public void run() {
          // The instance is added as KIND_NORMAL on a background thread; when the returned
          // instance matches a row in the list, that row takes the new instance, and the full
          // wait-send list is then queried again either way.
          Instance inst =
              instanceService.addInstance(instance, false, platform.getOpUserId(), false,
                  Instance.KIND_NORMAL);
          if (inst != null && null != getMenuListItem(inst.getMenuId())) {
              getMenuListItem(inst.getMenuId()).setInstance(inst);
          }
          // 重新刷新已点界面
          refreshInstance();
        }
      });
    }
  }

  /**
   * 自定义菜增加菜品
   * 
   * @param instance
   */
  public void addSelfInstance(final Instance instance) {
    if (instance != null) {
      // 在后台线程中提交
      ThreadUtils.run(new Runnable() {

        @Override
        public void run() {
          // The self-made dish is created on the current order with a copy of the given instance's
          // fields, and the operator id is passed for both user arguments.
          Instance inst =
              instanceService.addSelfInstance(context.getCurrentOrder().getId(), instance.getName(),
                  instance.getNum(), instance.getUnit(), instance.getAccountNum(),
                  instance.getAccountUnit(), instance.getPrice(), instance.getIsRatio(),
                  instance.getKindMenuId(), instance.getTaste(), instance.getMemo(),
                  instance.getProdPlanId(), Instance.KIND_SELF, platform.getOpUserId(),
                  platform.getOpUserId());
          // Production plans are attached only when creation returned an instance, since they are
          // keyed by the new instance id; the refresh still runs when it did not.
          if (inst != null) {
            List<String> producePlanIds = instance.getProducePlanIds();
            instanceService.addSelfInstanceProdPlans(inst.getId(), producePlanIds);
          }
          // 重新刷新已点界面
          refreshInstance();
        }
      });
    }
  }
  
  public void refreshInstance() {
    // 在后台线程中查询
    ThreadUtils.run(new Runnable() {
      @Override
      public void run() {
        // Only instances with status wait-send are queried, and refreshMenuOrderStatus runs on the
        // UI thread because it updates views and the cached list.
        final List<Instance> currentInstances =
            instanceService.getInstances(context.getCurrentOrder().getId(), null,
                Instance.STATUS_WAIT_SEND, null);
        context.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // 刷新已点
            refreshMenuOrderStatus(currentInstances);
          }
        });
      }
    }, exceptionHandler);
    
  }

  /**
   * 刷新可能影响菜品状态和沽清状态
   */
  public void refreshInstanceAndBalance() {
    // 在后台线程中查询
    ThreadUtils.run(new Runnable() {
      @Override
      public void run() {
        // Two lists are kept: the filtered wait-send list feeds the counters and the cache, while
        // the raw query result feeds the ordered status of the list rows.
        final List<Instance> currentInstances = new ArrayList<Instance>();

        final List<Instance> orderedInstances =
            instanceService.getInstances(context.getCurrentOrder().getId(), null,
                Instance.STATUS_WAIT_SEND, null);

        // 刷新已点菜品
        if (orderedInstances != null && !orderedInstances.isEmpty()) {
          for (Instance instance : orderedInstances) {
            if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
              currentInstances.add(instance);
            }
          }
        }

        // All balances are fetched before the UI step, so initSoldoutStatus reads fresh data; null
        // is the same argument used by the full refresh path.
        cloudTaskService.getMenuBalances(null);

        context.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            // 刷新已点
            refreshMenuOrderStatus(currentInstances);
            // 菜式状态
            initMenuOrderedStatus(orderedInstances);
            menuListView.initSoldoutStatus();
          }
        });
      }
    }, exceptionHandler);
  }

  /**
   * 根据SUIT 类型更新菜品已点
   * 
   * @param currentInstance
   */
  public void refreshBySuitInstance(final Instance currentInstance) {
    // Only suit instances cause a refresh; for null or a non-suit instance nothing is queried.
    if (currentInstance != null && currentInstance.isSuit()) {
      // 在后台线程中查询
      ThreadUtils.run(new Runnable() {
        @Override
        public void run() {
          final List<Instance> currentInstances = new ArrayList<Instance>();
          List<Instance> orderedInstances =
              instanceService.getInstances(context.getCurrentOrder().getId(), null,
                  Instance.STATUS_WAIT_SEND, null);

          // 刷新已点菜品
          if (orderedInstances != null && !orderedInstances.isEmpty()) {
            for (Instance instance : orderedInstances) {
              if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
                currentInstances.add(instance);
              }
            }
          }
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // 刷新已点
              refreshMenuOrderStatus(currentInstances);
            }
          });
        }
      }, exceptionHandler);
    }
  }

  /**
   * 刷新沽清状态
   */
  private void refreshBalance() {
    // 在后台线程中查询
    ThreadUtils.run(new Runnable() {
      @Override
      public void run() {
        cloudTaskService.getMenuBalances(null);
        // The sold-out repaint is skipped while this screen is hidden; the balances are still
        // fetched.
        if (!isHidden()) {
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              menuListView.initSoldoutStatus();
            }
          });
        }
      }
    }, exceptionHandler);
  }


  public void editInstance(final Instance instance) {
    ThreadUtils.run(new Runnable() {

      @Override
      public void run() {
          // A positive quantity updates the instance with its details; zero or a negative quantity
          // cancels it, e.g. num 2 updates, num 0 cancels.
          if (0.0 < instance.getNum()) {
            instanceService.updateInstanceWithDetail(instance.getId(), instance.getNum(),
                instance.getAccountNum(), instance.getMakeId(), instance.getMakeName(),
                instance.getSpecDetailId(), instance.getTaste(), false, instance.isGive(),
                platform.getOpUserId(), instance.getIsWait(), instance.getHasAddition());
          } else {
            instanceService.cancelInstance(instance.getId(), instance.getNum(),
                instance.getAccountNum(), null, platform.getOpUserId());
          }
          refreshInstance();
      }
    });
  }

  public void setSign(int sign) {
    // The int is narrowed to short, and goBack compares it only with 1.
    this.sign = (short) sign;
  }
  
  private MenuListItem getMenuListItem(String menuId) {
    return menuListView.getMenuListItem(menuId);
  }

  @Override
  public void onMessageReceive(Message message) {
    // Example: a null payload, or a set of 10 or more ids, triggers a full sold-out refresh on a
    // background thread; a set of 3 ids fetches just those balances and updates their 3 rows.
    if(message.what == IMessageKey.KEY_UPDATE_MENUBALANCE){
      // 第一次刷新，全部沽清都刷新，第二次订阅刷新的沽清菜品
      if (message.obj == null) {
        // 直接全部重刷
        refreshBalance();
        refreshSuitInstanceMenuBalance();
      } else {
        // The payload is cast to a set of balance ids without checking its type.
        final Set<String> ids = (Set<String>) message.obj;
        // 沽清一条条来比较快，达到10条就批量刷新
        if (ids.size() < 10) {
          if (menuBalanceService != null) {
            try {
              // This per-id fetch runs on the thread that delivers the message, not on a
              // background thread.
              cloudTaskService.getMenuBalances(new ArrayList<String>(ids));
              refreshSuitInstanceMenuBalance();
            } catch (Exception e) {
              exceptionHandler.handlerException(e);
            }
          }

          if (!this.isHidden()) {
            context.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The shared transaction's waitFlush is called before the balances are read by id,
                // and on the UI thread, so this step blocks until it returns.
                ITransaction transaction = platform.getBeanFactory().getBean(ITransaction.class);
                transaction.waitFlush();
                for (String id : ids) {
                  MenuBalance menuBalance = menuBalanceService.getMenuBalanceById(id);
                  if (menuBalance != null) {
                    // A balance points to its menu through getMenuId, and ids whose balance or
                    // list row is not found are skipped.
                    MenuListItem menuListItem = menuListView.getMenuListItem(menuBalance.getMenuId());
                    if (menuListItem != null) {
                      menuListItem.refreshSoldoutStatus(menuBalance);
                    }
                  }
                }
              }
            });
          }
        } else {
          refreshBalance();
          refreshSuitInstanceMenuBalance();
        }
      }
    } else if (IMessageKey.KEY_REFRESH_UNCONNECT == message.what) {
        // 全部重刷
        refreshBalance();
        refreshSuitInstanceMenuBalance();
    }
  }
  private void refreshSuitInstanceMenuBalance() {
    AddSuitInstanceView addSuitInstanceView = uiProvider.getUI(AddSuitInstanceView.class);
    EditSuitInstanceView editSuitInstanceView = uiProvider.getUI(EditSuitInstanceView.class);
    BackSuitInstanceView backSuitInstanceView = uiProvider.getUI(BackSuitInstanceView.class);
    // Suit balances are refreshed only when at least one of the three suit views is visible, and
    // only the visible one is refreshed.
    if ((addSuitInstanceView != null && !addSuitInstanceView.isHidden())
        || (editSuitInstanceView != null && !editSuitInstanceView.isHidden())
        || (backSuitInstanceView != null && !backSuitInstanceView.isHidden())) {
      // When more than one suit view is visible, the add view wins over the edit view, and the
      // edit view over the back view.
      if (addSuitInstanceView != null && !addSuitInstanceView.isHidden()) {
        addSuitInstanceView.refreshMenuBalance();
      } else if (editSuitInstanceView != null && !editSuitInstanceView.isHidden()) {
        editSuitInstanceView.refreshMenuBalance();
      } else if (backSuitInstanceView != null) {
        backSuitInstanceView.refreshMenuBalance();
      }
    }
  }
  
  public void showSuitInstanceDetail(String orderId, String menuId) {
    // The view is shown before its data is loaded, and the loading is skipped if the UI object
    // cannot be found.
    viewModule.showView(IViewModule.SUIT_INSTANCE_DETAIL);
    AddSuitInstanceView addSuitInstanceView = uiProvider.getUI(AddSuitInstanceView.class);
    if (addSuitInstanceView != null) {
      addSuitInstanceView.initSuitInstanceView(orderId, menuId);
    }
  }

  /**
   * 刷新时价*/
  private void refreshMenuTimeInfo() {
	  Order order = context.getCurrentOrder();
	  // The platform time-price map is set from the cache only when the order has a non-blank menu
	  // time id; a missing order or a blank id clears it to null.
	  if (order != null && StringUtils.isNotBlank(order.getMenuTimeId())) {
		  String menuTimeId = order.getMenuTimeId();
		  if(StringUtils.isNotBlank(menuTimeId)){
			  Map<String, Double> menuTimePriceMap = cacheService.getMenuTimePriceMapByMenuTimeId(menuTimeId);
			  platform.setCurrentMenuTimePriceMap(menuTimePriceMap);
		  }else{
			  platform.setCurrentMenuTimePriceMap(null);
		  }
	  }else{
		  platform.setCurrentMenuTimePriceMap(null);
	  }
  }

  public void refreshInstanceDetial() {
    ThreadUtils.run(new Runnable() {
      @Override
      public void run() {
          final List<Instance> currentInstances =
              instanceService.getInstances(context.getCurrentOrder().getId(), null,
                  Instance.STATUS_WAIT_SEND, null);
          // The cached list is replaced on the background thread, and the UI step then reads the
          // field rather than the local list.
          instances = currentInstances;
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // 刷新已点
              initMenuOrderStatus(instances);
              initMenuTypeOrderStatus(instances);
            }
          });
      }
    }, exceptionHandler);
  }

  public void addInstanceDetail(Instance instance, List<Instance> additions) {
    menuListView.addInstanceDetailView(instance, additions);
  }

  public void removeInstanceDetail(Instance instance) {
    // The detail row is removed from the list even for a null instance; the cached list and the
    // counters change only when the instance is non-null.
    menuListView.removeInstanceDetialView(instance);
    if(instance!=null){
        // List.remove(Object) removes the first element equal to the instance.
        if (instances != null && instances.contains(instance)) {
            instances.remove(instance);
        }
        initMenuOrderStatus(instances);
        initMenuTypeOrderStatus(instances);
      }
  }
  
  public void refreshInstanceDetail(Instance instance) {
      if(instance!=null){
        if (instances != null && instances.contains(instance)) {
            // Removing and re-adding puts the updated instance at the end; the sort by create time
            // that follows puts it back in order. An instance that is not in the cache is not
            // added.
            instances.remove(instance);
            instances.add(instance);
        }
        if (instances != null) {
          Collections.sort(instances, new InstanceComp());
        }
        initMenuOrderStatus(instances);
        initMenuTypeOrderStatus(instances);
      }
  }
  
  private class InstanceComp implements Comparator<Instance>{

    @Override
    public int compare(Instance linstance, Instance rinstance) {
      // Orders by create time, earliest first: with times 1000 and 1500 the result is -500, so the
      // first instance sorts ahead.
      return (int) (linstance.getCreateTime()-rinstance.getCreateTime());
    }
  }
}
