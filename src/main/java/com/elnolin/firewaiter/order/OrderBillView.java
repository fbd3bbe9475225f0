/*
 * Shows one order's bill screen and drives that order's cloud tasks. The screen holds the seat,
 * people count, order code, open-time and limit-time tips, the ordered instances grouped under
 * batch headers, and count and fee totals. An entry method (initDataWithRemoteOrder or
 * initDataWithComfirmOrder) resets the views, renders header data from the order held by the
 * activity, then loads instances on a ThreadUtils worker; renderInstance splits them and posts the
 * row building to the UI thread. That rendering fills titleMap, instanceMap and
 * currentInstanceMap, which the per-instance refresh methods and refreshTotalInfo later read, so
 * task results reach only rows built by the latest render. Order actions such as pushOrder,
 * cancelOrder or printOrder send a task and show an in-process banner, and refreshResultCloudTask
 * later routes each task result by type; initChildView binds the view fields and must run first.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.vo.InstanceProcessResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ConvertUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.AlertBox;
import com.elnolin.firewaiter.common.NotificationBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.module.OrderModule;
import com.elnolin.firewaiter.order.item.OrderInstanceTitleItem;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.vo.UrgeInstances;
import com.elnolin.mobile.task.vo.WaiterDrawInstance;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts both as the listener for app messages, registered in initTitle and handled in
 * onMessageReceive, and as the callback target of the permission box, whose permissionValidated
 * continues the add-instance flow started in onClick.
 */
public class OrderBillView extends ActionBarView implements IMessageListener, IPermissionValidate {


    /**
     * Milliseconds a success banner stays up before the delayed runnable in refreshOrderStatus
     * hides it; 5000 gives five seconds.
     */
    public static final int DELAY = 5000;
    /**
     * Root of the inflated bar layout, holding the bottom buttons, the status banner and the
     * pull-to-refresh wrapper; the bill details live in contentView instead.
     */
    private View orderBillView;

    private TextView addInstanceBtn; // 返回菜谱按钮
    private TextView operateBtn; // 操作按钮
    private TextView checkoutBtn; // 结帐按钮
    private TextView seatNameTxt; // 餐位名称
    private TextView peopleCountTxt; // 人数
    private TextView orderNoTxt; // 订单编号
    private TextView orderInfoTxt; // 开单信息
    private TextView sumNumTxt; // 点菜总数
    private TextView orginFeeTxt; // 总原价
    private TextView feeTxt; // 总金额
    private TextView detailTxt; // 详细信息
    private LinearLayout orderStatusLayout; // 订单状态布局
    private LinearLayout instanceContainer; // 实例容器
    private LinearLayout instanceListContainer; // 实例集合容器
    private Button orderStatusBtn; // 订单状态按钮
    private Button retryBtn; // 重试按钮
    private Button cancelBtn; // 取消按钮

    /**
     * Shows the name of the order's menu time; renderOrderInfo makes its layout INVISIBLE rather
     * than GONE when there is none, so the row keeps its space.
     */
    private TextView promotionTxt;
    private TextView memoTxt;
    /**
     * Holds the no-kitchen and wait flags of the order, joined with a comma when both apply.
     */
    private TextView waitTxt;
    private LinearLayout promotionLayout;
    private LinearLayout memoLayout;
    private LinearLayout waitLayout;
    private LinearLayout printLayout;
    private LinearLayout orderInfoLayout;
    private TextView printTxt;

    /**
     * Maps each rendered instance id to the batch header item that owns its row, suit children
     * included, so a task update for one instance reaches the header that redraws it; rebuilt from
     * scratch on each render.
     */
    private Map<String, OrderInstanceTitleItem> titleMap = new HashMap<String, OrderInstanceTitleItem>();

    /**
     * Groups the rendered top-level instances by kind menu id, leaving out suit children, and is
     * the only input of refreshTotalInfo; the refresh methods swap updated instances into these
     * lists so the totals follow task results.
     */
    private Map<String, List<Instance>> currentInstanceMap = new HashMap<String, List<Instance>>();
    /**
     * Last rendered list of non-addition instances, sorted newest first.
     */
    private List<Instance> currentInstances;
    /**
     * Batch message of the header most recently added during a render; a new header starts
     * whenever the next instance's message differs from it.
     */
    private String currentBatchMsg;
    private Map<String, List<Instance>> additionMap = new HashMap<String, List<Instance>>();
    /**
     * Instance id to the instance last rendered or last returned by a task, used to resolve ids
     * that arrive in task results and task contents.
     */
    private Map<String, Instance> instanceMap = new HashMap<String, Instance>();
    private IInstanceService instanceService;
    private ICacheService cacheService;

    private PullToRefreshScrollView pullToRefreshScrollView;

    private ScrollView scrollView;

    private View contentView;

    /**
     * Order id given to the data entry method or taken from a task result or message;
     * pull-to-refresh refetches this id.
     */
    private String orderId;

    /**
     * Copy of the activity's current order, refreshed by initOrderInfo and by pull-to-refresh;
     * both instance loaders do nothing while it is null.
     */
    private Order currentOrder;

    /**
     * Index of the view that opened this one; goBack uses it to choose between the notification
     * view and the seat view.
     */
    private short backIndex; // 返回视图下标

    /**
     * One progress dialog shared by the remote entry method and both instance loaders; the loaders
     * hide it in their finally blocks and goBack hides it if it is still showing.
     */
    private ProgressBox progressBox;
    private AlertBox alertBox;
    private ICloudTaskService cloudTaskService;
    private ObjectMapper objectMapper;
    private NotificationBox notificationBox;
    /**
     * Application-wide handler, used here only to post the delayed hide of a success banner.
     */
    private Handler handler;
    private ICloudMessageService cloudMessageService;
    private PermissionBox permissionBox;

    private IOrderPoService orderPoService;
    private IOrderService orderService;

    private ICloudConfigService cloudConfigService;

    protected String url;

