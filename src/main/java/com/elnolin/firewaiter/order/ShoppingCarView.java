/*
 * Shows the current order's unsent dishes as a scrollable list of reusable row views, together
 * with the seat, party size, order code, a time-limit notice and running totals, and lets the
 * waiter edit, remove, clear or confirm them. initDataView drives a pass: it makes a fresh cloud
 * task id, renders the order header, fetches the wait-to-send instances and has buildInstanceMap
 * split them into top-level rows, additions and suit children. renderInstanceList then rebuilds
 * the rows and totals from that split. Row views come from a stack pool that resetInstanceItemPool
 * refills, and instanceItemMap links each row key back to its view so later count changes can
 * rebind or remove the row. The maps filled by buildInstanceMap are shared state that the
 * rendering, the merged suit keys and the total recomputation all read, so they must be built
 * before rendering.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.eatery.helper.UUIDGenerator;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.listener.OnClickListenerProxy;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.RepeatUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.order.item.InstanceItem;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCarView extends ActionBarView implements ISelectedView {
    /**
     * Number of row views created up front in the constructor. More are created on demand when the
     * pool runs dry, so this only sets the starting size.
     */
    public static final int POOL_NUM = 10;
    private LinearLayout confirmOrderBtn;

    private TextView noTipTxt;

    private TextView seatNameTv;
    private TextView peopleNumTv;
    private TextView orderNoTv;
    private TextView orderInfoTv;
    private TextView totalNumTv;
    private TextView totalPriceTv;
    private TextView orderSumInfoTv;
    private Seat seat;
    private Order order;

    private LinearLayout instanceContainer;
    private ScrollView scrollContainer;

    private View shoppingCarView;
    private IInstanceService instanceService;
    private ICacheService cacheService;
    private IOrderService orderService;
    private MessageBox messageBox;
    private ToastBox toastBox;
    private ProgressBox progressBox;

    /**
     * 购物车已点实例项池
     */
    private Stack<InstanceItem> instanceItemPool = new Stack<InstanceItem>();
    /**
     * Maps a row key to the row view shown for it: the instance id for ordinary rows, or the
     * merged suit key for suit rows. It is cleared each time the rows are reset.
     */
    private Map<String, InstanceItem> instanceItemMap = new HashMap<String, InstanceItem>();

    /**
     * 当前实例项
     */
    private List<Instance> currentInstances = new ArrayList<Instance>();

    /**
     * 所有点的单子
     */
    private List<Instance> allInstances = new ArrayList<Instance>();

    /**
     * Top-level instances grouped by kind menu id, which refreshTotalInfo sums from. A group's key
     * stays after its last instance is removed, leaving an empty list.
     */
    private Map<String, List<Instance>> currentInstanceMap = new HashMap<String, List<Instance>>();
    /**
     * Addition instances grouped by the id of the instance they belong to, whether that parent is
     * a standalone dish or a suit child.
     */
    private Map<String, List<Instance>> additionMap = new HashMap<String, List<Instance>>();

    /**
     * 套菜和其子集合对应关系
     */
    private Map<String, List<Instance>> suitChildInstanceMap = new HashMap<String, List<Instance>>();

    /**
     * 套菜子对应的加料项关系
     */
    private Map<String, List<Instance>> suitChildInstanceAdditionMap = new HashMap<String, List<Instance>>();
    /**
     * Marker appended to a suit child's part of the merge key when that child has no additions.
     */
    private final String suitChildInstanceHaveNoAdditions = "0";

    /**
     * 云任务ID
     */
    private String cloudTaskId;

    public ShoppingCarView(FireWaiterApplication application,
                           LayoutInflater inflater, MainActivity context,
                           FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        orderService = platform.getBeanFactory().getBean(IOrderService.class);
        messageBox = application.getMainBoxRegister().getMessageBox();
        toastBox = application.getMainBoxRegister().getToastBox();
        progressBox = application.getMainBoxRegister().getProgressBox();
        // The pool is filled once per view object; later renders reuse these rows and return them.
        initItemPool();
    }

    @Override
    public void goBack() {
        // 动画
        AnimInOut.outAnim(context, shoppingCarView);
        // Leaves the cart by playing the exit animation on the inflated root and switching back to
        // the menu book.
        viewModule.showView(IViewModule.MENU_BOOK_VIEW);
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Inflated without a parent; the returned root is the view that goBack and setVisibility
        // animate.
        shoppingCarView = inflater.inflate(R.layout.order_shopping_car_view,
                null);
        seatNameTv = (TextView) shoppingCarView.findViewById(R.id.seat_name);
        peopleNumTv = (TextView) shoppingCarView.findViewById(R.id.people_num);
        orderNoTv = (TextView) shoppingCarView.findViewById(R.id.order_num);
        orderInfoTv = (TextView) shoppingCarView.findViewById(R.id.order_info);
        totalNumTv = (TextView) shoppingCarView.findViewById(R.id.total_num);
        totalPriceTv = (TextView) shoppingCarView
                .findViewById(R.id.total_price);
        orderSumInfoTv = (TextView) shoppingCarView.findViewById(R.id.sumup_info);
        confirmOrderBtn = (LinearLayout) shoppingCarView.findViewById(R.id.layout_comfirm);

        scrollContainer = (ScrollView) shoppingCarView.findViewById(R.id.instance_scrol);
        instanceContainer = (LinearLayout) shoppingCarView.findViewById(R.id.instance_container);

        noTipTxt = (TextView) shoppingCarView.findViewById(R.id.txt_notip);
        return shoppingCarView;
    }

    @Override
    public void initTitle() {
        // The negative slot shows a cancel label and icon. The positive slot has no label, only
        // the delete icon, and doPositiveClick asks whether to clear the cart.
        setTitle(context.getString(R.string.unsende_instance));
        setNegativeValue(R.string.cancel);
        setNegativeImg(R.drawable.ico_cancel);
        setPositiveValue("");
        setPositiveImg(R.drawable.ico_delete2);
    }

    protected void initButtonEvent() {
        super.initButtonEvent();
        confirmOrderBtn.setOnClickListener(new OnClickListenerProxy(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Double taps are ignored. Remote orders are confirmed here through a cloud task;
                // any other order hands confirmation to the confirm view with the same cloud task
                // id.
                if (!RepeatUtils.isFastDoubleClick()) {
                    if (context.isRemoteOrder()) {
                        // An empty row container means there is nothing to send, so only a toast
                        // is shown.
                        if (instanceContainer.getChildCount() <= 0) {
                            toastBox.show(application.getString(R.string.orderpo_pleasetosure));
                        } else {
                            progressBox.show();
                            // The service call runs off the UI thread and the switch to the bill
                            // view is posted back to it. The progress box is hidden in finally, so
                            // it closes on success and on failure.
                            ThreadUtils.run(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        FireCloudTask cloudTask = orderService
                                                .confirmOrderByCloudTask(cloudTaskId,
                                                        order.getId(), order.getPeopleCount(), order.getMemo(),
                                                        order.getMenuTimeId(), order.getIsWait(), order.getIsLimitTime(),
                                                        order.getIsPrint(),
                                                        application.getPlatform().getOpUserId(), order.getSeatId(),
                                                        order.getAreaId(), "", application.getAppSecret());
                                        // A returned task is registered with the activity; a null
                                        // result still moves on to the bill view.
                                        if (cloudTask != null) {
                                            context.refreshCloudTaskMap(cloudTask);
                                        }
                                        context.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                viewModule.showView(IViewModule.ORDER_BILL_VIEW);
                                                OrderBillView orderBillView = application
                                                        .getUiProvider()
                                                        .getUI(OrderBillView.class);
                                                if (orderBillView != null) {
                                                    orderBillView
                                                            .initDataWithComfirmOrder(IViewModule.SEAT_VIEW, true);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        // On failure the bill view is not shown, and the error
                                        // goes to the shared handler.
                                        exceptionHandler.handlerException(e);
                                    } finally {
                                        progressBox.hide();
                                    }
                                }
                            });
                        }
                    } else {
                        viewModule
                                .showView(IViewModule.ORDER_COMFIRM_VIEW);
                        ComfirmOrderView comfirmOrderView = application
                                .getUiProvider()
                                .getUI(ComfirmOrderView.class);
                        if (comfirmOrderView != null) {
                            // Passes the id made by initCloudTaskId for this display of the cart.
                            comfirmOrderView.initComfirmOrder(cloudTaskId);
                        }
                    }
                }
            }
        }, exceptionHandler));
    }

    private void initItemPool() {
        for (int i = 0; i < POOL_NUM; i++) {
            InstanceItem instanceItem = new InstanceItem(application, inflater, context);
            // Each pooled row gets this view as its ISelectedView, so row actions call back into
            // showInstanceDetail, deleteInstance and the other callbacks below.
            instanceItem.initSelectedView(this);
            instanceItemPool.push(instanceItem);
        }
    }

    public void initDataView() {
        // The id must exist before rendering because the confirm button reads it. A new id is made
        // on each call.
        initCloudTaskId();
        initWithInstance();
    }

    /**
     * 根据实例初始化数据
     */
    private void initWithInstance() {
        order = context.getCurrentOrder();
        // The header is filled before the list. renderOrder accepts a null order, and
        // renderInstance does nothing when there is no current order.
        renderOrder(order);
        renderInstance();
    }

    /**
     * 显示实例
     */
    public void renderInstance() {
        if (context.getCurrentOrder() != null) {
            // Only wait-send instances of the current order are fetched. This local list shadows
            // the field of the same name, which buildInstanceMap refills.
            List<Instance> allInstances = instanceService.getInstances(context
                    .getCurrentOrder().getId(), null,
                    Instance.STATUS_WAIT_SEND, null);
            buildInstanceMap(allInstances);
            // Map building runs on the calling thread, and the view rebuild is posted to the UI
            // thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderInstanceList();
                }
            });
        }
    }

    /**
     * 页面显示订单
     *
     * @param order
     */
    private void renderOrder(Order order) {
        if (order != null) {
            // The seat name is left as it was when the seat is not in the cache.
            seat = cacheService.getSeatById(order.getSeatId());
            if (seat != null) {
                seatNameTv.setText(seat.getName());
            }
            orderNoTv.setText("NO." + order.getCode());
            peopleNumTv.setText(String.valueOf(order.getPeopleCount()));

            if (order != null && context.isRemoteOrder()) {
                orderInfoTv.setVisibility(View.GONE);
                // The info line is shown only for remote orders marked as time-limited; every
                // other order keeps it hidden.
                if (Order.TRUE.equals(order.getIsLimitTime())) {
                    orderInfoTv.setVisibility(View.VISIBLE);

                    StringBuffer sb = new StringBuffer();

                    // 限时时间计算
                    if (platform.isLimitTime()) {
                        if (order.getOpenTime() != null) {
                            long currentTime = System.currentTimeMillis();
                            // Whole minutes elapsed since the order was opened. A future open time
                            // gives a negative value, and then no limit notice is added.
                            int betweenTime = (int) ((currentTime
                                    - order.getOpenTime()) / 1000L / 60L);
                            if (betweenTime < 0) {
                                // 开台时间未到
                            } else {
                                // Before the limit end, a notice appears only from the warning
                                // threshold on and gives the minutes left: with end 120, warn 90
                                // and 100 minutes elapsed it shows 20. Past the end it shows the
                                // minutes over, capped at 999, so 130 elapsed gives 10.
                                if (betweenTime < platform.getLimitTimeEnd()) {
                                    // 距离限时结束还剩多少分钟
                                    if (betweenTime >= platform
                                            .getLimitTimeWarn()) {
                                        int minutes = platform
                                                .getLimitTimeEnd()
                                                - betweenTime;
                                        sb.append(context.getString(
                                                R.string.limit_time_tip1,
                                                minutes));
                                    }
                                } else {
                                    if (betweenTime >= 0
                                            && betweenTime
                                            - platform.getLimitTimeEnd() < 999) {
                                        sb.append(context.getString(
                                                R.string.limit_time_tip2,
                                                betweenTime
                                                        - platform
                                                        .getLimitTimeEnd()));
                                    } else {
                                        sb.append(context.getString(
                                                R.string.limit_time_tip2, 999));
                                    }
                                }
                            }
                        }
                    }

                    StringBuffer openTimeStr = new StringBuffer();
                    if (order != null && order.getOpenTime() != null) {
                        long currentTime = System.currentTimeMillis();
                        int betweenTime = (int) ((currentTime - order
                                .getOpenTime()) / 1000L / 60L);
                        // Elapsed minutes from 0 to 998 are shown as they are. Anything else,
                        // including a negative value, is shown as 999, and a missing open time
                        // shows 0.
                        if (betweenTime >= 0 && betweenTime < 999) {
                            openTimeStr
                                    .append(getOpenTime(betweenTime, sb));
                        } else {
                            openTimeStr.append(getOpenTime(999, sb));
                        }
                    } else {
                        openTimeStr.append(getOpenTime(0, sb));
                    }

                    // The limit notice, if any, follows the open-time text.
                    openTimeStr.append(sb); // 距离限时结束时间

                    // 订单信息
                    orderInfoTv.setText(openTimeStr.toString());
                }
            } else {
                orderInfoTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开台时间提示，有限时提示时使用另一格式
     */
    private String getOpenTime(int time, StringBuffer sb) {
        // Picks the tip2 format when a limit notice is present and tip1 when sb is blank.
        return StringUtils.isNotBlank(sb.toString()) ? context.getString(
                R.string.open_time_tip2, time) : context.getString(
                R.string.open_time_tip1, time);
    }

    /**
     * 显示数据
     */
    private synchronized void renderInstanceList() {
        // Reads currentInstances, so buildInstanceMap must have run first. It is synchronized on
        // this view, like resetInstanceItemPool, so two rebuilds do not interleave.
        List<Instance> instances = currentInstances;
        // Every current row goes back to the pool and the container is emptied before rebuilding.
        resetInstanceItemPool();

        // Holds one instance per merged suit key. Its key order is later replaced by the
        // createTime sort.
        Map<String, Instance> tmpMap = new TreeMap<String, Instance>();
        // 旧的实例
        Map<String, Instance> suitInstanceInsMap = new HashMap<String, Instance>();
        // Records each suit instance by id before merging changes any counts.
        for (Instance cuInstance : instances) {
            if (cuInstance.isSuit()) {
                suitInstanceInsMap.put(cuInstance.getId(), cuInstance);
            }
        }
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < instances.size() && instances == currentInstances; i++) {
            InstanceItem instanceItem;
            // Takes a pooled row if one is left, otherwise builds a new row bound to this view.
            if (!instanceItemPool.isEmpty()) {
                instanceItem = instanceItemPool.pop();
            } else {
                instanceItem = new InstanceItem(application, inflater, context);
                instanceItem.initSelectedView(this);
            }
            Instance instance = instances.get(i);
            if (instance != null) {
                // 同类套餐合并
                if (instance.isSuit()) {
                    // sBuilder gathers the ids of every suit seen so far in this pass, each
                    // followed by +. It becomes the batch message of any suit that merges with an
                    // earlier one.
                    sBuilder.append(instance.getId());
                    sBuilder.append("+");
                    StringBuilder suitInstanceBuilder = new StringBuilder();
                    suitInstanceBuilder.append(instance.getMenuId());
                    suitInstanceBuilder.append("+");
                    suitInstanceBuilder.append((instance.getTaste() == null ? "0"
                            : instance.getTaste()));
                    suitInstanceBuilder.append("+");
                    suitInstanceBuilder.append(String.valueOf(instance.getIsWait()));
                    suitInstanceBuilder.append("+");
                    List<Instance> suitChildInstances = suitChildInstanceMap.get(instance.getId());
                    String key = suitChldInstanceKey(instance.getMenuId(), suitChildInstances);
                    String uId = String.format("%s%s%s",
                            suitInstanceBuilder.toString(), "+", key);
                    // When a key repeats, the later instance takes on the earlier count as well:
                    // counts 1 and 2 give 3, and the later instance replaces the earlier one in
                    // tmpMap.
                    if (tmpMap.containsKey(uId)) {
                        Instance haveAppearInstance = tmpMap.get(uId);
                        if (haveAppearInstance != null) {
                            instance.setBatchMsg(sBuilder.toString());
                            instance.setNum(haveAppearInstance.getNum()
                                    + instance.getNum());
                        }
                    }
                    tmpMap.put(uId, instance);
                } else {
                    // Ordinary rows are bound with their additions and keyed by instance id.
                    // Inserting at index 0 puts later list entries above earlier ones.
                    instanceItem.initWithInstance(instance, additionMap.get(instance.getId()));
                    instanceItemMap.put(instance.getId(), instanceItem);
                    instanceContainer.addView(instanceItem.getItemView(), 0);
                }
            }
        }

        List<Map.Entry<String, Instance>> choseList = new ArrayList<Map.Entry<String, Instance>>(
                tmpMap.entrySet());
        // Merged suits are added oldest first, each at index 0, so they end up above all ordinary
        // rows with the newest on top. For example, ordinary A and B plus suits created at 100 and
        // 200 show as 200, 100, B, A.
        Collections.sort(choseList, new EntryComparator());
        for (Map.Entry<String, Instance> tmEntry : choseList) {
            InstanceItem instanceItem;
            if (!instanceItemPool.isEmpty()) {
                instanceItem = instanceItemPool.pop();
            } else {
                instanceItem = new InstanceItem(application, inflater, context);
                instanceItem.initSelectedView(this);
            }
            Instance pInstance = tmEntry.getValue();
            // Suit rows are bound with their child instances and keyed by the merged key, which
            // matches suitInstanceKey, so refreshTotalInfo can find them.
            instanceItem.initWithInstance(pInstance, suitChildInstanceMap.get(pInstance
                    .getId()));
            instanceContainer.addView(instanceItem.getItemView(), 0);
            instanceItemMap.put(tmEntry.getKey(), instanceItem);
        }
        if (instances != null && !instances.isEmpty()) {
            for (Instance newInstance : instances) {
                if (newInstance.isSuit()) {
                    // Looks up each suit instance in suitInstanceInsMap by its id and copies that
                    // entry's count back onto it.
                    Instance oldInstance = suitInstanceInsMap
                            .get(newInstance.getId());
                    if (oldInstance != null) {
                        newInstance.setNum(oldInstance.getNum());
                    }
                }
            }
        }
        // Totals are recomputed from currentInstanceMap, not from the rows just built.
        refreshTotalInfo();
    }

    private class EntryComparator implements Comparator<Map.Entry<String, Instance>> {
        public int compare(Map.Entry<String, Instance> lhs,
                           Map.Entry<String, Instance> rhs) {
            // Orders entries by ascending createTime.
            return (int) (lhs.getValue().getCreateTime() - rhs.getValue()
                    .getCreateTime());
        }
    }

    /**
     * 重置所有节点
     */
    private synchronized void resetInstanceItemPool() {
        instanceItemMap.clear();
        int count = instanceContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each child view's tag must be its InstanceItem for this cast to hold. Rows are
                // reset before they go back on the pool.
                InstanceItem instanceItem = (InstanceItem) instanceContainer
                        .getChildAt(i).getTag();
                instanceItem.resetData();
                instanceItemPool.push(instanceItem);
            }
            instanceContainer.removeAllViews();
        }
    }

    /**
     * 展示实例详情
     *
     * @param instance
     */
    @Override
    public void showInstanceDetail(Instance instance) {
        // Opens the editor that fits the instance kind: the suit editor, the custom dish editor,
        // or menu detail for any other kind. Each is passed this view's id.
        if (Instance.KIND_SUIT.equals(instance.getKind())) {
            viewModule.showView(IViewModule.EDIT_SUIT_INSTANCE_VIEW);
            EditSuitInstanceView editSuitInstanceView = application
                    .getUiProvider().getUI(EditSuitInstanceView.class);
            if (editSuitInstanceView != null) {
                editSuitInstanceView.initSuitInstanceView(instance, IViewModule.SHOPPING_CAR_VIEW);
            }
        } else if (Instance.KIND_SELF.equals(instance.getKind())) {
            viewModule.showView(IViewModule.ADD_CUSTOM_MENU_VIEW);
            AddCustomMenuView addCustomMenuView = application
                    .getUiProvider().getUI(AddCustomMenuView.class);
            if (addCustomMenuView != null) {
                addCustomMenuView.initData(instance, IViewModule.SHOPPING_CAR_VIEW);
            }
        } else {
            viewModule.showView(IViewModule.MENU_DETAIL_VIEW);
            MenuDetailView menuDetailView = application
                    .getUiProvider().getUI(MenuDetailView.class);
            if (menuDetailView != null) {
                menuDetailView.initDataView(instance, false, false, IViewModule.SHOPPING_CAR_VIEW);
            }
        }
    }

    /**
     * 展示套菜实例详情
     *
     * @param orderId
     * @param menuId
     */
    @Override
    public void showSuitInstanceDetail(String orderId, String menuId) {

    }

    /**
     * 删除实例
     *
     * @param instance 删除实例
     */
    @Override
    public void deleteInstance(Instance instance) {
        if (instance != null) {
            // Looks up the instance's additions and lets refreshTotalInfo use the instance's count
            // to decide whether the row is updated or removed. A count of 0 or less removes it.
            String id = instance.getId();
            List<Instance> additions = additionMap.get(id);
            refreshTotalInfo(instance, additions);
        }
    }

    /**
     * 编辑实例
     *
     * @param instance
     */
    @Override
    public void editInstance(Instance instance) {
    }

    /**
     * 添加实例
     *
     * @param instance
     */
    @Override
    public void addInstance(Instance instance) {

    }

    /**
     * 以实例KindMenuId为键，构建实例MAP
     *
     * @param instances
     */
    public void buildInstanceMap(List<Instance> instances) {
        // Every derived map and list is cleared first, so a null or empty input leaves the cart
        // empty.
        currentInstanceMap.clear();
        currentInstances.clear();
        allInstances.clear();
        additionMap.clear();
        suitChildInstanceMap.clear();
        suitChildInstanceAdditionMap.clear();
        if (instances != null && !instances.isEmpty()) {
            Map<String, Instance> tmpMap = new HashMap<String, Instance>();
            List<Instance> additionsInstances = new ArrayList<Instance>();
            for (Instance instance : instances) {
                // Indexes all instances by id so additions can find their parent in the second
                // pass.
                tmpMap.put(instance.getId(), instance);
                // Non-suit instances that are suit children, or of a kind other than normal and
                // self, go to the side maps. Everything else, suits included, becomes a top-level
                // row. Side-map candidates that are neither additions nor suit children land in
                // neither map.
                if ((!Instance.KIND_NORMAL.equals(instance.getKind()) && !Instance.KIND_SELF.equals(instance.getKind())
                        || instance.isSuitChild())
                        && !instance.isSuit()) {
                    if (Instance.KIND_ADDITION.equals(instance.getKind())) {
                        if (additionMap.get(instance.getParentId()) == null) {
                            additionMap.put(instance.getParentId(),
                                    new ArrayList<Instance>());
                        }
                        additionMap.get(instance.getParentId()).add(instance);
                    } else if (instance.isSuitChild()) {
                        if (suitChildInstanceMap.get(instance.getParentId()) == null) {
                            suitChildInstanceMap.put(instance.getParentId(),
                                    new ArrayList<Instance>());
                        }
                        suitChildInstanceMap.get(instance.getParentId()).add(instance);
                    }
                } else {
                    // A top-level row goes into the render list, the list of all ordered dishes
                    // and its kind menu group.
                    currentInstances.add(instance);
                    allInstances.add(instance);
                    if (currentInstanceMap.get(instance.getKindMenuId()) == null) {
                        currentInstanceMap.put(instance.getKindMenuId(),
                                new ArrayList<Instance>());
                    }
                    currentInstanceMap.get(instance.getKindMenuId()).add(instance);
                }
                // Additions are also gathered for a second pass, which runs after every parent has
                // been indexed.
                if (Instance.KIND_ADDITION.equals(instance.getKind())) {
                    additionsInstances.add(instance);
                }
            }
            if (!additionsInstances.isEmpty()) {
                // 归纳加料菜和其叶子
                for (Instance tInstance : additionsInstances) {
                    // An addition whose parent is not in this batch is skipped here.
                    Instance pInstance = tmpMap.get(tInstance.getParentId());
                    if (pInstance != null) {
                        // 加料项是否属于套菜子，不是则是单独点菜
                        if (!pInstance.isSuitChild()) {
                            allInstances.add(tInstance);
                        } else {
                            String pId = pInstance.getId();
                            if (suitChildInstanceAdditionMap.get(pId) == null) {
                                suitChildInstanceAdditionMap.put(pId,
                                        new ArrayList<Instance>());
                            }
                            suitChildInstanceAdditionMap.get(pId).add(tInstance);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新合计信息
     */
    public void refreshTotalInfo(Instance instance, List<Instance> additions) {
        try {
            if (instance != null) {
                // Only instances whose kind menu group exists are handled; all others are ignored.
                if (currentInstanceMap.get(instance.getKindMenuId()) != null) {
                    // Row lookup key: the merged suit key for suits and the instance id otherwise,
                    // matching how renderInstanceList filled instanceItemMap.
                    String itemKey = instance.isSuit() ? suitInstanceKey(instance) : instance.getId();
                    // 数量>0时更新，否则删除
                    if (0 < instance.getNum()) {
                        // Removing and then adding moves the instance to the end of its group;
                        // remove matches by equals.
                        currentInstanceMap.get(instance.getKindMenuId())
                                .remove(instance);
                        currentInstanceMap.get(instance.getKindMenuId()).add(
                                instance);
                        // 更新
                        if (instance.isSuit()) {
                            InstanceItem instanceItem = instanceItemMap
                                    .get(itemKey);
                            if (instanceItem != null) {
                                instanceItem.initWithInstance(instance,
                                        suitChildInstanceMap.get(instance.getId()));
                            }
                        } else {
                            // Ordinary rows must be present in instanceItemMap when this runs.
                            instanceItemMap.get(instance.getId())
                                    .initWithInstance(instance, additions);
                        }
                    } else {
                        // Removal leaves the group key in place, possibly with an empty list. The
                        // row view is taken out, but its instanceItemMap entry stays.
                        currentInstanceMap.get(instance.getKindMenuId()).remove(
                                instance);
                        // 删除
                        if (instanceItemMap.get(itemKey) != null) {
                            instanceContainer.removeView(instanceItemMap
                                    .get(itemKey).getItemView());
                        }
                    }
                    // Totals are recomputed before the server call, so the screen updates even if
                    // the sync throws.
                    refreshTotalInfo();
                    // 服务端同步：数量>0时更新，否则取消
                    if (0 < instance.getNum()) {
                        // Server sync runs on the calling thread. A positive count updates the
                        // instance with its details; otherwise the instance is cancelled, but only
                        // while instanceItemMap still holds a row for its key.
                        instanceService.updateInstanceWithDetail(instance.getId(),
                                instance.getNum(), instance.getAccountNum(), instance.getMakeId(), instance.getMakeName(),
                                instance.getSpecDetailId(), instance.getTaste(), false,
                                instance.isGive(), platform.getOpUserId(), instance.getIsWait(), instance.getHasAddition());
                    } else {
                        if (instanceItemMap.get(itemKey) != null) {
                            instanceService.cancelInstance(instance.getId(),
                                    instance.getNum(), instance.getAccountNum(), null, platform.getOpUserId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the bookkeeping or the sync goes to the shared handler instead of
            // propagating.
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * 更新合计信息
     */
    private void refreshTotalInfo() {
        if (currentInstanceMap != null && !currentInstanceMap.isEmpty()) {
            // num counts top-level instances, not portions, and fee sums each instance's fee.
            double num = 0, fee = 0;
            StringBuffer sb = new StringBuffer();
            for (String kindMenuId : currentInstanceMap.keySet()) {
                // The cached kind menu of each group supplies its name for the summary.
                KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
                double kindMenuNum = 0;
                List<Instance> suitInstances = new ArrayList<Instance>();
                for (Instance instance : currentInstanceMap.get(kindMenuId)) {
                    fee += instance.getFee();
                    num++;
                    if (instance.isSuit()) {
                        suitInstances.add(instance);
                    } else {
                        kindMenuNum += instance.getNum();
                    }
                }
                // Groups that include suits report how many suit instances they hold. Other groups
                // report the summed counts of their non-suit instances, so counts 2 and 1.5 give
                // 3.5.
                if (KindMenu.ISINCLUDE_SUIT.equals(kindMenu.getIsInclude())) {
                    sb.append(kindMenu.getName()).append(suitInstances.size())
                            .append("份").append(",");
                } else {
                    sb.append(kindMenu.getName()).append(kindMenuNum)
                            .append("份").append(",");
                }
            }
            if (StringUtils.isNotBlank(sb)) {
                // Each group adds its name, amount, 份 and a comma; the trailing comma is cut off
                // here.
                orderSumInfoTv.setText(sb.substring(0, sb.length() - 1));
            } else {
                orderSumInfoTv.setText(null);
            }
            totalNumTv.setText(NumberUtils.format(num));
            totalPriceTv.setText(NumberUtils.format2(fee));
            // A map holding only emptied groups gives num 0, so the empty tip shows.
            if (num <= 0) {
                noTipTxt.setVisibility(View.VISIBLE);
            } else {
                noTipTxt.setVisibility(View.GONE);
            }
        } else {
            // With no groups at all, the totals read 0 and the empty tip shows.
            totalNumTv.setText("0");
            totalPriceTv.setText("0");
            orderSumInfoTv.setText(null);
            noTipTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新菜单点餐状态
     */
    public void refreshOrderStatus() {
        MenuBookView menuBookView = uiProvider.getUI(MenuBookView.class);
        if (menuBookView != null) {
            // Passes every ordered dish, including standalone additions, so the menu book can
            // refresh its order status from them.
            menuBookView.refreshMenuOrderStatus(allInstances);
        }
    }

    /**
     * 清空购物车
     */
    private void clearShoppingCar() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes the order's instances off the UI thread. The UI reset runs in
                    // finally, so the screen is emptied and the dialog closed even when deletion
                    // fails.
                    instanceService.deleteInstance(order.getId());
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            totalNumTv.setText("0");
                            totalPriceTv.setText("0");
                            orderSumInfoTv.setText(null);
                            noTipTxt.setVisibility(View.VISIBLE);
                            resetInstanceItemPool();
                            messageBox.hide();
                        }
                    });
                }
            }
        });
    }

    protected void doPositiveClick() {
        // This view handles the dialog's confirm button in onClick.
        messageBox.setConfirmListener(this);
        messageBox.show(context.getString(R.string.clear_shopping), context
                .getString(R.string.confirm));
    }

    public void onClick(View v) {
        // Every click is first passed to the superclass.
        super.onClick(v);
        if (v instanceof Button) {
            Button btn = (Button) v;
            // Only the dialog's confirm button clears the cart, and double taps are ignored.
            if (btn == messageBox.getConfirmBtn()) {
                if (!RepeatUtils.isFastDoubleClick()) {
                    clearShoppingCar();
                }
            }
        }
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The enter animation plays only when the view becomes visible.
            AnimInOut.inAnim(context, shoppingCarView);
        }
    }

    /**
     * 套菜合并KEY，与显示时的键一致
     */
    private String suitInstanceKey(Instance instance) {
        // Rebuilds the merge key used in renderInstanceList from the instance's current fields and
        // children. It must match that format piece for piece, or suit rows will not be found.
        String suitPart = instance.getMenuId() + "+"
                + (instance.getTaste() == null ? "0" : instance.getTaste()) + "+"
                + String.valueOf(instance.getIsWait()) + "+";
        return String.format("%s%s%s", suitPart, "+",
                suitChldInstanceKey(instance.getMenuId(), suitChildInstanceMap.get(instance.getId())));
    }

    /**
     * 套菜KEY
     *
     * @param suitInsatnceMenuId
     * @param suitChildInstances
     * @return
     */
    private String suitChldInstanceKey(String suitInsatnceMenuId,
                                       List<Instance> suitChildInstances) {
        // A null menu id or a missing child list gives an empty key, so such suits merge on the
        // outer fields alone.
        if (suitInsatnceMenuId == null || suitChildInstances == null) {
            return "";
        }
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(suitInsatnceMenuId);
        sBuilder.append("+");
        int k = 0;
        int childInstanceSize = suitChildInstances.size();
        // Each child adds (childId+menuId+spec+make+taste), with blanks written as 0. Then come
        // its count and either the no-addition marker or its additions as (menuId)count joined by
        // +. Children are joined by +, in list order, so the same children in another order give
        // another key.
        for (Instance childInstance : suitChildInstances) {
            sBuilder.append("(");
            sBuilder.append(childInstance.getChildId());
            sBuilder.append("+");
            sBuilder.append(childInstance.getMenuId());
            sBuilder.append("+");
            sBuilder.append(StringUtils.isNotBlank(childInstance
                    .getSpecDetailId()) ? childInstance.getSpecDetailId()
                    : "0");
            sBuilder.append("+");
            sBuilder.append(StringUtils.isNotBlank(childInstance.getMakeId()) ? childInstance.getMakeId() : "0");
            sBuilder.append("+");
            sBuilder.append(StringUtils.isNotBlank(childInstance.getTaste()) ? childInstance.getTaste() : "0");
            sBuilder.append(")");
            sBuilder.append(childInstance.getNum());
            List<Instance> suitChildInsatnceAdditions = suitChildInstanceAdditionMap
                    .get(childInstance.getId());
            if (suitChildInsatnceAdditions == null
                    || suitChildInsatnceAdditions.isEmpty()) {
                sBuilder.append(suitChildInstanceHaveNoAdditions);
            } else {
                int additionIndex = 0;
                int additionSize = suitChildInsatnceAdditions.size();
                for (Instance additionInstance : suitChildInsatnceAdditions) {
                    sBuilder.append("(");
                    sBuilder.append(additionInstance.getMenuId());
                    sBuilder.append(")");
                    sBuilder.append(additionInstance.getNum());
                    if (additionIndex != additionSize - 1) {
                        sBuilder.append("+");
                    }
                    additionIndex++;
                }
            }
            if (k != childInstanceSize - 1) {
                sBuilder.append("+");
            }
            k++;
        }
        return sBuilder.toString();
    }

    /**
     * 初始化云任务ID
     */
    private synchronized void initCloudTaskId() {
        UUIDGenerator idGenerator = new UUIDGenerator();
        // Makes a new random id on each call; the method is synchronized on this view.
        cloudTaskId = (String) idGenerator.generate();
    }
}
