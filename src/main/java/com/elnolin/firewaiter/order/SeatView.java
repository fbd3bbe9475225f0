/*
 * Renders the waiter's seat board, handles picking a seat, and turns a picked or scanned seat into
 * either a pending local order, a remote order bill or a new order opened after a permission
 * check. initView builds area headers and seat items from the activity's area map, and refreshView
 * then loads pending local orders and instances and cloud seat statuses on a background thread and
 * repaints each item on the UI thread. Seat-update messages, pull-to-refresh and a scheduled
 * expiry task all feed the same shared maps (seatStatusMap, tempOrders, tempInstances, itemMap).
 * Opening a new order goes through permissionBox, whose callback permissionValidated resumes the
 * flow recorded in openOrderFrom.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.vo.OrderInfoVo;
import com.elnolin.eatery.work.vo.TotalPayInfoVo;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.ui.util.TimerTaskUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.order.item.OrderAreaItem;
import com.elnolin.firewaiter.order.item.OrderSeatItem;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.firewaiter.util.JLog;
import com.elnolin.mobile.task.service.ICloudTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 选座窗口
 *
 */
public class SeatView extends ActionBarView implements IMessageListener, IPermissionValidate {
    
    /**
     * Area id to the seats shown under that area, read from the activity on each initView; null or
     * empty switches the screen to the set-my-seat panel.
     */
    private Map<String, List<Seat>> areaMap;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout seatContainer;
    private LinearLayout setSeatContainer;
    private TextView mySeatBtn;
    
    /**
     * Recycled area and seat item objects: resetItemView pushes every item it removes and initView
     * pops from here before inflating new ones.
     */
    private Stack<OrderAreaItem> areaPool = new Stack<OrderAreaItem>();
    private Stack<OrderSeatItem> seatPool = new Stack<OrderSeatItem>();
    /**
     * Seat id to the item currently on screen, rebuilt by initView and cleared by resetItemView;
     * status refreshes only reach seats present here.
     */
    private Map<String, OrderSeatItem> itemMap = new HashMap<String, OrderSeatItem>();
    /**
     * Seat id to latest cloud status; refreshView replaces the whole map, while onMessageReceive
     * puts single entries into the current one.
     */
    private volatile Map<String, SeatStatus> seatStatusMap = new HashMap<String, SeatStatus>();
    /**
     * Seats laid out by initView, keyed by id; code and global-code lookups use it to reject seats
     * that do not belong to this device's board.
     */
    private Map<String, Seat> mySeatMap = new HashMap<String, Seat>();
    
    private SeatSearchView seatSearchView;
    private ToastBox toastBox;
    private Seat currentSeat;
    private View seatView;
    private AlertBox alertBox;

    private PermissionBox permissionBox;

    private List<MemberUser> normalMemberUsers;

    /**
     * Records which flow asked for the ORDERBEGIN permission, so permissionValidated knows whether
     * to re-resolve the seat by code or use currentSeat.
     */
    private final static short OPEN_ORDER_BYCLICK = 1;
    private final static short OPEN_ORDER_BYCODE = 2;
    private short openOrderFrom = OPEN_ORDER_BYCODE;

    /**
     * Only cancelled when the view is hidden; no code in this class assigns a Timer to it, so the
     * cancel runs only if one is set elsewhere.
     */
    private Timer timer = null;

    /**
     * Unsent local orders grouped by seat id; both this and tempInstances are replaced whole by
     * buildTempOrder and stay null until it first runs.
     */
    private volatile Map<String, List<Order>> tempOrders;//临时的
    private volatile Map<String, List<Instance>> tempInstances;
    /**
     * Services are fetched from the platform bean factory once, when the view is constructed.
     */
    private ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
    private IOrderPoService orderPoService = platform.getBeanFactory().getBean(IOrderPoService.class);
    private IOrderService orderService = platform.getBeanFactory().getBean(IOrderService.class);
    private IInstanceService instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
    private ICloudTaskService cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
    /**
     * Last status list fetched for the cached seats; refreshLimitTime skips every item while this
     * is null or empty.
     */
    private List<SeatStatus> seatStatusList;
    /**
     * Ids of seats whose status is opened; refreshView clears and refills it, onMessageReceive
     * adds or removes single ids, and getOpenedSeatIds hands out this same list.
     */
    private List<String> openedSeatIds;
    /**
     * 12小时过期
     */
    public final static long SEAT_TIME_OUT = 12 * 60 * 60 * 1000;//12小时过期
    /**
     * 临时订单过期时间
     */
    public final static long TIMEOVER = 2 * 60 * 60 * 1000;//2小时过期

    /**
     * The toast, permission and alert boxes are taken once from the application's main box
     * register and reused by every flow below.
     */
    public SeatView(FireWaiterApplication application, LayoutInflater inflater,
                    MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        toastBox = application.getMainBoxRegister().getToastBox();
        this.permissionBox = application.getMainBoxRegister().getPermissionBox();
        this.alertBox = application.getMainBoxRegister().getAlertBox();
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Inflated with a null parent, so the layout is attached by the base class through the
        // returned view.
        seatView = inflater.inflate(R.layout.order_seat_view, null);
        setSeatContainer = (LinearLayout) seatView.findViewById(R.id.set_seat_container);
        seatContainer = (LinearLayout) seatView.findViewById(R.id.seat_container);
        pullToRefreshScrollView = (PullToRefreshScrollView) seatView.findViewById(R.id.pull_refresh_scrollview);
        // Fill-viewport stretches the scroll content to the scroll view's height even when there
        // are few seats.
        pullToRefreshScrollView.getRefreshableView().setFillViewport(true);
        mySeatBtn = (TextView) seatView.findViewById(R.id.btn_set_myseat);
        return seatView;
    }
    