    /**
     * Collects services from the platform bean factory and dialogs from the application's box
     * register; no views exist yet, so methods that touch views may run only after initChildView.
     */
    public OrderBillView(FireWaiterApplication application, LayoutInflater inflater,
                         MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        progressBox = application.getMainBoxRegister().getProgressBox();
        alertBox = application.getMainBoxRegister().getAlertBox();
        this.permissionBox = application.getMainBoxRegister().getPermissionBox();
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        objectMapper = platform.getObjectMapper();
        notificationBox = application.getMainBoxRegister().getNotificationBox();
        handler = application.getSystemHandler();
        cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
        orderPoService = platform.getBeanFactory().getBean(IOrderPoService.class);
        orderService = platform.getBeanFactory().getBean(IOrderService.class);
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Inflated without a parent, which is what the InflateParams suppression covers; the
        // returned root is handed back to the base class.
        orderBillView = inflater.inflate(R.layout.order_bill_view,
                null);
        addInstanceBtn = (TextView) orderBillView.findViewById(R.id.btn_add_instance); // 返回菜谱按钮
        operateBtn = (TextView) orderBillView.findViewById(R.id.btn_operate); // 操作按钮
        checkoutBtn = (TextView) orderBillView.findViewById(R.id.btn_checkout); // 结帐按钮
        orderStatusLayout = (LinearLayout) orderBillView.findViewById(R.id.layout_order_status);
        orderStatusBtn = (Button) orderBillView.findViewById(R.id.txt_order_status);
        retryBtn = (Button) orderBillView.findViewById(R.id.txt_retry);
        cancelBtn = (Button) orderBillView.findViewById(R.id.txt_cancel);

        pullToRefreshScrollView = (PullToRefreshScrollView) orderBillView.findViewById(R.id.pull_refresh_scrollview);
        // The pull-to-refresh widget wraps a plain ScrollView and a second layout is inflated into
        // it, so every detail field below is looked up in contentView rather than orderBillView.
        scrollView = pullToRefreshScrollView.getRefreshableView();
        pullToRefreshScrollView.getHeaderLayout().setTextColor(context.getResources().getColor(R.color.black));
        // Fill-viewport stretches the content to the scroll view's height, so a short bill still
        // fills the screen and the pull gesture works over the whole area.
        scrollView.setFillViewport(true);
        contentView = inflater.inflate(R.layout.refresh_order_bill_view, null);
        scrollView.addView(contentView);

        seatNameTxt = (TextView) contentView.findViewById(R.id.txt_seatname);
        peopleCountTxt = (TextView) contentView.findViewById(R.id.txt_peoplecount);
        orderNoTxt = (TextView) contentView.findViewById(R.id.txt_order_no);
        orderInfoTxt = (TextView) contentView.findViewById(R.id.txt_order_info);
        sumNumTxt = (TextView) contentView.findViewById(R.id.txt_sum_num);
        orginFeeTxt = (TextView) contentView.findViewById(R.id.txt_orgin_price);
        feeTxt = (TextView) contentView.findViewById(R.id.txt_price);
        detailTxt = (TextView) contentView.findViewById(R.id.txt_detail_info);
        instanceContainer = (LinearLayout) contentView.findViewById(R.id.instance_container);
        instanceListContainer = (LinearLayout) contentView.findViewById(R.id.instance_list_container);

        promotionTxt = (TextView) contentView.findViewById(R.id.txt_order_promotion);
        memoTxt = (TextView) contentView.findViewById(R.id.txt_order_memo);
        waitTxt = (TextView) contentView.findViewById(R.id.txt_order_wait);
        promotionLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_promotion);
        memoLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_memo);
        waitLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_wait);
        orderInfoLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_info);
        printLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_print);
        printTxt = (TextView) contentView.findViewById(R.id.txt_print);
        return orderBillView;
    }


    @Override
    public void initTitle() {
        // Registering here rather than in the constructor means messages start arriving only once
        // the title is set up, so onMessageReceive can rely on the views existing.
        application.getListenerRegister().registListener(this);
        setTitle(context.getString(R.string.has_ordered_instance));
        showBack();
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        addInstanceBtn.setOnClickListener(this);
        operateBtn.setOnClickListener(this);
        checkoutBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        orderStatusBtn.setOnClickListener(this);
        // Pull-down refetches only remote orders: for a local order the worker just posts
        // onRefreshComplete so the spinner stops with no data change. For a remote order the fetch
        // runs on the worker and all view work is posted back to the UI thread.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!context.isRemoteOrder()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pullToRefreshScrollView.onRefreshComplete();
                                }
                            });
                        } else {
                            try {
                                if (StringUtils.isNotBlank(orderId)) {
                                    // The fetched order replaces both this view's copy and the
                                    // activity's, so other views reading context.getCurrentOrder
                                    // see the refreshed data too.
                                    Order order = cloudTaskService.getOrderById2(orderId);
                                    currentOrder = order;
                                    context.setCurrentOrder(currentOrder);
                                }
                            } catch (Exception e) {
                                exceptionHandler.handlerException(e);
                            } finally {
                                // Posting from finally stops the spinner even when the fetch
                                // throws; the header and list are then redrawn from whatever
                                // currentOrder still holds, which after a failure is the previous
                                // order.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshScrollView.onRefreshComplete();
                                        refreshOrder(currentOrder);
                                        initInstanceWithRemoteOrder();
                                    }
                                });
                            }
                        }
                    }

                });


            }

            // Pull-up does nothing; only the pull-down gesture refreshes.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * Full entry for a remote order. A blank orderId only stores backIndex and the id, with no
     * reset or load. Otherwise views are reset and the progress box shown, then a worker fetches
     * the order, makes it the activity's current remote order, clears leftovers of a different
     * order shown before, merges waiting temporary orders of the same seat into it, and finally
     * posts the header and instance reload to the UI thread. The progress box is hidden by the
     * finally block of initInstanceWithRemoteOrder.
     */
    public void initDataWithRemoteOrder(short backIndex, final String orderId, final Map<String, List<Order>> tempOrders, final Map<String, List<Instance>> tempInstances) {
        this.backIndex = backIndex;
        this.orderId = orderId;
        if (!StringUtils.isBlank(orderId)) {
            resetData();
            initBottomBtn();
            refreshBotton(true);
            progressBox.show();
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared so the copy never holds the prior order while the fetch runs;
                        // initOrderInfo reads the new one back from the activity.
                        currentOrder = null;
                        final Order order = cloudTaskService.getOrderById2(orderId);
                        final Order oldOrder = context.getCurrentOrder();

                        context.setCurrentOrder(order);
                        context.setRemoteOrder(true);

                        // Compares against the order the activity held before the swap; switching
                        // to a different order triggers renderOrderItem, which deletes that old
                        // order's cancelled and normal confirmed instances from local storage.
                        // Opening the same order again deletes nothing.
                        if (oldOrder != null && !oldOrder.getId().equals(context.getCurrentOrder().getId())) {
                            renderOrderItem(oldOrder);
                        }
                        // Temporary orders are keyed by seat id. For example, with an entry for
                        // seat S1 holding orders o2 and o3 and the fetched order on S1,
                        // sourceOrderIds becomes [o2, o3] and S1's temporary instances go with
                        // them into mergeOrders. tempInstances is read without its own check, so a
                        // caller passing temporary orders for a seat must pass the instance map as
                        // well.
                        if (tempOrders != null && !tempOrders.isEmpty() && tempOrders.get(order.getSeatId()) != null) {
                            List<String> sourceOrderIds = new ArrayList<String>();
                            for (Order tempOrder : tempOrders.get(order.getSeatId())) {
                                sourceOrderIds.add(tempOrder.getId());
                            }
                            orderService.mergeOrders(order.getId(), sourceOrderIds, platform.getOpUserId(), tempInstances.get(order.getSeatId()));
                        }
                        // View work is posted after the merge, so the instance reload that follows
                        // sees the merged order.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetDataView();
                                initOrderInfo();
                                initInstanceWithRemoteOrder();
                            }
                        });

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }

    }

    /**
     * Shows the add-instance and operate buttons; the checkout button is left as the layout
     * declares it.
     */
    private void initBottomBtn() {
        addInstanceBtn.setVisibility(View.VISIBLE);

        operateBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The operate button is offered only for remote orders; for local ones it is GONE and takes no
     * space in the bar.
     */
    private void refreshBotton(boolean isRemote) {
        if (isRemote) {
            operateBtn.setVisibility(View.VISIBLE);
        } else {
            operateBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a worker with exceptions sent to the handler: loads the order's confirmed instances
     * and deletes through orderPoService those whose status is cancel or normal, leaving other
     * statuses in storage. A null or empty result returns before any delete call.
     */
    private void renderOrderItem(final Order order) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                List<Instance> instances = instanceService.getConfirmInstances(order.getId(), Base.TRUE);
                if (instances == null || instances.isEmpty()) {
                    return;
                } else {
                    List<Instance> deleteInstances = new ArrayList<Instance>();
                    for (Instance instance : instances) {
                        if (Instance.STATUS_CANCEL.equals(instance.getStatus()) || Instance.STATUS_NORMAL.equals(instance.getStatus())) {
                            deleteInstances.add(instance);
                        }
                    }
                    orderPoService.deleteInstances(deleteInstances);
                }
            }
        }, exceptionHandler);

    }

    /**
     * Re-renders the activity's current order as remote without fetching it: totals, header and
     * buttons are reset and redrawn, then instances are reloaded from the cloud. Task results that
     * already stored a new order in the activity use this path.
     */
    public void initDataWithRemoteOrder(short backIndex) { // 远程订单数据显示
        this.backIndex = backIndex;
        resetDataView();
        initBottomBtn();
        initOrderInfo();
        refreshBotton(true);
        // 重新load菜品
        initInstanceWithRemoteOrder();
    }


    /**
     * The remote flag is stored first because refreshOrder reads it through context.isRemoteOrder
     * to decide whether the open-time block shows. Instances then come from local storage through
     * initInstanceWithComfirmOrder, not from a cloud reload.
     */
    public void initDataWithComfirmOrder(short backIndex, boolean isRemote) {
        context.setRemoteOrder(isRemote);
        this.backIndex = backIndex;
        resetDataView();
        initOrderInfo();
        refreshBotton(isRemote);
        initInstanceWithComfirmOrder();
    }

    /**
     * Worker that asks the cloud task service to reload the current order's instances and, only
     * when that reports success, reads the confirmed instances and renders them. A false result or
     * a null currentOrder leaves the list as it was; the progress box is hidden in finally
     * whatever happens.
     */
    public void initInstanceWithRemoteOrder() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBox.show();
                    if (currentOrder != null) {
                        Log.i("instance", "orderbillview orderid=" + currentOrder.getId());
                        Log.i("instance", "-------------------");
                        boolean result = cloudTaskService.reloadInstances(currentOrder.getId());
                        if (result) {
                            List<Instance> instances = instanceService.getConfirmInstances(currentOrder.getId(), Base.TRUE);
                            Log.i("instance", "instances count =" + (instances == null ? "null" : instances.size()));
                            renderInstance(instances);

                        }
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    progressBox.hide();
                }
            }
        });

    }

    /**
     * Local counterpart of the remote loader: reads all of the current order's instances through
     * getInstances without a cloud reload and renders them, hiding the progress box in finally.
     */
    public void initInstanceWithComfirmOrder() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBox.show();
                    if (currentOrder != null) {
                        List<Instance> instances = instanceService.getInstances(currentOrder.getId(), Base.TRUE);
                        renderInstance(instances);
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    progressBox.hide();
                }
            }
        });
    }

    /**
     * Header refresh: takes the activity's current order into the copy, clears the header fields,
     * renders seat, code and flags, adds the remote-only time block and shows any recorded order
     * task banner. A null order returns without clearing, so the previous header stays on screen.
     */
    public void initOrderInfo() {
        currentOrder = context.getCurrentOrder();
        if (currentOrder != null) {
            resetOrderDataView();
            renderOrderInfo(currentOrder);
            refreshOrder(currentOrder);
            initOrderStatus(currentOrder);
        }

    }

    /**
     * Seat text is the cached seat's name plus "-" and the seat mark when a mark exists; name "A1"
     * with mark "2" gives "A1-2", and an unknown seat with mark "2" gives "-2". A blank seat id
     * clears the field.
     */
    private void renderOrderInfo(Order order) {
        if (StringUtils.isNotBlank(order.getSeatId())) {
            Seat seat = cacheService.getSeatById(order.getSeatId());
            String seatName;
            if (seat != null) {
                seatName = seat.getName();
            } else {
                seatName = "";
            }
            String seatMark = order.getSeatMark();

            if (StringUtils.isNotBlank(seatMark)) {
                seatNameTxt.setText(new StringBuilder(String.valueOf(seatName)).append("-")
                        .append(seatMark).toString());
            } else {
                seatNameTxt.setText(seatName);
            }
        } else {
            seatNameTxt.setText("");
        }

        orderNoTxt.setText("No." + order.getCode());
        peopleCountTxt.setText(String.valueOf(order.getPeopleCount()));

        // Menu time, memo and flags are read from the currentOrder field rather than the order
        // argument, so callers must have set the field to the order they pass.
        MenuTime menuTime = cacheService.getMenuTimeById(currentOrder.getMenuTimeId());
        if (menuTime != null && StringUtils.isNotBlank(menuTime.getName())) {
            promotionTxt.setText(menuTime.getName());
            promotionLayout.setVisibility(View.VISIBLE);
        } else {
            promotionTxt.setText(null);
            promotionLayout.setVisibility(View.INVISIBLE);
        }
        String memo = currentOrder.getMemo();
        if (StringUtils.isNotBlank(memo)) {
            // Every "#" in the memo is removed before display, so "no#spice" shows as "nospice".
            // The memo layout is only turned visible here; hiding it is left to
            // resetOrderDataView.
            if (memo.contains("#")) {
                memo = memo.replace("#", "");
            }
            memoTxt.setText(memo);
            memoLayout.setVisibility(View.VISIBLE);
        }
        StringBuffer sb = new StringBuffer();

        // The two flags join with a comma: isPrint FALSE with isWait TRUE gives
        // "<no_kitchen>,<wait_txt>", the wait flag alone gives "<wait_txt>", and with neither the
        // layout keeps its reset state.
        if (Base.FALSE.equals(currentOrder.getIsPrint())) {
            sb.append(context.getString(R.string.no_kitchen));
        }
        if (Base.TRUE.equals(currentOrder.getIsWait())) {
            if (StringUtils.isNotBlank(sb)) {
                sb.append(",").append(context.getString(R.string.wait_txt));
            } else {
                sb.append(context.getString(R.string.wait_txt));
            }

        }
        if (StringUtils.isNotBlank(sb)) {
            waitTxt.setText(sb.toString());
            waitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only for remote orders: fills the header again, then builds the open-time line as "<short
     * open time>, <elapsed text>" followed by any limit-time tip. For local orders or a null order
     * the info block is hidden.
     */
    private void refreshOrder(Order order) {
        if (order != null && context.isRemoteOrder()) {
            renderOrderInfo(order);
            orderInfoLayout.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            // The tip needs both the order's limit-time flag and the platform setting. Elapsed
            // minutes use integer division, so 125,000 ms gives 2. With a limit end of 90, 50
            // elapsed minutes gives tip1 with 40 remaining and 100 elapsed gives tip2 with 10
            // over; a negative elapsed value, from an open time ahead of the device clock, adds no
            // tip.
            if (Order.TRUE.equals(order.getIsLimitTime()) && platform.isLimitTime()) {
                if (order.getOpenTime() != null && Order.TRUE.equals(order.getIsLimitTime())) {
                    long currentTime = System.currentTimeMillis();
                    int betweenTime = (int) ((currentTime - order.getOpenTime()) / 1000 / 60);
                    if (betweenTime >= 0) {
                        if (betweenTime < platform.getLimitTimeEnd()) {
                            sb.append(context.getString(R.string.limit_time_tip1, platform.getLimitTimeEnd() - betweenTime));
                        } else {
                            sb.append(context.getString(R.string.limit_time_tip2, betweenTime - platform.getLimitTimeEnd()));
                        }

                    }
                }
            }

            StringBuffer openTimeStr = new StringBuffer();
            if (order.getOpenTime() != null) {
                String openTime = DateUtils.dateToShortString(new Date(order.getOpenTime()));
                openTimeStr.append(openTime).append(", ");
            }
            // Elapsed minutes are computed again for the open-time text, and with no open time the
            // text uses 0. getOpenTime picks its format from whether a limit-time tip was built
            // above.
            if (order != null && order.getOpenTime() != null) {
                long currentTime = System.currentTimeMillis();
                int betweenTime = (int) ((currentTime - order.getOpenTime()) / 1000 / 60);
                openTimeStr.append(getOpenTime(betweenTime, sb));
            } else {
                openTimeStr.append(getOpenTime(0, sb));
            }
            openTimeStr.append(sb);
            orderInfoTxt.setText(openTimeStr.toString());
        } else {
            orderInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the banner for the task the activity has recorded for this order, if any; an order
     * with no recorded task leaves the banner as resetDataView set it.
     */
    private void initOrderStatus(Order currentOrder) {
        if (context.getOrderCloudTaskMap() != null) {
            if (context.getOrderCloudTaskMap().containsKey(currentOrder.getId())) {
                FireCloudTask cloudTask = context.getOrderCloudTaskMap().get(currentOrder.getId());
                refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
            }
        }


    }

    /**
     * Chooses open_time_tip2 when a limit-time tip follows and open_time_tip1 otherwise, both
     * formatted with the elapsed minutes.
     */
    private String getOpenTime(int time, StringBuffer sb) {
        return StringUtils.isNotBlank(sb.toString()) ? context.getString(R.string.open_time_tip2, time) : context.getString(R.string.open_time_tip1, time);
    }

    /**
     * Splits the instances in one pass: additions go only into a map keyed by parent id, every
     * other instance goes into the normal list, and suit children are also indexed under their
     * parent suit. The normal list is sorted newest first and handed to a posted UI block that
     * rebuilds the rows. A null or empty list instead posts a reset that hides the container and
     * zeroes the totals.
     */
    private synchronized void renderInstance(List<Instance> instances) {
        if (instances!=null&&!instances.isEmpty()) {
        	final List<Instance> normalInstances = new ArrayList<Instance>();
            final Map<String, List<Instance>> additionMap = new HashMap<String, List<Instance>>();
            final Map<String, List<Instance>> childInstanceMap = new HashMap<String, List<Instance>>();
            for (Instance instance : instances) {
                if (Instance.KIND_ADDITION.equals(instance.getKind())) {
                    if (additionMap.get(instance.getParentId()) == null) {
                        additionMap.put(instance
                                .getParentId(), new ArrayList<Instance>());
                    }
                    additionMap.get(instance.getParentId()).add(instance);
                } else {
                    if (instance.isSuitChild()) {
                        if (childInstanceMap.get(instance.getParentId()) == null) {
                            childInstanceMap.put(instance.getParentId(), new ArrayList<Instance>());
                        }
                        childInstanceMap.get(instance.getParentId()).add(instance);
                    }
                    normalInstances.add(instance);
                }
            }

            currentInstances = normalInstances;
            // The comparator compares rhs with lhs, giving descending creation time: times 10, 30,
            // 20 come out as 30, 20, 10. Headers are made per run of equal batch messages in this
            // order, so a batch interleaved in time with another gets more than one header.
            Collections.sort(currentInstances, new Comparator<Instance>() {
                @Override
                public int compare(Instance lhs, Instance rhs) {

                    return rhs.getCreateTime().compareTo(lhs.getCreateTime());
                }
            });
            // The posted block renders the row list and addition map built by this call. The
            // synchronized lock covers only the map building above.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows, lookup maps and the header tracker are cleared before rebuilding, so
                    // rows and ids from an earlier render cannot receive task updates.
                    resetInstanceItemPool();
                    titleMap.clear();
                    instanceMap.clear();
                    currentBatchMsg = "";
                    currentInstanceMap.clear();
                    instanceContainer.setVisibility(View.VISIBLE);
                    OrderInstanceTitleItem orderInstanceTitleItem = null;
                    int len = normalInstances.size();
                    for (int i = 0; i < len; i++) {
                        Instance instance = normalInstances.get(i);

                        // Instances with a blank batch message are given the waiter-confirmed
                        // label, which changes the instance object itself, so they share one
                        // header under that label.
                        if (StringUtils.isBlank(instance.getBatchMsg())) {
                            instance.setBatchMsg(context.getString(R.string.waiter_confirmorder));
                        }
                        // Messages A, A, B in sorted order give two headers, the first holding two
                        // rows.
                        if (!instance.getBatchMsg().equals(currentBatchMsg)) {
                            currentBatchMsg = instance.getBatchMsg();
                            orderInstanceTitleItem = new OrderInstanceTitleItem(application, inflater,
                                    context, OrderBillView.this, viewModule);
                            orderInstanceTitleItem.initItemData(instance);
                            instanceListContainer
                                    .addView(orderInstanceTitleItem.getItemView());
                        }
                        if (orderInstanceTitleItem != null) {
                            // A suit row gets its children and additions from the maps built
                            // above; a plain item gets the addition map and no children; a suit
                            // child gets no row of its own because it is drawn through its suit.
                            // All three kinds are then registered in titleMap and instanceMap, so
                            // a child's task result reaches the header holding its suit.
                            if (instance.isSuit()) {
                                orderInstanceTitleItem.addRemoteInstanceItem(instance, context.getInstanceCloudTaskMap().get(instance.getId()), childInstanceMap, additionMap);
                            } else {
                                if (!instance.isSuitChild()) {
                                    orderInstanceTitleItem.addRemoteInstanceItem(
                                            instance,
                                            context.getInstanceCloudTaskMap().get(
                                                    instance.getId()), additionMap, null);
                                }
                            }


                            titleMap.put(instance.getId(), orderInstanceTitleItem);
                            instanceMap.put(instance.getId(), instance);
                        }

                        // Suit children are kept out of the totals so a suit counts once, through
                        // its own entry.
                        if (!Instance.KIND_ADDITION.equals(instance
                                .getKind()) && !instance.isSuitChild()) {
                            if (currentInstanceMap.get(instance.getKindMenuId()) == null) {
                                currentInstanceMap.put(instance.getKindMenuId(), new ArrayList<Instance>());
                            }
                            currentInstanceMap.get(instance.getKindMenuId()).add(instance);
                        }


                    }

                    refreshTotalInfo();
                }
            });
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    instanceContainer.setVisibility(View.GONE);
                    sumNumTxt.setText("0");
                    orginFeeTxt.setText("0.0");
                    feeTxt.setText("0.0");
                    detailTxt.setText("");
                    orginFeeTxt
                            .setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 刷新状态
     *
     * @param instance
     * @param cloudTask
     */
    public void refreshRemoteInstanceItemCloud(Instance instance, FireCloudTask cloudTask) {
        // Works only for instances rendered in the current list. The row is redrawn, the task is
        // recorded for the instance in the activity, and the instance is moved to the end of its
        // kind list, replacing the listed object whenever the list's equality check matches it;
        // instanceMap is updated only for ids it already holds. Totals are then recomputed.
        if (StringUtils.isNotBlank(instance.getId()) && titleMap != null
                && titleMap.get(instance.getId()) != null) {
            OrderInstanceTitleItem orderInstanceTitleItem = titleMap.get(instance.getId());
            orderInstanceTitleItem.refreshRemoteInstanceItemCloud(instance, cloudTask);
            context.refreshInstanceCloudTaskMap(cloudTask, instance.getId());

            List<Instance> instances = currentInstanceMap.get(instance.getKindMenuId());
            if (instances != null && instances.contains(instance)) {
                currentInstanceMap.get(instance.getKindMenuId()).remove(instance);
                currentInstanceMap.get(instance.getKindMenuId()).add(instance);
            }
            if (instanceMap.containsKey(instance.getId())) {
                instanceMap.put(instance.getId(), instance);
            }

            refreshTotalInfo();
        }
    }

    /**
     * 根据任务状态刷新菜品
     *
     * @param cloudTask
     */
    public void refreshRemoteInstanceCloud(FireCloudTask cloudTask) {
        // The activity maps cloud task ids to instance ids, and only tasks found there are
        // handled. The task is recorded against the instance before the visibility check, so the
        // activity stays current while this view is hidden; rows change only when the task belongs
        // to the shown order. On success with a result the returned instance replaces the old one
        // in the row, its kind list and instanceMap; success without a result only recomputes
        // totals; any other status redraws the old instance with the task.
        final Map<String, String> instanceMaps = context.getInstanceMap();
        if (cloudTask != null && instanceMaps != null && instanceMaps.containsKey(cloudTask.getId())) {
            String instanceId = instanceMaps.get(cloudTask.getId());
            context.refreshInstanceCloudTaskMap(cloudTask, instanceId);
            Instance instance = instanceMap.get(instanceId);
            if (hasRefreshOrderStatus(cloudTask) && instance != null && titleMap != null) {
                final OrderInstanceTitleItem orderInstanceTitleItem = titleMap.get(instance.getId());
                if (instance != null && StringUtils.isNotBlank(instance.getId()) && titleMap != null
                        && titleMap.get(instance.getId()) != null && orderInstanceTitleItem != null) {

                    final Short cloudTaskStatus = cloudTask.getStatus();
                    try {
                        if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                            if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                InstanceProcessResult instanceProcessResult = objectMapper.readValue(cloudTask.getResultMessage(), InstanceProcessResult.class);
                                Instance newInstance = instanceProcessResult.getCurrentInstance();
                                orderInstanceTitleItem.refreshRemoteInstanceItemCloud(newInstance, cloudTask);
                                if (newInstance != null) {
                                    List<Instance> instances = currentInstanceMap.get(instance.getKindMenuId());
                                    if (instances != null && instances.contains(instance)) {
                                        currentInstanceMap.get(instance.getKindMenuId()).remove(instance);
                                        currentInstanceMap.get(instance.getKindMenuId()).add(newInstance);
                                    }
                                    instanceMap.put(newInstance.getId(), newInstance);
                                }
                            }
                        } else {
                            orderInstanceTitleItem.refreshRemoteInstanceItemCloud(instance, cloudTask);
                        }

                        refreshTotalInfo();
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }

                }
            }
        }
    }

    /**
     * 刷新菜品任务
     */
    public void refreshRemoteInstanceCloud(FireCloudTask cloudTask, String instanceId) {
        // Redraws a rendered instance's row with no task, provided the task belongs to the shown
        // order; blank or unknown ids do nothing.
        if (cloudTask != null && !StringUtils.isBlank(instanceId)) {
            Instance instance = instanceMap.get(instanceId);
            if (hasRefreshOrderStatus(cloudTask) && instance != null) {
                final OrderInstanceTitleItem orderInstanceTitleItem = titleMap.get(instance.getId());
                if (instance != null && orderInstanceTitleItem != null) {
                    orderInstanceTitleItem.refreshRemoteInstanceItemCloud(instance, null);
                }
            }
        }
    }

    /**
     * Forgets a task in the activity's two maps, the task-to-instance entry and the
     * instance-to-task entry; rows and banners are left as they are.
     */
    public void cancelCloudTask(Instance instance, FireCloudTask cloudTask) {
        if (cloudTask != null && context.getInstanceMap() != null && StringUtils.isNotBlank(cloudTask.getId())) {
            context.getInstanceMap().remove(cloudTask.getId());
        }
        if (instance != null && context.getInstanceCloudTaskMap() != null && StringUtils.isNotBlank(instance.getId())) {
            context.getInstanceCloudTaskMap().remove(instance.getId());
        }
    }

    /**
     * 取消当前订单的云任务
     */
    private void cancelCloudTask() {
        if (context.getCurrentOrder() != null && context.getOrderCloudTaskMap() != null && context.getOrderCloudTaskMap().containsKey(context.getCurrentOrder().getId())) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    FireCloudTask cloudTask = context.getOrderCloudTaskMap().get(context.getCurrentOrder().getId());
                    boolean result = cloudConfigService.updateMessageThrowEx(platform.getEntityId(), cloudTask.getId(), platform.getOpUserId(), -4, null, platform.getOpUserId(), cloudTask.getOrderId(), application.getAppSecret());
                    if (result) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderStatusLayout.setVisibility(View.GONE);
                                context.getOrderCloudTaskMap().remove(context.getCurrentOrder().getId());
                            }
                        });
                    }
                }
            }, exceptionHandler);
        }
    }

    /**
     * Drops every header and row view; header items are rebuilt by the next render rather than
     * reused.
     */
    private void resetInstanceItemPool() {
        // 回收菜品列表项
        instanceListContainer.removeAllViews();

    }

    /**
     * Clears the totals area and the banner but not the header fields, so it also suits reloads of
     * the same order.
     */
    private void resetDataView() {
        instanceContainer.setVisibility(View.GONE);
        sumNumTxt.setText("0");
        orginFeeTxt.setText("0.0");
        feeTxt.setText("0.0");
        detailTxt.setText("");
        orginFeeTxt.setVisibility(View.GONE);
        orderStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Clears header text and hides each optional header block; the render methods then show only
     * the blocks they have data for.
     */
    private void resetOrderDataView() {
        seatNameTxt.setText("");
        peopleCountTxt.setText("");
        orderNoTxt.setText("");
        orderInfoTxt.setText("");
        printTxt.setText("");

        promotionLayout.setVisibility(View.GONE);
        memoLayout.setVisibility(View.GONE);
        waitLayout.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.GONE);
        printLayout.setVisibility(View.GONE);

        promotionTxt.setText(null);
        memoTxt.setText(null);
        waitTxt.setText(null);
    }

    private void resetData() {
        resetDataView();
        resetOrderDataView();
    }

    /**
     * Buttons are tested first because Button extends TextView: with the order reversed, the
     * retry, cancel and status buttons would fall into the TextView branch and match nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v instanceof Button) {
            Button btn = (Button) v;
            if (btn == retryBtn) {
                reUploadTask();
            } else if (btn == cancelBtn) {
                cancelCloudTask();
            } else if (btn == orderStatusBtn) {
                // Tapping the status button dismisses the banner; refreshOrderStatus enables it
                // only for success banners.
                orderStatusLayout.setVisibility(View.GONE);
            }
        } else if (v instanceof TextView) {
            TextView btn = (TextView) v;
            if (btn == addInstanceBtn) {
                // Adding instances is gated by the INSTANCEGET permission; the permission box
                // calls permissionValidated, which opens the menu book.
                permissionBox.init(this);
                permissionBox.validatePermission("INSTANCEGET");
            } else if (btn == operateBtn) {
                viewModule.showView(IViewModule.ORDER_OPERATE_VIEW);
            } else if (btn == checkoutBtn) {// 结账
                alertBox.show(context.getString(R.string.unopen_checkout),
                        context.getString(R.string.i_know_tip));
            }
        }

    }

    /**
     * 点击菜品时，显示详情
     *
     * @param instance
     */
    public void remoteInstanceItemClick(Instance instance) {
        // Hands the tapped instance to the detail view when that view exists, then navigates there
        // either way.
        OrderInstanceView orderInstanceView = uiProvider.getUI(OrderInstanceView.class);
        if (orderInstanceView != null) {
            orderInstanceView.initWithData(instance);
        }
        viewModule.showView(IViewModule.ORDER_INSTANCE_VIEW);
    }


    /**
     * Walks the kind lists, skipping instances whose status is cancel or process-fail. fee sums
     * getFee, orginFee sums getRatioFee, num counts instances, and each kind's quantities from
     * getNum are summed into the detail text. A kind named Drinks with valid instances of quantity
     * 2 and 1 adds "Drinks3<unit_fen>," and raises num by 2. The final comma is cut off, and the
     * detail is cleared when no valid instance exists.
     */
    private void refreshTotalInfo() {
        if (currentInstanceMap != null && !currentInstanceMap.isEmpty()) {
            double num = 0, fee = 0.0, orginFee = 0.0;
            boolean noValidInstance = true;
            StringBuffer sb = new StringBuffer();
            sb.append(context
                    .getString(R.string.sum_order_instance));
            for (String kindMenuId : currentInstanceMap
                    .keySet()) {
                KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
                double kindMenuNum = 0;
                for (Instance instance : currentInstanceMap
                        .get(kindMenuId)) {
                    if (!Instance.STATUS_CANCEL.equals(instance
                            .getStatus()) && !Instance.STATUS_PROCESS_FAIL.equals(instance.getStatus())) {
                        fee += instance.getFee();
                        orginFee += instance.getRatioFee();
                        num++;
                        kindMenuNum += instance.getNum();
                        noValidInstance = false;
                    }
                }
                // Kinds with no valid quantity add nothing to the detail text.
                if (kindMenuNum != 0) {
                    sb.append(kindMenu != null ? kindMenu.getName() : "")
                            .append(ConvertUtils
                                    .toString2(kindMenuNum))
                            .append(
                                    context
                                            .getString(R.string.unit_fen))
                            .append(",");
                } else {
                    sb.append("");
                }

            }


            if (StringUtils.isNotBlank(sb)) {
                detailTxt.setText(sb.substring(0, sb.length() - 1));
            }
            if (noValidInstance) {
                detailTxt.setText("");
            }
            sumNumTxt.setText(NumberUtils.format(num));
            // The strike-through flag lives on the view's Paint, which persists between renders,
            // so it is set or cleared explicitly. When the fee sum is greater, the struck field
            // shows the fee sum and the main field the ratio-fee sum: fee 100 and ratio fee 80
            // show 100 struck and 80 as the amount. Otherwise only the fee sum shows.
            if (fee > orginFee) {
                orginFeeTxt.getPaint().setFlags(orginFeeTxt.getPaint().getFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
                orginFeeTxt
                        .setVisibility(View.VISIBLE);
                orginFeeTxt.setText(NumberUtils.format2(fee));
                feeTxt.setText(NumberUtils.format2(orginFee));
            } else {
                orginFeeTxt.getPaint().setFlags(orginFeeTxt.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); // 清除删除线
                feeTxt.setText(NumberUtils
                        .format2(fee));
                orginFeeTxt.setVisibility(View.GONE);
            }
        } else {
            // An empty map zeroes the totals without changing the struck field's visibility.
            sumNumTxt.setText("0");
            feeTxt.setText("0");
            orginFeeTxt.setText("0");
            detailTxt.setText(null);

        }


    }


    /**
     * Only the INSTANCEGET permission is acted on: the menu book view is given sign 1 when it
     * exists, then shown.
     */
    @Override
    public void permissionValidated(String opUserId, String permission) {
        if ("INSTANCEGET".equals(permission)) {
            MenuBookView menuBook = uiProvider.getUI(MenuBookView.class);
            if (menuBook != null) {
                menuBook.setSign(1);
            }
            viewModule.showView(IViewModule.MENU_BOOK_VIEW);

        }
    }

    private void freshPrinted(final Order order) { // 刷新是否打单
        if(order!=null&&!StringUtils.isBlank(order.getTotalpayId())){
        	ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> seatStatusIds = new ArrayList<String>();
                        seatStatusIds.add(order.getSeatId());
                        final List<SeatStatus> seatStatus = cloudTaskService.getSeatStatus(seatStatusIds);
                        if (seatStatus != null && !seatStatus.isEmpty()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seatStatus.get(0).getPrintCount() > 0) {
                                        if(printLayout.getVisibility()==View.GONE){
                                        	printLayout.setVisibility(View.VISIBLE);
                                        	printTxt.setText(context.getString(R.string.has_print));
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
        
    }

    /**
     * 根据任务决定订单状态
     *
     * @param taskType
     * @param cloudTaskStatus
     * @param cloudTask
     */
    public void refreshOrderStatus(Integer taskType, Short cloudTaskStatus, FireCloudTask cloudTask) {
        // Banner for order-level tasks. A null type or status and types 1001, 1002 and 1010 hide
        // it; otherwise the text comes from getOrderValue and the look from the status: in process
        // shows a yellow_9alpha banner, failure a red_9alpha one with retry and cancel, success a
        // green_9alpha one with a dismiss icon that is also hidden after DELAY. Any other status
        // hides it.
        if (taskType == null || cloudTaskStatus == null || 1001 == taskType || 1002 == taskType || 1010 == taskType) { // 这些任务不显示订单状态
            orderStatusLayout.setVisibility(View.GONE);
            return;
        }

        // Retry, cancel, icon and enabled state are reset before each status so a previous
        // failure's controls never linger on an in-process or success banner.
        retryBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        orderStatusBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        orderStatusBtn.setText(getOrderValue(taskType, cloudTaskStatus));
        orderStatusBtn.setEnabled(false);
        if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow_9alpha));
        } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundColor(context.getResources().getColor(R.color.red_9alpha));
            cancelBtn.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.VISIBLE);
        } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStatusLayout.setBackgroundColor(context.getResources().getColor(R.color.green_9alpha));
            orderStatusBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_cancel, 0);
            orderStatusBtn.setEnabled(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderStatusLayout.setVisibility(View.GONE);
                }
            }, DELAY);
        } else {
            orderStatusLayout.setVisibility(View.GONE);

        }


    }


    /**
     * Looks up the banner text from task type and status. Types 1003, 1011, 1012, 1031 and 1032
     * use the push_order, edit_order, cancel_order, print_customer and print_order strings, each
     * with an in-process, fail and success variant; any other type or status returns null, which
     * leaves the banner text empty.
     */
    private String getOrderValue(Integer taskType, Short cloudTaskStatus) {
        String value = null;
        if (taskType == null || cloudTaskStatus == null) {
            return value;
        }
        if (1003 == taskType) { //订单推送
            if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.push_order_ing);
            } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
                value = context.getString(R.string.push_order_fail);
            } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.push_order_success);
            }
        } else if (1011 == taskType) { //订单编辑
            if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.edit_order_ing);
            } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
                value = context.getString(R.string.edit_order_fail);
            } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.edit_order_success);
            }
        } else if (1012 == taskType) { //订单取消
            if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.cancel_order_ing);
            } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
                value = context.getString(R.string.cancel_order_fail);
            } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.cancel_order_success);
            }
        } else if (1031 == taskType) {
            if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_customer_ing);
            } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_customer_fail);
            } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_customer_success);
            }
        } else if (1032 == taskType) {
            if (FireCloudTask.STATUS_IN_PROCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_order_ing);
            } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_order_fail);
            } else if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                value = context.getString(R.string.print_order_success);
            }
        }
        return value;
    }


    /**
     * 催菜创建云任务
     *
     * @param order
     * @param opUserId
     */
    public void pushOrder(final Order order, final String opUserId) {
        // Sends the urge task through urgeOrder on a worker, with the cached seat's code and a
        // seat label as display content; without a cached seat both are null. A returned task is
        // recorded in the activity and shown as an in-process banner of type 1003; a null task
        // changes nothing.
        if (order != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        String showContent = null;
                        String seatCode = null;
                        if (seat != null) {
                            seatCode = seat.getCode();
                            showContent = context.getString(R.string.seat_code2, seat.getName());

                        }
                        FireCloudTask cloudTask = cloudMessageService.urgeOrder(order.getId(), null, opUserId, seatCode, null, null, showContent);
                        if (cloudTask != null) {
                            final FireCloudTask task = cloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(1003, FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
    }

    /**
     * 取消订单
     *
     * @param order
     * @param reason
     * @param opUserId
     */
    public void cancelOrder(final Order order, final String reason, final String opUserId) {
        // Same pattern as pushOrder with the cancel reason; on a returned task the activity also
        // stores the order id for removal before the in-process banner of type 1012 is shown.
        if (order != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        FireCloudTask cloudTask;
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        String showContent = null;
                        String seatCode = null;
                        if (seat != null) {
                            showContent = context.getString(R.string.seat_code2, seat.getName());
                            seatCode = seat.getCode();
                        }
                        cloudTask = cloudMessageService.cancelOrder(order.getId(), reason, opUserId, seatCode, null, null, showContent);

                        if (cloudTask != null) {
                            final FireCloudTask task = cloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.setRemoveOrderId(order.getId());
                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(1012, FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
    }

    /**
     * 编辑订单
     *
     * @param opUserId
     * @param oldSeatId 如果改变了餐位需要原来的餐位信息
     */
    public void updateOrder(final String opUserId, final String oldSeatId) {
        // Uses the activity's current order, not an argument, so the edits must already be stored
        // there; oldSeatId carries the seat the order had before any seat change. A returned task
        // gets an in-process banner of type 1011.
        final Order order = context.getCurrentOrder();
        if (order != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        FireCloudTask cloudTask;
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        String showContent = null;
                        if (seat != null) {
                            showContent = context.getString(R.string.seat_code2, seat.getName());

                        }
                        cloudTask = cloudMessageService.editOrder(order, opUserId, seat != null ? seat.getCode() : null, showContent, oldSeatId);

                        if (cloudTask != null) {
                            final FireCloudTask task = cloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(1011, FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
    }

    /**
     * 打印顾客账单
     *
     * @param opUserId 操作用户
     */
    public void printCustomerBill(final String opUserId) {
        // Sends the customer-bill print for the current order with its totalpay id and the given
        // operator; a returned task gets an in-process banner of type 1031.
        final Order order = context.getCurrentOrder();
        if (order != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        FireCloudTask cloudTask;
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        String showContent = null;
                        String seatCode = null;
                        if (seat != null) {
                            showContent = context.getString(R.string.seat_code2, seat.getName());
                            seatCode = seat.getCode();
                        }
                        cloudTask = cloudMessageService.printCustomer(order.getId(), order.getTotalpayId(), opUserId, seatCode, null, null, showContent);

                        if (cloudTask != null) {
                            final FireCloudTask task = cloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(1031, FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
    }

    /**
     * 打印厨房账单
     */
    public void printOrder() {
        // Sends the kitchen print for the current order; unlike the other senders it takes the
        // operator from the platform rather than an argument. A returned task gets an in-process
        // banner of type 1032.
        final Order order = context.getCurrentOrder();
        if (order != null) {
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        FireCloudTask cloudTask;
                        Seat seat = cacheService.getSeatById(order.getSeatId());
                        String showContent = null;
                        String seatCode = null;
                        if (seat != null) {
                            showContent = context.getString(R.string.seat_code2, seat.getName());
                            seatCode = seat.getCode();
                        }
                        cloudTask = cloudMessageService.printOrder(order.getId(), platform.getOpUserId(), seatCode, null, null, showContent);

                        if (cloudTask != null) {
                            final FireCloudTask task = cloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(1032, FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });
        }
    }

    /**
     * 点击失败事项
     *
     * @param instance
     * @param cloudTask
     */
    public void instanceItemClick(Instance instance, FireCloudTask cloudTask) {
        // Opens the failure view for an item row, handing it the instance and its task when the
        // view exists.
        DoFailView doFailView = uiProvider.getUI(DoFailView.class);
        if (doFailView != null) {
            doFailView.initWithData(instance, cloudTask);
        }
        viewModule.showView(IViewModule.DO_FAIL_VIEW);
    }


    /**
     * 重新上传当前订单的云任务
     */
    private void reUploadTask() {
        // The order's recorded task is read on the UI thread before the worker starts.
        // reUploadTask returns a new task, which replaces the old one in the activity and is shown
        // in process under its own type; a null return leaves the failure banner as it is.
        // Throwable is caught so errors as well as exceptions reach the handler.
        if (context.getCurrentOrder() != null && context.getOrderCloudTaskMap() != null && context.getOrderCloudTaskMap().containsKey(context.getCurrentOrder().getId())) {
            final FireCloudTask cloudTask = context.getOrderCloudTaskMap().get(context.getCurrentOrder().getId());
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        FireCloudTask newCloudTask = cloudMessageService.reUploadTask(cloudTask);
                        if (newCloudTask != null) {
                            final FireCloudTask task = newCloudTask;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.refreshCloudTaskMap(task);
                                    refreshOrderStatus(task.getTaskType(), FireCloudTask.STATUS_IN_PROCESS, task);
                                }
                            });

                        }

                    } catch (Throwable t) {
                        exceptionHandler.handlerException(t);
                    }
                }
            });
        }
    }


    @Override
    public void goBack() {
        // The progress box is hidden first so it does not stay over the next view. Coming from
        // notifications returns there and sets the module's current index to the seat view; any
        // other origin shows the module's seat view index.
        if (progressBox.isVisibility()) {
            progressBox.hide();
        }

        if (backIndex == IViewModule.NOTIFICATION_VIEW) {
            context.goToNotificationView();
            ((OrderModule) viewModule).setCurrentViewIndex(IViewModule.SEAT_VIEW);
        } else {
            viewModule.showView(((OrderModule) viewModule).getSeatViewIndex());
        }

    }

    @Override
    public void onMessageReceive(Message message) {
        // Only message 603 is handled; every other message is ignored.
        if (603 == message.what) {
            // The list reloads only when visible and the message's order is the one shown; a
            // message for another order leaves the stored orderId alone.
            String messageOrderId = message.getData().getString("orderId");
            if (!isHidden() && currentOrder != null && currentOrder.getId().equals(messageOrderId)) {
                orderId = messageOrderId;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads from local storage through the confirmed-order loader, which
                        // starts its own worker.
                        initInstanceWithComfirmOrder();
                    }
                });
            }
        }
    }


    /**
     * The lock covers only posting the runnable; the handling below runs later on the UI thread,
     * one task per posted runnable, and any exception from its branches ends in the catch.
     */
    public synchronized void refreshResultCloudTask(final FireCloudTask cloudTask) {
        if (cloudTask != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int taskType = cloudTask.getTaskType();
                        // Records the task, then, only while this order is shown, updates the
                        // banner and reloads the instances from the cloud.
                        if (1003 == taskType) { // 催订单
                            context.refreshCloudTaskMap(cloudTask);
                            if (hasRefreshOrderStatus(cloudTask)) {
                                refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                initInstanceWithRemoteOrder();
                            }
                        } else if (1012 == taskType) { // 取消定单
                            context.refreshCloudTaskMap(cloudTask);
                            if (hasRefreshOrderStatus(cloudTask)) {
                                Short cloudTaskStatus = cloudTask.getStatus();
                                // Success means the order is gone, so the screen leaves for the
                                // main view instead of showing a banner.
                                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                                    context.goToMainView();
                                } else {
                                    refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                }


                            }

                        } else if (1011 == taskType) { // 更改定单
                            context.refreshCloudTaskMap(cloudTask);
                            if (hasRefreshOrderStatus(cloudTask)) {
                                // Only orders on seats in the waiter's cached seat list stay here;
                                // otherwise the screen goes to the main view. For kept orders the
                                // banner is updated, and when the task's seat code equals the
                                // current seat's code, success with a result replaces the
                                // activity's order and redraws the header, while other statuses
                                // show the error message if there is one.
                                List<String> seatIds = context.getMyCacheSeatIds();
                                if (seatIds != null && !seatIds.isEmpty() && seatIds.contains(currentOrder.getSeatId())) {
                                    refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                    Short cloudTaskStatus = cloudTask.getStatus();
                                    String seatCode = null;
                                    if (context.getCurrentOrder() != null && StringUtils.isNotBlank(context.getCurrentOrder().getSeatId())) {
                                        Seat seat = cacheService.getSeatById(context.getCurrentOrder().getSeatId());
                                        if (seat != null) {
                                            seatCode = seat.getCode();
                                        }
                                    }
                                    if (cloudTask.getSeatCode() != null && cloudTask.getSeatCode().equals(seatCode)) {
                                        if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                                            if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                                Order newOrder = objectMapper.readValue(cloudTask.getResultMessage(), Order.class);
                                                context.setCurrentOrder(newOrder);
                                                initOrderInfo();
                                            }
                                        } else {
                                            if (hasRefreshOrderStatus(cloudTask) && StringUtils.isNotBlank(cloudTask.getErrorMsg())) {
                                                exceptionHandler.showMessage(cloudTask.getErrorMsg());
                                            }

                                        }
                                    }
                                } else {
                                    context.goToMainView();
                                }
                            }
                        } else if (1031 == taskType) {// 打印顾客账单操作
                            context.refreshCloudTaskMap(cloudTask);
                            Short cloudTaskStatus = cloudTask.getStatus();
                            // On success the banner is used when this order is shown; otherwise a
                            // notification names the seat through the task's display content,
                            // falling back to the plain success string. Failures update the banner
                            // and show the error only for the shown order.
                            if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) { // 打印成功
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hasRefreshOrderStatus(cloudTask)) {
                                            refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                        } else {
                                            StringBuffer sb = new StringBuffer();
                                            if (StringUtils.isNotBlank(cloudTask.getShowContent())) {
                                                sb.append(cloudTask.getShowContent()).append(context.getString(R.string.print_customer_success2));
                                            } else {
                                                sb.append(context.getString(R.string.print_customer_success));
                                            }
                                            notificationBox.show(cloudTask, sb.toString());
                                        }
                                    }
                                });
                            } else {
                                if (hasRefreshOrderStatus(cloudTask)) {
                                    refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                    exceptionHandler.showMessage(cloudTask.getErrorMsg());
                                }
                            }

                        } else if (1032 == taskType) {// 打印厨房账单操作
                            context.refreshCloudTaskMap(cloudTask);
                            Short cloudTaskStatus = cloudTask.getStatus();
                            if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) { // 打印成功
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hasRefreshOrderStatus(cloudTask)) {
                                            refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                        } else {
                                            StringBuffer sb = new StringBuffer();
                                            if (StringUtils.isNotBlank(cloudTask.getShowContent())) {
                                                sb.append(cloudTask.getShowContent()).append(context.getString(R.string.print_order_success2));
                                            } else {
                                                sb.append(context.getString(R.string.print_order_success));
                                            }
                                            notificationBox.show(cloudTask, sb.toString());

                                        }
                                    }
                                });

                            } else {
                                if (hasRefreshOrderStatus(cloudTask)) {
                                    refreshOrderStatus(cloudTask.getTaskType(), cloudTask.getStatus(), cloudTask);
                                    exceptionHandler.showMessage(cloudTask.getErrorMsg());
                                }
                            }
                        } else if (1004 == taskType) {
                            // A blank result message refreshes the row from the task status; a
                            // parse failure ends in the outer catch.
                            InstanceProcessResult instanceProcessResult = StringUtils.isNotBlank(cloudTask.getResultMessage()) ? objectMapper.readValue(cloudTask.getResultMessage(), InstanceProcessResult.class) : null;
                            // A suit result goes through refreshItemWithSuitInstance so its
                            // children are updated too, while a plain item goes through
                            // refreshRemoteInstanceCloud; a result without a current instance
                            // changes nothing.
                            if (instanceProcessResult != null) {
                                Instance currentInstance = instanceProcessResult.getCurrentInstance();
                                if (currentInstance != null) {
                                    if (currentInstance.isSuit()) {
                                        refreshItemWithSuitInstance(cloudTask, currentInstance, 1004);
                                    } else {
                                        refreshRemoteInstanceCloud(cloudTask); // 普通菜品
                                    }
                                }

                            } else {
                                refreshRemoteInstanceCloud(cloudTask);
                            }
                        } else if (1006 == taskType) { // 取消事项
                            // The result message carries the cancelled instance id, which must
                            // match a rendered instance. A suit only has the task recorded. For a
                            // plain item, copyNew of the task with its result cleared goes to
                            // refreshRemoteInstanceCloud, so the id is not parsed as an
                            // InstanceProcessResult: success then only recomputes totals and other
                            // statuses redraw the row. For the shown order the list is then
                            // reloaded from the cloud.
                            String cancleInstanceId = cloudTask.getResultMessage();
                            if (StringUtils.isNotBlank(cancleInstanceId)) {
                                Instance currentInstance = instanceMap.get(cancleInstanceId);
                                if (currentInstance != null) {
                                    if (currentInstance.isSuit()) {
                                        final Map<String, String> instanceMaps = context.getInstanceMap();
                                        if (cloudTask != null && instanceMaps != null && instanceMaps.containsKey(cloudTask.getId())) {
                                            context.refreshInstanceCloudTaskMap(cloudTask, cancleInstanceId);
                                        }
                                    } else {
                                        FireCloudTask newCloudTask = cloudTask.copyNew();
                                        newCloudTask.setResultMessage(null);
                                        refreshRemoteInstanceCloud(newCloudTask);
                                    }

                                    if (hasRefreshOrderStatus(cloudTask)) {
                                        initInstanceWithRemoteOrder();
                                    }
                                }
                            }

                        } else if (1005 == taskType) {
                            // These types only update the affected row and the totals.
                            refreshRemoteInstanceCloud(cloudTask);
                        } else if (1007 == taskType) {
                            refreshRemoteInstanceCloud(cloudTask);
                        } else if (1009 == taskType) { // 批量赠送或取消赠送
                            // A blank result changes nothing. A suit is refreshed only while its
                            // order is shown, children included; a plain item goes through
                            // refreshRemoteInstanceCloud, which makes its own order check.
                            if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                InstanceProcessResult instanceProcessResult = objectMapper.readValue(cloudTask.getResultMessage(), InstanceProcessResult.class);
                                if (instanceProcessResult != null) {
                                    Instance currentInstance = instanceProcessResult.getCurrentInstance();
                                    if (currentInstance != null) {
                                        if (currentInstance.isSuit()) {
                                            if (hasRefreshOrderStatus(cloudTask)) {
                                                refreshItemWithSuitInstance(cloudTask, currentInstance, 1009);
                                            }
                                        } else {
                                            refreshRemoteInstanceCloud(cloudTask); // 普通菜品
                                        }
                                    }
                                }
                            }
                        } else if (1010 == taskType) {
                            Log.i("OPENORDER", "服务生刷新订单=" + DateUtils.toDateTimeString(new Date()));
                            Log.i("OPENORDER", "---------------------");
                            // Acts only when the task's seat code equals the code of the current
                            // order's seat. Success with a result makes the returned order the
                            // activity's current remote order and stores its id; then, while
                            // visible, the screen pauses 300 ms and redraws through the remote
                            // re-render, which reloads instances from the cloud.
                            Short cloudTaskStatus = cloudTask.getStatus();
                            String seatCode = null;
                            if (context.getCurrentOrder() != null && StringUtils.isNotBlank(context.getCurrentOrder().getSeatId())) {
                                Seat seat = cacheService.getSeatById(context.getCurrentOrder().getSeatId());
                                if (seat != null) {
                                    seatCode = seat.getCode();
                                }
                            }
                            if (cloudTask.getSeatCode() != null && cloudTask.getSeatCode().equals(seatCode)) {
                                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                                    if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                        Order newOrder = objectMapper.readValue(cloudTask.getResultMessage(), Order.class);
                                        context.setCurrentOrder(newOrder);
                                        context.setRemoteOrder(true);
                                        orderId = newOrder.getId();
                                    }
                                }


                                if (!isHidden()) {
                                    Thread.sleep(300);
                                    initDataWithRemoteOrder(IViewModule.SEAT_VIEW);
                                }
                            }

                        } else if (1001 == taskType || 1002 == taskType) {
                            // Same seat-code check as above: success with a result replaces the
                            // activity's order without touching the remote flag, any error message
                            // is shown whatever the status, and a visible screen is redrawn as a
                            // remote order.
                            Short cloudTaskStatus = cloudTask.getStatus();
                            String seatCode = null;
                            if (context.getCurrentOrder() != null && StringUtils.isNotBlank(context.getCurrentOrder().getSeatId())) {
                                Seat seat = cacheService.getSeatById(context.getCurrentOrder().getSeatId());
                                if (seat != null) {
                                    seatCode = seat.getCode();
                                }
                            }
                            if (cloudTask.getSeatCode() != null && cloudTask.getSeatCode().equals(seatCode)) {
                                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                                    if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                        Order newOrder = objectMapper.readValue(cloudTask.getResultMessage(), Order.class);
                                        context.setCurrentOrder(newOrder);
                                    }
                                }

                                if (StringUtils.isNotBlank(cloudTask.getErrorMsg())) {
                                    exceptionHandler.showMessage(cloudTask.getErrorMsg());
                                }
                                if (!isHidden()) {
                                    initDataWithRemoteOrder(IViewModule.SEAT_VIEW);
                                }
                            }
                        } else if (1008 == taskType) {
                            refreshRemoteInstanceCloud(cloudTask);
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }
                }
            });

        }
    }

    /**
     * 当前显示的订单是否为任务所属的订单
     *
     * @return
     */

    public boolean hasRefreshOrderStatus(FireCloudTask cloudTask) {
        // True only while this view is visible and the task's order id equals the activity's
        // current order id; a null task or no current order gives false, so a hidden screen skips
        // row and banner updates.
        return !isHidden() && context.getCurrentOrder() != null && (cloudTask != null &&
                context.getCurrentOrder().getId().equals(cloudTask.getOrderId()));
    }

    /**
     * 根据任务结果刷新套餐及其子菜品
     *
     * @param cloudTask
     * @param suitInstance
     * @param taskType
     */
    private void refreshItemWithSuitInstance(FireCloudTask cloudTask, Instance suitInstance, int taskType) {
        // Runs only for tasks the activity maps to an instance. The task content lists the
        // targeted child ids: batch ids from WaiterDrawInstance for type 1009, instance ids from
        // UrgeInstances for type 1004. On success, ids in the result's success list are removed
        // from that list and redrawn through copyNew set to the suit's draw status (1009) or
        // isWait FALSE (1004); ids left over are redrawn with copyNew of the task set to fail,
        // then the suit row. Targets c1, c2, c3 with successes c1 and c3 leave c2 shown as failed.
        final Map<String, String> instanceMaps = context.getInstanceMap();
        if (cloudTask != null && instanceMaps != null && instanceMaps.containsKey(cloudTask.getId())) {
            context.refreshInstanceCloudTaskMap(cloudTask, suitInstance.getId());
            if (hasRefreshOrderStatus(cloudTask) && suitInstance != null && titleMap != null) {
                final OrderInstanceTitleItem orderInstanceTitleItem = titleMap.get(suitInstance.getId());
                if (suitInstance != null && StringUtils.isNotBlank(suitInstance.getId()) && titleMap != null
                        && titleMap.get(suitInstance.getId()) != null && orderInstanceTitleItem != null) {

                    final Short cloudTaskStatus = cloudTask.getStatus();
                    try {
                        List<String> insList = new ArrayList<String>();
                        if (taskType == 1009) {
                            WaiterDrawInstance waiterDrawInstance = objectMapper.readValue(cloudTask.getContent(), WaiterDrawInstance.class);
                            List<String> batchIds = waiterDrawInstance.getBatchInstanceIds();
                            if (batchIds != null && !batchIds.isEmpty()) {
                                insList.addAll(batchIds);
                            }
                        } else if (taskType == 1004) {
                            UrgeInstances urgeInstances = objectMapper.readValue(cloudTask.getContent(), UrgeInstances.class);
                            String[] instanceIds = urgeInstances.getInstanceIds();
                            if (instanceIds != null && instanceIds.length != 0) {
                                for (String id : instanceIds) {
                                    insList.add(id);
                                }
                            }
                        }

                        if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTaskStatus)) {
                            if (StringUtils.isNotBlank(cloudTask.getResultMessage())) {
                                InstanceProcessResult instanceProcessResult = objectMapper.readValue(cloudTask.getResultMessage(), InstanceProcessResult.class);
                                Instance newInstance = instanceProcessResult.getCurrentInstance(); // 总菜品是成功的
                                if (newInstance != null && newInstance.isSuit()) {
                                    List<String> successedInstanceIds = instanceProcessResult.getSuccessInstanceIds();
                                    if (successedInstanceIds != null && !successedInstanceIds.isEmpty()) {
                                        for (String succeId : successedInstanceIds) {
                                            if (insList.contains(succeId)) {
                                                insList.remove(succeId);
                                            }
                                            Instance childSuccessInstance = instanceMap.get(succeId);
                                            if (childSuccessInstance != null) {
                                                Instance copiedInstance = childSuccessInstance.copyNew();
                                                if (taskType == 1009) {
                                                    copiedInstance.setDrawStatus(newInstance.getDrawStatus());
                                                } else if (taskType == 1004) {
                                                    copiedInstance.setIsWait(Base.FALSE);
                                                }

                                                orderInstanceTitleItem.refreshRemoteInstanceItemCloud(copiedInstance, cloudTask);

                                            }
                                        }
                                    }

                                    if (!insList.isEmpty()) { // 对于未成功的实例
                                        FireCloudTask failCloudTask = cloudTask.copyNew();
                                        failCloudTask.setStatus(FireCloudTask.STATUS_PROCESS_FAIL);
                                        for (String failId : insList) {
                                            Instance failChildInstance = instanceMap.get(failId);
                                            if (failChildInstance != null) {
                                                orderInstanceTitleItem.refreshRemoteInstanceItemCloud(failChildInstance, failCloudTask);

                                            }
                                        }
                                    }

                                    orderInstanceTitleItem.refreshRemoteInstanceItemCloud(newInstance, cloudTask);

                                }
                            }
                        } else { // 如果是套餐整体失败
                            // When the whole task did not succeed, every targeted child and the
                            // suit itself are redrawn with the task's own status.
                            if (!insList.isEmpty()) { // 对于未成功的实例
                                for (String failId : insList) {
                                    Instance failChildInstance = instanceMap.get(failId);
                                    if (failChildInstance != null) {
                                        orderInstanceTitleItem.refreshRemoteInstanceItemCloud(failChildInstance, cloudTask);

                                    }
                                }
                            }
                            orderInstanceTitleItem.refreshRemoteInstanceItemCloud(suitInstance, cloudTask);
                        }

                        // Totals are recomputed on both paths so fee and counts follow the redrawn
                        // statuses.
                        refreshTotalInfo();
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    }

                }
            }
        }
    }


}