    @Override
    public void initTitle() {
        // Registering here is what routes seat-update messages to onMessageReceive; the search
        // icon becomes the positive button handled by doPositiveClick.
        application.getListenerRegister().registListener(this);
        setTitle(context.getString(R.string.find_order));
        hideBtn();
        setPositiveValue("");
        setPositiveImg(R.drawable.ico_search);
    }
    
    /**
     * Synchronized with resetItemView and refreshView on this view; the network work itself is
     * still done later on a background thread by refreshView.
     */
    public synchronized void initView() {
        areaMap = context.getAreaMap();
        // With no areas, mySeatMap is emptied so code lookups treat every seat as not mine, and
        // the user is offered the set-my-seat button instead of the board.
        if (areaMap == null || areaMap.isEmpty()) {// 跳转到选择我的座位变量
            mySeatMap.clear();
            setSeatContainer.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.setVisibility(View.GONE);
        } else {
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
            setSeatContainer.setVisibility(View.GONE);
            // 选座主页面区
            resetItemView();
            if (areaMap != null && !areaMap.isEmpty()) {
                List<Area> areas = new ArrayList<Area>();
                // Area ids not found in the cache are dropped, so their seats are not shown
                // either.
                for (String areaId : areaMap.keySet()) {
                    Area area = cacheService.getAreaById(areaId);
                    if (area != null) {
                        areas.add(area);
                    }
                }
                // Sorted by ascending sortCode; for example codes "02", "01", "10" become "01",
                // "02", "10" as string comparison is used if sortCode is a String, so header order
                // follows sortCode and not the map's key order.
                Collections.sort(areas, new Comparator<Area>() {

                    @Override
                    public int compare(Area lhs, Area rhs) {
                        return (lhs.getSortCode()).compareTo(rhs.getSortCode());
                    }

                });
                
                 for (Area area : areas) {
                    String areaId = area.getId();
                    OrderAreaItem areaItem = null;
                    // Each area header is followed directly by its seats, so the container's
                    // children alternate header, seats, header, seats.
                    if (!areaPool.isEmpty()) {
                        areaItem = areaPool.pop();
                    } else {
                        areaItem = new OrderAreaItem(context, inflater);
                    }
                    areaItem.initWithData(area);// 创建分类
                    seatContainer.addView(areaItem.getItemView());
                    if (area != null && StringUtils.isNotBlank(area.getId()) && areaMap.get(areaId) != null
                        && !areaMap.get(areaId).isEmpty()) {
                        for (Seat seat : areaMap.get(areaId)) {//创建每个分类下的餐位
                            OrderSeatItem seatItem = null;
                            if (!seatPool.isEmpty()) {
                                seatItem = seatPool.pop();
                            } else {
                                seatItem = new OrderSeatItem(context, platform, inflater, this);
                            }
                            seatItem.initWithData(seat);
                            // Every seat added here becomes eligible for code lookups and for
                            // status repaint through itemMap.
                            mySeatMap.put(seat.getId(), seat);
                            itemMap.put(seat.getId(), seatItem);
                            seatContainer.addView(seatItem.getItemView());
                        }
                    }
                }
                // Statuses are loaded after the items exist, so the background refresh has items
                // to paint.
                refreshView();
            }
        }
        // The shop title is refreshed in both branches, including the no-area case.
        setTitle();
    }
    
    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        mySeatBtn.setOnClickListener(this);
        // Pulling down reloads the shop title and all seat statuses; the indicator is closed by
        // refreshSeatStatusView or by refreshView's error path. Pulling up does nothing.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                setTitle();
                refreshView();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            
            }
        });
    }
    
    @Override
    protected void doPositiveClick() {
        // The search view is given the current map references before it is shown so it starts from
        // the same statuses and pending data as the board.
        SeatSearchView seatSearchView = application.getUiProvider().getUI(SeatSearchView.class);
        if (seatSearchView != null) {
            seatSearchView.initData(seatStatusMap, tempOrders, tempInstances);
        }
        viewModule.showView(IViewModule.SEAT_SEARCH_VIEW);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Only the set-my-seat button is acted on here; anything thrown, including by the base
            // class handler above, goes to the exception handler.
            if (v instanceof TextView) {// 按钮点击
                TextView btn = (TextView) v;
                if (btn == mySeatBtn) {// 设置我的座位
                    setMySeat();
                }
            }
        } catch (Throwable t) {
            exceptionHandler.handlerException(t);
        }
    }

    /**
     * 塞去所有视图数据
     */
    private synchronized void resetItemView() {
        // Lookup maps are emptied first so no seat id still points to an item that is about to be
        // reset and pooled.
        mySeatMap.clear();
        itemMap.clear();
        int count = seatContainer.getChildCount();
        if(count > 0) {
            OrderAreaItem orderAreaItem = null;
            OrderSeatItem orderSeatItem = null;
            Object item = null;
            for (int i = 0; i < count; i++) {
                // Each row's view tag holds its item object; rows with any other tag are not
                // pooled but are still removed below.
                item = seatContainer.getChildAt(i).getTag();
                if (item instanceof OrderAreaItem) {
                    orderAreaItem = (OrderAreaItem) item;
                    orderAreaItem.reset();
                    areaPool.push(orderAreaItem);
                } else if (item instanceof OrderSeatItem) {
                    orderSeatItem = (OrderSeatItem) item;
                    orderSeatItem.reset();
                    seatPool.push(orderSeatItem);
                }
            }
            // Views are removed only after the loop, because removing inside it would shift the
            // indexes being read.
            seatContainer.removeAllViews();
        }
    }
    
    /**
     * Opens the my-seat screen, telling it to come back to this seat view.
     */
    private void setMySeat() {
        context.goToMySeatView(IViewModule.SEAT_VIEW);
    }
    
    @Override
    public void goBack() {
        // Back on this root screen asks to exit the app instead of navigating to a previous view.
        context.showExitBox();
    }

    /**
     * 点击选择餐位
     */
    public void seatItemSelect(Seat seat, SeatStatus seatStatus, OrderTimeInfo orderTimeInfo) {
        // The picked seat is stored on the activity before branching, so later screens such as the
        // bill or the permission callback read it from there.
        context.setCurrentSeat(seat);
        if (seatSearchView == null) {
            seatSearchView = application.getUiProvider().getUI(SeatSearchView.class);
        }
        if (seatStatus != null) {
            // An opened seat whose open time is 12 hours or more in the past only shows a timeout
            // message; for example opened 13 h ago gives 13 h ≥ 12 h and no bill is opened.
            // Otherwise the remote order named by the status is loaded.
            if (seatStatus.getStatus().shortValue() == SeatStatus.STATUS_OPENED) {// 值台点开
                long openTime = seatStatus.getOpenTime();
                if (System.currentTimeMillis() - openTime >= SEAT_TIME_OUT) {//12个小时还没有更新值台状态
                    exceptionHandler.showMessage(context.getString(R.string.order_timeover));
                } else {
                    initRemoteOrder(seatStatus.getOrderId());
                    if (seatSearchView != null) {
                        seatSearchView.clearSearchData();
                    }
                }
            } else if (seatStatus.getStatus().shortValue() == SeatStatus.STATUS_UNOPEN || seatStatus.getStatus().shortValue() == SeatStatus.STATUS_UNCLEAR) {
                // Unopened or uncleared seats, and seats with no known status, go to the
                // local-order or new-order path; any other status value does nothing.
                initSeatStatus(seat);
                if (seatSearchView != null) {
                    seatSearchView.clearSearchData();
                }
            }
        } else {
            initSeatStatus(seat);
            if (seatSearchView != null) {
                seatSearchView.clearSearchData();
            }
        }
    }

    /**
     * 打开远端订单
     * 
     * @param orderId
     */
    private void initRemoteOrder(String orderId) {
        // The bill view is told to return to the seat view and gets the pending maps so it can
        // show unsent items for that order.
        OrderBillView orderBill = uiProvider.getUI(OrderBillView.class);
        orderBill.initDataWithRemoteOrder(IViewModule.SEAT_VIEW, orderId, tempOrders, tempInstances);
        viewModule.showView(IViewModule.ORDER_BILL_VIEW);
    }

    /**
     * 初始化餐位状况，展开订单
     * 
     * @param seat
     */
    private void initSeatStatus(Seat seat) {
        // Requires buildTempOrder to have run, as tempOrders is null before that. When the seat
        // has pending local orders, the first in the list is resumed in the menu book as a local,
        // non-remote order.
        if (tempOrders.containsKey(seat.getId()) && tempOrders.get(seat.getId()) != null && !tempOrders.get(seat.getId()).isEmpty()) {
            Order order = tempOrders.get(seat.getId()).get(0);
            context.setCurrentOrder(order);
            context.setRemoteOrder(false);
            MenuBookView menuBook = uiProvider.getUI(MenuBookView.class);
            if (menuBook != null) {
                menuBook.setSign(0);
            }
            viewModule.showView(IViewModule.MENU_BOOK_VIEW);
        } else {
            // No pending order: a new one needs the ORDERBEGIN permission, and the flow continues
            // in permissionValidated with the click path.
            openOrderFrom = OPEN_ORDER_BYCLICK;
            permissionBox.init(this);
            permissionBox.validatePermission("ORDERBEGIN");
        }
    }

    /**
     * On a background thread, loads the order's confirmed instances and deletes from local storage
     * those whose status is cancel or normal; nothing is deleted when the order has no confirmed
     * instances.
     */
    public void renderOrderItem(final Order order) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                List<Instance> instances = instanceService.getConfirmInstances(order.getId(), Base.TRUE);
                if(instances == null || instances.isEmpty()) {
                    return;
                }
                List<Instance> deleteInstances = new ArrayList<Instance>();
                for(Instance instance : instances) {
                    // Other statuses are kept, so only cancel and normal entries are removed.
                    if(Instance.STATUS_CANCEL.equals(instance.getStatus()) || Instance.STATUS_NORMAL.equals(instance.getStatus())) {
                        deleteInstances.add(instance);
                    }
                }
                orderPoService.deleteInstances(deleteInstances);
            }
        }, exceptionHandler);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onMessageReceive(Message message) {
        // Both seat-update and reconnect messages are handled alike: a null payload means a full
        // refresh, otherwise the payload is treated as a set of changed seat ids.
        if (message.what == IMessageKey.KEY_UPDATE_SEAT || message.what == IMessageKey.KEY_REFRESH_UNCONNECT) {//新下发或者是重新启动
            try {

                if (message.obj == null) {
                    refreshView();
                } else {
                    Set<String> ids = (Set<String>) message.obj;
                    final List<String> seatIds = new ArrayList<String>(ids);
                    // Ignored when this device has no cached seats or the set is empty, so no
                    // cloud query is made.
                    if (context.getMyCacheSeatIds() == null || context.getMyCacheSeatIds().isEmpty()
                        || seatIds == null || seatIds.isEmpty()) {
                        return;
                    }
                    // Pauses the calling thread 100 ms before querying, giving the server data
                    // time to arrive.
                    Thread.sleep(100);//稍等下载服务器数据
                    final List<SeatStatus> newSeatStatus = cloudTaskService.getSeatStatus(seatIds);
                    if (newSeatStatus != null && !newSeatStatus.isEmpty()) {
                        // The lists are created lazily because refreshView may not have run yet.
                        if (seatStatusList == null) {
                            seatStatusList = new ArrayList<SeatStatus>();
                        }
                        if (openedSeatIds == null) {
                            openedSeatIds = new ArrayList<String>();
                        }
                        seatStatusList.clear();
                        seatStatusList.addAll(newSeatStatus);
                        // Each returned status overwrites its seat's entry and moves the id into
                        // or out of openedSeatIds; the membership checks keep each id in the list
                        // at most once.
                        for (SeatStatus seatStatus : newSeatStatus) {
                            seatStatusMap.put(seatStatus.getId(), seatStatus);
                            if (seatStatus.getStatus() != null && SeatStatus.STATUS_OPENED == seatStatus.getStatus().shortValue()) {
                                if (!openedSeatIds.contains(seatStatus.getId())) {
                                    openedSeatIds.add(seatStatus.getId());
                                }
                            } else {
                                if (openedSeatIds.contains(seatStatus.getId())) {
                                    openedSeatIds.remove(seatStatus.getId());
                                }
                            }
                        }
                    }
                    // Repainting happens on the UI thread even when no statuses came back, so
                    // already-known statuses for these ids are redrawn.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (context.getCurrentView() instanceof SeatSearchView) {
                                SeatSearchView searchView = (SeatSearchView) context.getCurrentView();
                                searchView.refreshStatus(seatStatusMap, tempOrders, tempInstances);
                            }
                            // Only the changed ids are repainted, and ids with no item on screen
                            // or no status are skipped.
                            for (String seatId : seatIds) {
                                if (itemMap == null || itemMap.isEmpty()) {
                                    continue;
                                }
                                OrderSeatItem orderSeatItem = itemMap.get(seatId);
                                if (orderSeatItem == null) {
                                    continue;
                                }
                                Seat seat = orderSeatItem.getSeat();
                                SeatStatus seatStatus = seatStatusMap.get(seatId);
                                if (seat == null || seatStatus == null) {
                                    continue;
                                }
                                // For an opened seat any pending instance under the seat id marks
                                // it, and when there is none seatOrderStatus is not called, so the
                                // item keeps what refreshSeatstatus left; for other seats the mark
                                // follows whether tempOrders has the seat.
                                orderSeatItem.refreshSeatstatus(seat, seatStatus, null);
                                if (seatStatus != null && seatStatus.getStatus() != null && SeatStatus.STATUS_OPENED == seatStatus.getStatus().shortValue()) {
                                    if (tempInstances != null && tempInstances.containsKey(seat.getId())) {//该餐位有没有发送的实例数据
                                        orderSeatItem.seatOrderStatus(true);
                                    }

                                } else {
                                    if (tempOrders != null && tempOrders.containsKey(seat.getId())) {//该餐位有为发送的下单数据
                                        orderSeatItem.seatOrderStatus(true);
                                    } else {
                                        orderSeatItem.seatOrderStatus(false);
                                    }

                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                exceptionHandler.handlerException(e);
            }
        }
    }

    /**
     * Repaints every seat item on the UI thread from the current status and pending maps, then
     * closes the pull-to-refresh indicator.
     */
    public void refreshSeatStatusView() {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // refreshView swaps in a new status map, so an open search view is handed the
                // current maps.
                if (context.getCurrentView() instanceof SeatSearchView) {
                    SeatSearchView searchView = (SeatSearchView) context.getCurrentView();
                    searchView.refreshStatus(seatStatusMap, tempOrders, tempInstances);
                }
                // Items with no seat are skipped; a seat with no status entry is still painted,
                // with a null status.
                if (itemMap != null && !itemMap.isEmpty()) {
                    for (OrderSeatItem orderSeatItem : itemMap.values()) {
                        if (orderSeatItem == null || orderSeatItem.getSeat() == null) {
                            continue;
                        }
                        SeatStatus seatStatus = null;
                        Seat seat = orderSeatItem.getSeat();
                        if (seatStatusMap.containsKey(seat.getId())) {
                            seatStatus = seatStatusMap.get(seat.getId());
                        }
                        orderSeatItem.refreshSeatstatus(seat, seatStatus, null);
                        // tempInstances and tempOrders are read without null checks here, so this
                        // expects buildTempOrder to have run first, as refreshView and
                        // refreshViewData do.
                        if (seatStatus != null && seatStatus.getStatus() != null && SeatStatus.STATUS_OPENED == seatStatus.getStatus().shortValue()) {
                            if (tempInstances.containsKey(seat.getId())) {//该餐位有没有发送的实例数据
                                List<Instance> instances = tempInstances.get(seat.getId());
                                if (instances != null && !instances.isEmpty()) {
                                    for (Instance in : instances) {
                                        // An opened seat is marked only when a pending instance
                                        // belongs to the order the status currently names;
                                        // instances of an older order on the same seat do not mark
                                        // it.
                                        if (in.getOrderId().equals(seatStatus.getOrderId())) {
                                            orderSeatItem.seatOrderStatus(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // For non-opened seats a pending local order under the seat id sets
                            // the mark and its absence clears it.
                            if (tempOrders.containsKey(seat.getId())) {//该餐位有为发送的下单数据
                                orderSeatItem.seatOrderStatus(true);
                            } else {
                                orderSeatItem.seatOrderStatus(false);
                            }

                        }
                    }
                }
                // Closing the indicator here ends the pull-down that started refreshView.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新视图
     */
    public synchronized void refreshView() {
        // Nothing is refreshed, and the pull indicator is left as is, when this device has no
        // cached seat ids.
        if (context.getMyCacheSeatIds() == null || context.getMyCacheSeatIds().isEmpty()) {
            return;
        }
        // Synchronization covers only posting this task; the task itself runs later, outside the
        // lock.
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                try {
                    // Pending local data is rebuilt first so the repaint below sees orders and
                    // instances that match the new statuses.
                    buildTempOrder();
                    if (openedSeatIds == null) {
                        openedSeatIds = new ArrayList<String>();
                    }
                    openedSeatIds.clear();
                    if (seatStatusList != null) {
                        seatStatusList.clear();
                    }
                    // Statuses are requested for all cached seat ids, and opened seats are
                    // collected into openedSeatIds as the list is walked.
                    seatStatusList = cloudTaskService.getSeatStatus(context.getMyCacheSeatIds());
                    if (seatStatusList != null && seatStatusList.size() > 0) {
                        Map<String, SeatStatus> newStatusMap = new HashMap<String, SeatStatus>();
                        for (SeatStatus seatStatus : seatStatusList) {
                            newStatusMap.put(seatStatus.getId(), seatStatus);
                            if (seatStatus.getStatus() != null && SeatStatus.STATUS_OPENED == seatStatus.getStatus().shortValue()) {
                                openedSeatIds.add(seatStatus.getId());
                            }
                        }
                        // The map is swapped only when statuses came back; an empty or null result
                        // leaves the previous statuses in place.
                        seatStatusMap = newStatusMap;
                    }
                    refreshSeatStatusView();
                } catch (Exception e) {
                    // On failure the indicator is still closed on the UI thread so the pull
                    // gesture does not stay spinning.
                    context.runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            pullToRefreshScrollView.onRefreshComplete();
                        }
                    });
                    exceptionHandler.handlerException(e);
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Unlike refreshView, rebuilds pending data on the calling thread and fetches no cloud
     * statuses, then repaints with the statuses already held.
     */
    public synchronized void refreshViewData() {
        if (context.getMyCacheSeatIds() == null || context.getMyCacheSeatIds().isEmpty()) {
            return;
        }
        buildTempOrder();
        refreshSeatStatusView();
        // Called directly here as well as inside the posted repaint, so the indicator closes even
        // before that runs.
        pullToRefreshScrollView.onRefreshComplete();
    }

    // 获取当前门店信息
    private void setTitle() {
        // On a background thread, loads the member's shop memberships, stores them and the working
        // one on the application, then sets the title on the UI thread.
        ThreadUtils.run(new Runnable() {
            public void run() {
                String memberId = application.getMemberId();
                normalMemberUsers = cloudTaskService.getNormalListByMemberId(memberId);
                application.setMemberUsers(normalMemberUsers);
                // With no memberships, or none in work status, the default title is shown without
                // the shop dropdown.
                if (normalMemberUsers == null || normalMemberUsers.size() == 0) {
                    setTitleView(null, false);
                } else {
                    // 判断现在有没有上班的店铺
                    MemberUser memberUser = getWorkingShop(normalMemberUsers);
                    // The dropdown icon appears only when a working shop exists and there is more
                    // than one membership, for example 3 entries with the second working gives
                    // that shop's name with the icon.
                    application.setNormalMemberUser(memberUser);
                    if (memberUser != null) {
                        // 现在有上班的店铺
                        if (normalMemberUsers.size() > 1) {
                            // 正常状态, 按钮显示
                            setTitleView(memberUser.getShopName(), true);
                        } else {
                            // 正常状态, 按钮隐藏
                            setTitleView(memberUser.getShopName(), false);
                        }
                    } else {
                        // 现在没有上班的店铺
                        setTitleView(null, false);
                    }
                }
            }
        }, exceptionHandler);
    }

    /**
     * 根据已有的店铺信息和状态, 获取当前上班的店铺信息
     * 
     * @param normalMemberUsers
     * @return
     */
    private MemberUser getWorkingShop(List<MemberUser> normalMemberUsers) {
        // Returns the first membership whose work status is 1, in list order, or null when none
        // matches or the list is null.
        if (normalMemberUsers != null) {
            Iterator<MemberUser> iter = normalMemberUsers.iterator();
            while (iter.hasNext()) {
                MemberUser memberUser = iter.next();
                if (memberUser.getWorkStatus() == 1) {
                    return memberUser;
                }
            }
        }
        return null;
    }

    /**
     * 设置标题内容
     * @param text 标题内容,空时显示为默认标题
     * @param showImg 是否显示下拉图标
     */
    private void setTitleView(final String text, final boolean showImg) {
        // Always runs on the UI thread because it is called from setTitle's background task.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A blank text falls back to the default find-order title and clears any dropdown
                // icon and click handler set earlier.
                if (StringUtils.isNotBlank(text)) {
                    setTitle(text);
                    if (showImg) {
                        // The dropdown icon goes on the right side of the title, and tapping the
                        // title opens the quick shop view.
                        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_more_shop, 0);
                        getTitleView().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                viewModule.showView(IViewModule.QUICK_SHOP_VIEW);
                            }
                        });
                    } else {
                        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        getTitleView().setOnClickListener(null);
                    }
                } else {
                    setTitle(context.getString(R.string.find_order));
                    getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    getTitleView().setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Forwards to refreshLimitTime.
     */
    private void doRefreshLimitTimeData(SeatStatus seatStatus){
        refreshLimitTime(seatStatus);
    }

    /**
     * Hands the same status to every seat item on the UI thread, letting each item show limit and
     * open time; nothing happens when no items exist or no status list was fetched.
     */
    private void refreshLimitTime(final SeatStatus seatStatus){
        JLog.i("refreshLimitTime");
        if (itemMap == null || itemMap.isEmpty()) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OrderSeatItem orderSeatItem : itemMap.values()) {
                    if (orderSeatItem == null || orderSeatItem.getSeat() == null) {
                        continue;
                    }
                    if (seatStatusList == null || seatStatusList.isEmpty()) {
                        continue;
                    }
                    orderSeatItem.showLimitTimeAndOpenTime(seatStatus);
                }
            }
        });
    }

    /**
     * Returns seat id to OrderTimeInfo, or null for a null or empty list.
     */
    private Map<String, OrderTimeInfo> sortOrders(List<OrderTimeInfo> orderTimeInfos) {
        if (orderTimeInfos == null) {
            return null;
        }
        if (orderTimeInfos.isEmpty()) {
            return null;
        }
        // Sorting by create time ascending means later entries overwrite earlier ones in the map
        // below, so each seat keeps its newest info: create times 5 and 9 on seat A leave the
        // entry with 9.
        Collections.sort(orderTimeInfos, new Comparator<OrderTimeInfo>() {
            public int compare(OrderTimeInfo o1, OrderTimeInfo o2) {
                return o1.getCreateTime().compareTo(o2.getCreateTime());
            }
        });
        Map<String, OrderTimeInfo> map = new HashMap<String, OrderTimeInfo>();
        for (OrderTimeInfo orderTimeInfo : orderTimeInfos) {
            map.put(orderTimeInfo.getSeatId(), orderTimeInfo);
        }
        return map;
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any set timer is cancelled whenever the view stops being visible.
        if (visibility != View.VISIBLE) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Resolves a scanned seat code on a background thread, then decides on the UI thread: unknown
     * code or a seat not on this board shows a toast.
     */
    public void getInfoByCode(final String seatCode) {
        if (seatCode == null){
            return;
        }

        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    final Seat seat = cacheService.getSeatByCode(seatCode);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A known status other than unopened goes through the same selection
                            // logic as a tap; an unopened seat, a missing status or a null status
                            // entry goes to openOrderByStatus.
                            if (seat != null) {
                                if (mySeatMap.containsKey(seat.getId())) {
                                    context.setCurrentSeat(seat);
                                    if (seatStatusMap.containsKey(seat.getId())) {
                                        SeatStatus seatStatus = seatStatusMap.get(seat.getId());
                                        if (seatStatus != null && seatStatus.getStatus().shortValue() != SeatStatus.STATUS_UNOPEN) {
                                            seatItemSelect(seat, seatStatus, null);
                                        } else {
                                            openOrderByStatus(seat);
                                        }
                                    } else {
                                        openOrderByStatus(seat);
                                    }
                                } else {
                                    toastBox.show(context.getString(R.string.not_myseat));
                                }
                            } else {
                                toastBox.show(context.getString(R.string.not_shopcode));
                            }
                        }
                    });
                }catch (Throwable t){
                    exceptionHandler.handlerException(t);
                }
            }
        });
    }

    /**
     * Same choice as initSeatStatus, but the new-order path keeps the seat in currentSeat and
     * records the code path, so permissionValidated opens the order view for this seat directly.
     */
    private void openOrderByStatus(Seat seat){
        if (tempOrders.containsKey(seat.getId()) && tempOrders.get(seat.getId()) != null && !tempOrders.get(seat.getId()).isEmpty()) {
            Order order = tempOrders.get(seat.getId()).get(0);
            context.setCurrentOrder(order);
            context.setRemoteOrder(false);
            MenuBookView menuBook = uiProvider.getUI(MenuBookView.class);
            if (menuBook != null) {
                menuBook.setSign(0);
            }
            viewModule.showView(IViewModule.MENU_BOOK_VIEW);
        } else {
            currentSeat = seat;
            openOrderFrom = OPEN_ORDER_BYCODE;
            permissionBox.init(this);
            permissionBox.validatePermission("ORDERBEGIN");
        }
    }

    /**
     * Switches to the order module before anything else, even when the code is null; the lookup
     * then runs on a background thread.
     */
    public void getOrderInfoByCode(final String gcode) {
        //先去订单列表
        context.switchModule(MainActivity.ORDER_MODULE);
        if (gcode == null){
            return;
        }
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result shows the not-found toast; an empty order list or a null first
                    // order ends silently.
                    TotalPayInfoVo totalPayInfoVo = cloudTaskService.getOrderByGlobalCode(gcode);
                    if (totalPayInfoVo == null) {
                        toastBox.show(context.getString(R.string.not_shopcode));
                        return;
                    }
                    List<OrderInfoVo> orderInfoVos = totalPayInfoVo.getOrderInfoVos();
                    if (orderInfoVos == null || orderInfoVos.isEmpty()) {
                        return;
                    }
                    // Only the first order in the pay info is used.
                    final Order order = orderInfoVos.get(0).getOrder();
                    if (null == order) {
                        return;
                    }
                    // The order's seat must be on this board; the seat is set as current only when
                    // the cache knows it, and the remote bill is then opened on the UI thread.
                    if (mySeatMap.containsKey(order.getSeatId())) {
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        if (seat != null) {
                            context.setCurrentSeat(seat);
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initRemoteOrder(order.getId());
                            }
                        });
                    } else {
                        toastBox.show(context.getString(R.string.not_myseat));
                    }
                } catch (Throwable t) {
                    exceptionHandler.handlerException(t);
                }
            }
        });
    }

    /**
     * Confirms that the code names the seat already set as current; a mismatch, an unknown code or
     * no current seat shows the wrong-code toast, and a match opens the new-order screen for that
     * seat.
     */
    public void openOrderByCode(final String seatCode) {
        if (seatCode == null){
            return;
        }
        try {
            final Seat seat = cacheService.getSeatByCode(seatCode);
            if (seat != null && context.getCurrentSeat() != null) {
                if (!seat.getId().equals(context.getCurrentSeat().getId())) {
                    toastBox.show(context.getString(R.string.not_this_code));
                } else {
                    context.setCurrentSeat(seat);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModule.showView(IViewModule.OPEN_ORDER_VIEW);
                            OpenOrderView openOrderView = uiProvider.getUI(OpenOrderView.class);
                            if (openOrderView != null) {
                                openOrderView.initWithData(seat);
                            }
                        }
                    });
                }
            } else {
                toastBox.show(context.getString(R.string.not_this_code));
            }
        }catch (Exception e){
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * Callback from permissionBox; only ORDERBEGIN is handled here.
     */
    @Override
    public void permissionValidated(String opUserId, String permission) {
        if ("ORDERBEGIN".equals(permission)) {
            // The click path re-checks the current seat through its own code, which always
            // matches, and so reaches the open-order screen through openOrderByCode.
            if (OPEN_ORDER_BYCLICK == openOrderFrom) {
                openOrderByCode(context.getCurrentSeat().getCode());
            } else if (OPEN_ORDER_BYCODE == openOrderFrom) {
                // The code path uses the seat stored by openOrderByStatus and fills the view
                // before showing it.
                OpenOrderView openOrderView = uiProvider.getUI(OpenOrderView.class);
                if (openOrderView != null) {
                    openOrderView.initWithData(currentSeat);
                }
                viewModule.showView(IViewModule.OPEN_ORDER_VIEW);
            }
        }
    }

    /**
     * Rebuilds the pending local data: normal orders grouped by seat id, and wait-to-send
     * instances grouped by seat id. Each map is built fully before being assigned, so readers see
     * either the old map or the finished new one.
     */
    private void buildTempOrder() {
        Map<String, List<Order>> orderMap = new HashMap<String, List<Order>>();
        Map<String, List<Instance>> instanceMap = new HashMap<String, List<Instance>>();
        List<Order> orders = orderService.getNormalOrders();
        if (orders != null && !orders.isEmpty()) {
            for (Order order : orders) {
                if (orderMap.get(order.getSeatId()) == null) {
                    orderMap.put(order.getSeatId(), new ArrayList<Order>());
                }
                orderMap.get(order.getSeatId()).add(order);
            }
        }
        // After this call tempOrders is never null; with no orders it is an empty map.
        tempOrders = orderMap;
        List<Instance> instances = instanceService.getInstanceByStatus(Instance.STATUS_WAIT_SEND);
        if (instances != null && !instances.isEmpty()) {
            for (Instance instance : instances) {
                if (instanceMap.get(instance.getSeatId()) == null) {
                    instanceMap.put(instance.getSeatId(), new ArrayList<Instance>());
                }
                instanceMap.get(instance.getSeatId()).add(instance);
            }
            tempInstances = instanceMap;
        } else {
            // Both branches assign the built map, so tempInstances is also never null afterwards
            // and is empty when no instances wait to be sent.
            tempInstances = instanceMap;
            return;
        }
    }

    /**
     * Schedules a task through TimerTaskUtils with 5 * 60 * 1000 ms, five minutes, that deletes
     * pending local orders and unsent instances older than TIMEOVER and updates whichever ordering
     * screen is open.
     */
    public void refreshExpiredData() {
        TimerTaskUtils.runScheduleTask(new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean isRefreshSeatView = false;
                    // The current view is read once at the start, so every screen check below uses
                    // the screen shown when the task began.
                    final IView currentView = context.getCurrentView();
                    List<Order> orders = orderService.getNormalOrders();
                    if (orders != null && !orders.isEmpty()) {
                        List<String> expiredTimeOrderIds = new ArrayList<String>();
                        for (Order order : orders) {
                            Long creatTime = order.getCreateTime();
                            // Expired means more than two hours old: created 2 h 1 min ago gives
                            // 121 min > 120 min. Entries with no create time never expire.
                            if (creatTime != null && System.currentTimeMillis() - creatTime > TIMEOVER) {//超过2小时
                                isRefreshSeatView = true;
                                expiredTimeOrderIds.add(order.getId());
                            }
                        }
                        if (expiredTimeOrderIds != null && !expiredTimeOrderIds.isEmpty()) {
                            boolean result = orderService.deleteOrderById(expiredTimeOrderIds);
                            if (result) {
                                // If the deleted orders include the one being edited and an
                                // ordering screen is open, an alert tells the user and its confirm
                                // button returns to the main view.
                                if (context.getCurrentOrder() != null && expiredTimeOrderIds.contains(context.getCurrentOrder().getId())) {
                                    if (currentView instanceof OpenOrderView || currentView instanceof MenuBookView || currentView instanceof MenuDetailView || currentView instanceof ShoppingCarView || currentView instanceof OperateOrderView || currentView instanceof ComfirmOrderView) {
                                        context.runOnUiThread(new Runnable(){

                                            @Override
                                            public void run() {
                                                alertBox = application.getMainBoxRegister().getAlertBox();
                                                alertBox.show(context.getString(R.string.temp_order_timeover), context.getString(R.string.i_know_tip));
                                                alertBox.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        context.goToMainView();
                                                        alertBox.hide();
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }
                            }

                        }
                    }
                    List<Instance> instances = instanceService.getInstanceByStatus(Instance.STATUS_WAIT_SEND);
                    if (instances != null && !instances.isEmpty()) {
                        List<Instance> expiredInstances = new ArrayList<Instance>();
                        List<String> expiredOrderIds = new ArrayList<String>();
                        for (Instance instance : instances) {
                            Long creatTime = instance.getCreateTime();
                            // Expired unsent instances are collected with their order ids so the
                            // open order's screens can be refreshed after deletion.
                            if (creatTime != null && System.currentTimeMillis() - creatTime > TIMEOVER) {//超过2小时
                                isRefreshSeatView = true;
                                expiredInstances.add(instance);
                                expiredOrderIds.add(instance.getOrderId());
                            }
                        }
                        if (expiredInstances != null && !expiredInstances.isEmpty()) {
                            final boolean result = instanceService.deleteInstance(expiredInstances);
                            if (result) {
                                // When deletion succeeded and touched the current order, the menu
                                // book is repainted with the order's remaining unsent instances,
                                // or the shopping cart re-renders.
                                if (context.getCurrentOrder() != null && expiredOrderIds.contains(context.getCurrentOrder().getId())) {
                                    if (currentView instanceof MenuBookView) {
                                        final MenuBookView menuBookView = uiProvider.getUI(MenuBookView.class);
                                        if (menuBookView != null && !menuBookView.isHidden()) {
                                            final List<Instance> unsendInstances = instanceService.getInstances(context.getCurrentOrder().getId(), null, Instance.STATUS_WAIT_SEND, Instance.KIND_NORMAL);
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    menuBookView.refreshMenuOrderStatus(unsendInstances);
                                                }
                                            });
                                        }
                                    } else if (currentView instanceof ShoppingCarView) {
                                        ShoppingCarView shoppingCarView = uiProvider.getUI(ShoppingCarView.class);
                                        if (shoppingCarView != null && !shoppingCarView.isHidden()) {
                                            shoppingCarView.renderInstance();
                                        }
                                    } else if (currentView instanceof MenuDetailView) {
                                        MenuDetailView menuDetailView = uiProvider.getUI(MenuDetailView.class);
                                        if (menuDetailView != null && !menuDetailView.isHidden()) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The seat board is reloaded only if something expired and the board was both
                    // the current screen at task start and not hidden.
                    final SeatView seatView = uiProvider.getUI(SeatView.class);
                    if (isRefreshSeatView && currentView instanceof SeatView && seatView != null && !seatView.isHidden()) {
                        seatView.refreshView();
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                }
            }
        }, 5 * 60 * 1000);
    }

    /**
     * Returns the live list, not a copy; refreshView clears and refills it and onMessageReceive
     * edits it, and it is null before either has run.
     */
    public List<String> getOpenedSeatIds() {
        return openedSeatIds;
    }

}
