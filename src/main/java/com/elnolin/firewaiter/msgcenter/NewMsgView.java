/*
 * Shows the operator's pending message-center messages for their service seats, with three panels
 * chosen by showContainerType: no seats set, seats set but nothing pending, or the message list.
 * initDataView resets paging and either shows the no-seat panel or fetches page 1 on a background
 * thread. Pull-up fetches the next page. Both hand the result to refreshData, which on the UI
 * thread merges it into cloudMessages, groups type 111 messages by an order key, recycles item
 * views through pools and redraws every row. The handling methods post status updates to the
 * server off the UI thread, then remove rows and update the badge count on the UI thread.
 * Order-change broadcasts reload the list when an order is gone, invalid, cancelled, merged or
 * ended.
 */
package com.elnolin.firewaiter.msgcenter;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.listener.IMessageListener;
import com.elnolin.embed.message.IMessageKey;
import com.elnolin.embed.message.bo.MessageVoAll;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.msgcenter.item.MsgcenterNewItem;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.firewaiter.setting.item.TitleItem;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.task.bo.CloudTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息中心--等待处理消息(给我的消息)
 */
public class NewMsgView extends ActionBarView implements IMessageListener {

    // 未设置我的服务区域
    public static final short NOMYSERVICESEAT = 0x01;

    // 设置了我的服务区域，无新消息
    public static final short MYSERVCIESEATNUM = 0x02;

    // 设置了我的服务区域，有新消息
    public static final short NEWMSG = 0x03;

    /**
     * Shown before each server update and hidden from the UI-thread runnable posted in the finally
     * block, so it is hidden whether the update succeeded, failed or threw.
     */
    private ProgressBox progressBox;

    /**
     * Used only for order lookups and for deleting the tasks of an order in refreshOrderById and
     * deleteCloudTask.
     */
    private ICloudTaskService cloudTaskService;

    // 无我的服务区域布局容器
    private LinearLayout noMyServiceSeatContainer;

    // 设置服务区域布局容器
    private LinearLayout myServiceSeatNumContainer;

    // 我的服务区域数目
    private TextView myServiceNumTxt;

    /**
     * Clicks reach onClick, which opens the seat selection view with MSG_NEW_VIEW as the view to
     * return to.
     */
    private Button setMySeatBtn;

    // 新消息容器
    private LinearLayout newMsgContainer;
    /**
     * Its mode switches between BOTH and PULL_FROM_START. PULL_FROM_START turns off pull-up once
     * every server record is loaded or a fetch returned nothing.
     */
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Holds one of the three constants above and is read only by showContainer. The initial 0x02
     * equals MYSERVCIESEATNUM, and the constructor sets it again.
     */
    private short showContainerType = 0x02;

    // view 复用
    private Stack<TitleItem> titlePool = new Stack<TitleItem>();
    /**
     * Read in removeMsgCenterNewItem with a seat id as the key.
     */
    private Map<String, TitleItem> titleMap = new HashMap<String, TitleItem>();
    /**
     * Items recycled by resetDataView go here, and addMsgCenterNewItem pops from it before
     * creating a new item.
     */
    private Stack<MsgcenterNewItem> newMsgPoop = new Stack<MsgcenterNewItem>();
    /**
     * Maps each displayed row's key to its item. The key is the order key for type 111 messages
     * and the message id for all other types. For type 111, the first message with a given key
     * owns the row.
     */
    private Map<String, MsgcenterNewItem> newMsgMap = new HashMap<String, MsgcenterNewItem>();
    @Deprecated
    private Map<String, List<CloudTask>> cloudTaskMap = new LinkedHashMap<String, List<CloudTask>>();
    @Deprecated
    private Map<String, List<CloudTask>> serviceCloudTaskMap = new LinkedHashMap<String, List<CloudTask>>();

    private Map<String, String> orderIdMap = new HashMap<String, String>();

    /**
     * Accumulates messages across pages in arrival order. It stays null until refreshData or
     * addNewMsgList first runs, is cleared (not replaced) by initDataView, and loses entries in
     * removeItem.
     */
    private List<MessageVo> cloudMessages;

    /**
     * Page numbers start at 1. Reads and writes go through the view's monitor, which initDataView
     * holds because it is synchronized.
     */
    private int pageNum = 1;
    private ICloudConfigService cloudConfigService;
    private IConfigService configService;

    /**
     * Holds the type 111 messages grouped by order key, in first-seen order. buildServiceMap
     * rebuilds it, and each item receives its group in addMsgCenterNewItem.
     */
    private Map<String, List<MessageVo>> serviceMessageVoMap = new LinkedHashMap<String, List<MessageVo>>();

    private List<CloudTask> cloudTasks;

    private ICacheService cacheService;

    private String dealCloudMessageId;

    // 新消息数目
    private int newMsgCount = 0;

    private ObjectMapper objectMapper;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public NewMsgView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        // The services are looked up from the platform's bean factory once here and kept for the
        // life of the view.
        super(application, inflater, context, mainContainer, viewModule);
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        objectMapper = platform.getObjectMapper();
        progressBox = application.getMainBoxRegister().getProgressBox();
        configService = platform.getBeanFactory().getBean(IConfigService.class);
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
        // 默认为 MYSERVCIESEATNUM，未设置我的服务区域时在initDataView里切换到 NOMYSERVICESEAT
        showContainerType = MYSERVCIESEATNUM;
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed
        // above.
        View view = inflater.inflate(R.layout.msgcenter_new_view, null);

        // initButtonEvent and the data methods dereference these fields, so the lookups must run
        // before those methods.
        noMyServiceSeatContainer = (LinearLayout) view.findViewById(R.id.layout_no_myserviceSeat);
        myServiceSeatNumContainer = (LinearLayout) view.findViewById(R.id.layout_myserviceSeat);
        myServiceNumTxt = (TextView) view.findViewById(R.id.txt_myService_num);
        setMySeatBtn = (Button) view.findViewById(R.id.btn_set_mytable);
        newMsgContainer = (LinearLayout) view.findViewById(R.id.layout_newMsg_container);// 新消息

        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        return view;
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        setMySeatBtn.setOnClickListener(this);
        // Pull-down restarts from page 1 through initDataView. Pull-up fetches the page after
        // pageNum and appends it.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initDataView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        final int page;
                        synchronized (NewMsgView.this) {
                            page = pageNum + 1;
                        }
                        // The next page number is read under the view lock and stored only after
                        // a fetch that returned a result. The
                        // business date is converted from milliseconds to whole seconds and cast
                        // to int; for example, 86400000 ms becomes 86400.
                        MessageVoAll messageVoAll = cloudConfigService.getMessageList(platform.getEntityId(), platform.getOpUserId(), 0, (int) (configService.getCurrentBizDate().getTime() / 1000), page, application.getAppSecret());
                        synchronized (NewMsgView.this) {
                            // The second check drops a stale page. For example, pull-up computes
                            // page 3, and initDataView resets pageNum to 1 during the fetch. Then
                            // 1 + 1 != 3, so pageNum stays 1.
                            if (messageVoAll != null && pageNum + 1 == page) {
                                pageNum = page;
                            }
                        }
                        // Runs even for a null result, so the spinner still completes and pull-up
                        // is turned off.
                        refreshData(messageVoAll);
                    }
                });

            }
        });

    }

    @Override
    public void initTitle() {
        setTitle(context.getString(R.string.new_msg));
        showPositiveImg(View.INVISIBLE);
        setPositiveValue(context.getString(R.string.dealed_msg));
        showNegative(View.GONE);
        // Registers the view so that onMessageReceive gets broadcast messages, of which only
        // KEY_ORDER is handled.
        application.getListenerRegister().registListener(this);
    }

    /**
     * Synchronized on the view, the same monitor used by the pull-up runnable and refreshData, so
     * page resets and page reads do not interleave.
     */
    public synchronized void initDataView() {
        // Resetting the page and clearing the accumulated list makes the next refreshData rebuild
        // from page 1 instead of appending. Pull-up is re-enabled in case an earlier fetch turned
        // it off.
        pageNum = 1;
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if(cloudMessages != null){
			cloudMessages.clear();
		}
        // With no cached seats, the no-seat panel is shown and no fetch is made.
        if (context.getMyCacheSeatIds() == null || context.getMyCacheSeatIds().isEmpty()) {
            showContainerType = NOMYSERVICESEAT;
            showContainer();
        } else {
            // Fills the seat-count string resource with the number of cached seats.
            myServiceNumTxt.setText(application.getString(R.string.my_service_seat_num, context.getMyCacheSeatIds().size()));
            // Captured while holding the view monitor, so the background fetch below always asks
            // for page 1.
            final int page = pageNum;
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    // The fetch runs off the UI thread. The business date is sent in whole
                    // seconds, the same way as the pull-up fetch.
                    MessageVoAll messageVoAll = cloudConfigService.getMessageList(platform.getEntityId(), platform.getOpUserId(), 0, (int) (configService.getCurrentBizDate().getTime() / 1000), page, application.getAppSecret());
                    refreshData(messageVoAll);
                }
            });
        }
    }

    // 重置刷新状态&加载
    private void finshLoadData() {
        pullToRefreshScrollView.onRefreshComplete();
        showContainer();
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * The synchronized modifier covers only posting the runnable. The body runs later on the UI
     * thread, outside the monitor.
     */
    private synchronized void refreshData(final MessageVoAll messageVoAll) {

        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null or empty page resets the view only when nothing was accumulated before. A
                // pull-up past the last page keeps the rows already shown, and pull-up is turned
                // off in both cases.
                if (messageVoAll == null || messageVoAll.getData() == null || messageVoAll.getData().isEmpty()) {
                    // 设置我的服务区域，并没有拉去消息
                    if (cloudMessages == null || cloudMessages.isEmpty()) {
                        showContainerType = MYSERVCIESEATNUM;
                        newMsgCount = 0;
                        context.refreshMssageNum(newMsgCount);
                        resetDataView();// 回收资源
                        newMsgMap.clear();
                    }
                    pullToRefreshScrollView.onRefreshComplete();
                    showContainer();
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // Appends the new page first, then recycles every row and rebuilds all of them
                // from the whole accumulated list. Each page therefore redraws earlier pages too.
                addNewMsgList(messageVoAll.getData());
                resetDataView();
                // Must run before rows are added, because addMsgCenterNewItem reads the grouping
                // from serviceMessageVoMap.
                buildServiceMap(cloudMessages);
                newMsgMap.clear();
                showContainerType = NEWMSG;
                Iterator<MessageVo> iter = cloudMessages.iterator();
                while (iter.hasNext()) {
                    MessageVo cloudMessage = iter.next();
                    addMsgCenterNewItem(cloudMessage);
                }

                // The record count from the server becomes the badge count, with values of 0 or
                // below shown as 0.
                if (messageVoAll.getRecord() <= 0) {
                    newMsgCount = 0;
                    context.refreshMssageNum(newMsgCount);
                } else {
                    newMsgCount = messageVoAll.getRecord();
                    context.refreshMssageNum(newMsgCount);
                }
                // Turns off pull-up once the server total is loaded. For example, with 25 records
                // and 20 loaded the mode stays as set earlier; with 25 loaded it becomes
                // PULL_FROM_START.
                if (messageVoAll.getRecord() <= cloudMessages.size()) {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                pullToRefreshScrollView.onRefreshComplete();
                showContainer();
            }

        });

    }

    /**
     * Makes exactly one of the three panels visible. Any other value of showContainerType leaves
     * visibility unchanged.
     */
    private void showContainer() {
        if (showContainerType == NOMYSERVICESEAT) {
            noMyServiceSeatContainer.setVisibility(View.VISIBLE);
            myServiceSeatNumContainer.setVisibility(View.GONE);
            pullToRefreshScrollView.setVisibility(View.GONE);
        } else if (showContainerType == MYSERVCIESEATNUM) {
            noMyServiceSeatContainer.setVisibility(View.GONE);
            myServiceSeatNumContainer.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.setVisibility(View.GONE);
        } else if (showContainerType == NEWMSG) {
            noMyServiceSeatContainer.setVisibility(View.GONE);
            myServiceSeatNumContainer.setVisibility(View.GONE);
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the list on first use, even when the argument is empty. Duplicates are skipped with
     * contains, which relies on MessageVo.equals and scans the whole list for each incoming
     * message.
     */
    private void addNewMsgList(List<MessageVo> cloudMessagesArg) {
        if (cloudMessages == null) {
            cloudMessages = new ArrayList<MessageVo>();
        }
        if (cloudMessagesArg == null || cloudMessagesArg.isEmpty()) {
            return;
        }
        Iterator<MessageVo> iterator = cloudMessagesArg.iterator();
        while (iterator.hasNext()) {
            MessageVo info = iterator.next();
            if (!cloudMessages.contains(info)) {
                cloudMessages.add(info);
            }
        }
    }

    /**
     * Groups only type 111 messages. The key is the business id; if that is blank, the code of the
     * cached seat with the message's seat code; otherwise "-1". A null or empty list returns
     * before clearing, so the previous grouping stays.
     */
    private void buildServiceMap(List<MessageVo> arr) {
        if (arr == null || arr.isEmpty()) {
            return;
        }
        serviceMessageVoMap.clear();
        Iterator<MessageVo> iter = arr.iterator();
        while (iter.hasNext()) {
            MessageVo messageVoAll = iter.next();
            if (111 == messageVoAll.getType()) {
                String seatCode = messageVoAll.getSeat_code();
                String orderId = messageVoAll.getBusiness_id();

                if (StringUtils.isBlank(orderId)) {
                    // For example, a message with a blank business id whose seat is cached with a
                    // non-blank code is grouped under that code. If the seat is not cached, the
                    // message joins the shared "-1" group.
                    Seat seat = cacheService.getSeatByCode(seatCode);
                    if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                        orderId = seat.getCode();
                    } else {
                        orderId = "-1";
                    }
                }

                if (serviceMessageVoMap.get(orderId) == null) {
                    serviceMessageVoMap.put(orderId, new ArrayList<MessageVo>());
                }
                serviceMessageVoMap.get(orderId).add(messageVoAll);
            }
        }
    }

    /**
     * Takes a pooled item when one is available. The key is derived the same way as in
     * buildServiceMap, so the group lookup below finds the list built there.
     */
    private MsgcenterNewItem addMsgCenterNewItem(MessageVo messageVoAll) {

        MsgcenterNewItem myItem;
        // 复用item
        if (!newMsgPoop.isEmpty()) {
            myItem = newMsgPoop.pop();
        } else {
            myItem = new MsgcenterNewItem(platform, context, inflater, this);
        }
        String orderId = messageVoAll.getBusiness_id();
        if (StringUtils.isBlank(orderId)) {
            Seat seat = cacheService.getSeatByCode(messageVoAll.getSeat_code());
            if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                orderId = seat.getCode();
            } else {
                orderId = "-1";
            }
        }

        // The group is looked up for every message type, but only type 111 messages are ever put
        // into the map.
        myItem.initDataItem(messageVoAll, serviceMessageVoMap.get(orderId));
        // Type 111 shows one row per order key. Later messages with the same key are bound to an
        // item, but that item is not attached to the container or recorded in newMsgMap.
        if (111 == messageVoAll.getType()) {
            myItem.initContent();
            //订单号相同就显示一条即可
            if (!newMsgMap.containsKey(orderId)) {
                newMsgMap.put(orderId, myItem);
                newMsgContainer.addView(myItem.getItemView());
            }
        } else {
            // Every other type gets its own row, keyed by message id.
            newMsgMap.put(messageVoAll.getId(), myItem);
            newMsgContainer.addView(myItem.getItemView());
        }

        return myItem;
    }

    /**
     * 仅仅更新布局，当前页面未显示时不处理
     */
    public void refreshStatus(final CloudTask cloudTask) {
        if (cloudTask == null){
        	return;
        }
        Integer taskType = cloudTask.getTaskType();
        // 过滤掉只处理消息中心的消息类型
        if (taskType == null || (!(taskType >= 101 && taskType < 200) && !(taskType >= 1101 && taskType < 1200))) {
            return;
        }
        refreshMessageNum();
        if (isHidden()) {
            return;
        }

        // 只执行UI操作
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotBlank(cloudTask.getId())) {
                    // 不能直接使用getOrderId()进行判断，有可能需要使用getSeatId()进行对应的信息的转换
                    // 桌台码或者等位码
                    if (111 == cloudTask.getTaskType()) {

                        String orderId = cloudTask.getOrderId();
                        if (StringUtils.isBlank(orderId)) {
                            Seat seat = cacheService.getSeatById(cloudTask.getSeatId());
                            if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                                orderId = seat.getCode();
                            } else {
                                orderId = "-1";
                            }
                        }
                        if (serviceCloudTaskMap != null && serviceCloudTaskMap.containsKey(orderId)) {
                            List<CloudTask> arr = serviceCloudTaskMap.get(orderId);
                            if (arr != null) {
                                // Matches are collected first and removed afterwards, because
                                // removing while the iterator walks the list would throw
                                // ConcurrentModificationException.
                                List<CloudTask> deleteCloudTask = new ArrayList<CloudTask>();
                                Iterator<CloudTask> iterator = arr.iterator();
                                while (iterator.hasNext()) {
                                    CloudTask task = iterator.next();
                                    if (task.getId().equals(cloudTask.getId())) {
                                        deleteCloudTask.add(task);
                                    }
                                }
                                if (deleteCloudTask != null && !deleteCloudTask.isEmpty()) {
                                    for (CloudTask task : deleteCloudTask) {
                                        serviceCloudTaskMap.get(orderId).remove(task);
                                    }
                                }
                            }
                            if (newMsgMap.get(orderId) != null) {
                                MsgcenterNewItem item = newMsgMap.get(orderId);
                                if (serviceCloudTaskMap.get(orderId) != null && !serviceCloudTaskMap.get(orderId).isEmpty()) {
                                    removeCloudTask(cloudTask);
                                } else {
                                    removeMsgCenterNewItem(cloudTask);
                                }
                            }
                        }
                        return;
                    } else {
                        // For other types, invalid tasks and tasks that failed, succeeded or timed
                        // out lose their row. In-process tasks and tasks handled by a waiter keep
                        // it.
                        if (Base.FALSE.equals(cloudTask.getIsValid())) {// 无效数据
                            removeMsgCenterNewItem(cloudTask);
                        } else {
                            Short status = cloudTask.getStatus();
                            // 已经处理 (进行中...)
                            if ((CloudTask.STATUS_IN_PROCESS.equals(status) || CloudTask.STATUS_PROCESSED_BY_WAITER.equals(status)) && Base.TRUE.equals(cloudTask.getIsValid())) {
                                if (newMsgMap.get(cloudTask.getId()) != null) {
                                    MsgcenterNewItem item = newMsgMap.get(cloudTask.getId());
                                }
                            } else if (CloudTask.STATUS_PROCESS_FAIL.equals(status) || CloudTask.STATUS_PROCESS_SUCCESS.equals(status) || CloudTask.STATUS_TIME_OUT.equals(status)) {
                                removeMsgCenterNewItem(cloudTask);
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Removes a task's row, its cache entry and, when possible, its seat title. If no child views
     * remain, the seat-count panel is shown.
     */
    private void removeMsgCenterNewItem(CloudTask cloudTask) {
        if (cloudTask == null || !StringUtils.isNotBlank(cloudTask.getId())) {
            return;
        }

        String orderId = cloudTask.getOrderId();// 订单id
        if (StringUtils.isBlank(orderId)) {
            Seat seat = cacheService.getSeatById(cloudTask.getSeatId());
            if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                orderId = seat.getCode();
            } else {
                orderId = "-1";
            }
        }

        // The row is looked up by the same keys addMsgCenterNewItem used: the order key for type
        // 111 and the task id for other types.
        if (111 == cloudTask.getTaskType()) {
            if (newMsgMap.get(orderId) != null) {
                newMsgContainer.removeView(newMsgMap.get(orderId).getItemView());
            }
        } else {
            if (newMsgMap.get(cloudTask.getId()) != null) {
                newMsgContainer.removeView(newMsgMap.get(cloudTask.getId()).getItemView());
            }
        }

        removeCloudTask(cloudTask);// 清除缓存

        // 移除头部标签
        if (titleMap.get(cloudTask.getSeatId()) != null && (cloudTaskMap.get(orderId) == null || cloudTaskMap.get(orderId).isEmpty())) {
            newMsgContainer.removeView(titleMap.get(cloudTask.getSeatId()).getItemView());
        }

        // Sets the panel visibility directly without changing showContainerType, so a later
        // showContainer call applies whatever type was stored before.
        if (newMsgContainer.getChildCount() <= 0) {
            noMyServiceSeatContainer.setVisibility(View.GONE);
            myServiceSeatNumContainer.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes from cloudTaskMap every task in the order key's group whose id matches. Collecting
     * matches before removing avoids ConcurrentModificationException. If the key has no group, the
     * method does nothing.
     */
    private void removeCloudTask(CloudTask cloudTask) {// 数据缓存
        if (cloudTask == null) {
            return;
        }
        String orderId;
        orderId = cloudTask.getOrderId();
        if (StringUtils.isBlank(orderId)) {
            Seat seat = cacheService.getSeatById(cloudTask.getSeatId());
            if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                orderId = seat.getCode();
            } else {
                orderId = "-1";
            }
        }
        if (cloudTaskMap.get(orderId) != null) {
            List<CloudTask> arr = cloudTaskMap.get(orderId);
            List<CloudTask> deleteCloudTask = new ArrayList<CloudTask>();
            Iterator<CloudTask> iterator = arr.iterator();
            while (iterator.hasNext()) {
                CloudTask task = iterator.next();
                if (task.getId().equals(cloudTask.getId())) {
                    deleteCloudTask.add(task);
                }
            }
            if (deleteCloudTask != null && !deleteCloudTask.isEmpty()) {
                for (CloudTask task : deleteCloudTask) {
                    cloudTaskMap.get(orderId).remove(task);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Recycles every row into its pool before removing the views. Each child's tag is expected to
     * hold its item object; children with any other tag are removed without being pooled.
     */
    private void resetDataView() {

        // 清除设置,回收item
        int count = newMsgContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Object obj = newMsgContainer.getChildAt(i).getTag();
                if (obj instanceof TitleItem) {
                    TitleItem value = (TitleItem) obj;
                    value.resetItem();
                    titlePool.push(value);
                } else if (obj instanceof MsgcenterNewItem) {
                    MsgcenterNewItem value = (MsgcenterNewItem) obj;
                    value.resetItem();
                    newMsgPoop.push(value);
                }
            }
            newMsgContainer.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the seat-setting button is handled here; the superclass handles all other clicks
        // first.
        if (v instanceof Button) {
            final Button btn = (Button) v;
            if (btn == setMySeatBtn) {// 设置我的服务区域
                context.goToMySeatView(IViewModule.MSG_NEW_VIEW);
            }

        }
    }

    @Override
    public void goBack() {
        // Back from this view asks whether to exit instead of going to an earlier view.
        context.showExitBox();
    }

    @Override
    protected void doPositiveClick() {
        // The positive action opens the view of handled messages.
        viewModule.showView(IViewModule.MSG_DEAL_VIEW);
    }

    /**
     * Dispatches on message type. Types 101 and 102 open the add-food view, 103 and 104 the urge
     * view, and 141 and 112 post an update through their handlers. Other types do nothing. Each
     * target view is shown first and then fetched from uiProvider to receive the message, and that
     * step is skipped when the provider returns null. Exceptions go to exceptionHandler.
     */
    public void dealWithMsg(MessageVo messageVo) {
        try {
            int type = messageVo.getType();
            if (101 == type || 102 == type) {
                viewModule.showView(IViewModule.ADD_FOOD_VIEW);
                AddFoodView addFoodView = uiProvider.getUI(AddFoodView.class);
                if (addFoodView != null) {
                    addFoodView.initDataView(messageVo, IViewModule.MSG_NEW_VIEW);
                }
            } else if (103 == type || 104 == type) {
                viewModule.showView(IViewModule.MSG_URGE_VIEW);
                MsgUrgeOpeateView msgUrgeOpeateView = uiProvider.getUI(MsgUrgeOpeateView.class);
                if (msgUrgeOpeateView != null) {
                    msgUrgeOpeateView.initWithData(messageVo);
                }
            } else if (141 == type) {
                dealAccountMsg(messageVo);
            } else if (112 == type) {
                dealWithAccountByWaiterMsg(messageVo);
            }

        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    /**
     * Posts status 2 with the message's result text and business id on a background thread. On
     * success it refreshes the badge and removes the row on the UI thread. The progress box is
     * hidden in every case.
     */
    public void dealAccountMsg(final MessageVo messageVo) {
        if (null != messageVo) {
            progressBox.show();
            ThreadUtils.run(new Runnable() {

                @Override
                public void run() {
                    boolean dealResult = false;
                    try {
                        // The type is checked again, so for any type other than 141 no update is
                        // posted and dealResult stays false.
                        if (141 == Integer.valueOf(messageVo.getType())) {
                            dealResult = cloudConfigService.updateMessageThrowEx(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), 2, messageVo.getResult_message(), platform.getOpUserId(), messageVo.getBusiness_id(), application.getAppSecret());
                            if (dealResult) {
                                refreshMessageNum();
                            }
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    } finally {
                        final boolean result = dealResult;
                        context.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (result) {
                                    removeItem(messageVo);
                                }
                                progressBox.hide();
                            }
                        });
                    }
                }
            }, exceptionHandler);
        }
    }

    /**
     * Marks several messages with status 2 and an empty result text in one background run. A null
     * or empty list returns before the progress box is shown.
     */
    public void dealWithMessage(final List<MessageVo> messageVos) {
        if (messageVos == null || messageVos.isEmpty()) {
            return;
        }
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                final List<MessageVo> dealtMessages = new ArrayList<MessageVo>();
                try {
                    // The loop stops at the first exception. The finally block removes from the
                    // view only the messages the server confirmed.
                    for (MessageVo messageVo : messageVos) {
                        if (cloudConfigService.updateMessageThrowEx(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), 2, "", platform.getOpUserId(), messageVo.getBusiness_id(), application.getAppSecret())) {
                            dealtMessages.add(messageVo);
                        }
                    }
                    // Runs only when the whole loop finishes without an exception.
                    refreshMessageNum();
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (messageVos != null && !messageVos.isEmpty()) {
                                for (MessageVo messageVo : dealtMessages) {
                                    removeItem(messageVo);
                                }
                            }
                            progressBox.hide();
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes the first accumulated message with the same id, then its row, decrements the badge
     * and switches to the seat-count panel when no messages remain. The loop breaks right after
     * list.remove, because continuing with the iterator after that would throw
     * ConcurrentModificationException.
     */
    public void removeItem(MessageVo messageVo) {
        if (messageVo == null || cloudMessages == null || cloudMessages.isEmpty()) {
            return;
        }
        Iterator<MessageVo> iterator = cloudMessages.iterator();

        while (iterator.hasNext()) {
            MessageVo info = iterator.next();
            if (info.getId().equals(messageVo.getId())) {
                cloudMessages.remove(info);
                break;
            }
        }
        // For type 111 the whole order row is removed, even if other messages in the same group
        // remain in cloudMessages.
        if (111 == messageVo.getType()) {
            String orderId = messageVo.getBusiness_id();
            if (StringUtils.isBlank(orderId)) {
                Seat seat = cacheService.getSeatByCode(messageVo.getSeat_code());
                if (seat != null && StringUtils.isNotBlank(seat.getCode())) {
                    orderId = seat.getCode();
                } else {
                    orderId = "-1";
                }
            }
            MsgcenterNewItem item = newMsgMap.get(orderId);
            if (item != null) {
                newMsgContainer.removeView(item.getItemView());
            }
        } else {
            MsgcenterNewItem item = newMsgMap.get(messageVo.getId());
            if (item != null) {
                newMsgContainer.removeView(item.getItemView());
            }
        }

        // The badge count goes down by one but never below zero. For example, 3 becomes 2 and 0
        // stays 0.
        if (newMsgCount > 0) {
            newMsgCount--;
        } else {
            newMsgCount = 0;
        }
        context.refreshMssageNum(newMsgCount);

        if (cloudMessages != null && !cloudMessages.isEmpty()) {
            return;
        }
        showContainerType = MYSERVCIESEATNUM;
        showContainer();
    }

    /**
     * Agreeing posts status 2 through updateMessage, and declining posts status 5 through
     * updateMessageThrowEx, both with empty result text and business id. On success the list
     * reloads from page 1 instead of removing a single row.
     */
    public void dealWithUrgeMsg(final MessageVo messageVo, final boolean agree) {
        if (messageVo == null) {
            return;
        }
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                boolean isSuccess = false;
                try {
                    if (agree) {
                        isSuccess = cloudConfigService.updateMessage(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), 2, "", platform.getOpUserId(), "", application.getAppSecret());
                    } else {
                        isSuccess = cloudConfigService.updateMessageThrowEx(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), 5, "", platform.getOpUserId(), "", application.getAppSecret());
                    }
                } catch (Exception e) {
                    exceptionHandler.handlerException(e);
                } finally {
                    final boolean status = isSuccess;
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (status) {
                                initDataView(); // 刷新数据，加载新消息
                            }
                            progressBox.hide();
                        }
                    });
                }

            }
        });
    }

    /**
     * Works like dealAccountMsg but without the type check, so any message passed in is posted
     * with status 2.
     */
    public void dealWithAccountByWaiterMsg(final MessageVo messageVo) {
        if (messageVo != null) {
            progressBox.show();
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    boolean dealResult = false;
                    try {
                        dealResult = cloudConfigService.updateMessageThrowEx(platform.getEntityId(), messageVo.getId(), platform.getOpUserId(), 2, messageVo.getResult_message(), platform.getOpUserId(), messageVo.getBusiness_id(), application.getAppSecret());
                        if (dealResult) {
                            refreshMessageNum();
                        }
                    } catch (Exception e) {
                        exceptionHandler.handlerException(e);
                    } finally {
                        final boolean result = dealResult;
                        context.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (result) {
                                    removeItem(messageVo);
                                }
                                progressBox.hide();
                            }
                        });
                    }

                }
            }, exceptionHandler);
        }
    }

    /**
     * Only KEY_ORDER is handled, and its obj is expected to be a Set of order ids. The set is
     * copied to an array before the loop, so each id in the array is processed even if the set
     * changes meanwhile.
     */
    @Override
    public void onMessageReceive(Message message) {
        switch (message.what) {
        // 订单状态变更
        case IMessageKey.KEY_ORDER:
            @SuppressWarnings("unchecked")
            Set<String> orderIds = (Set<String>) message.obj;
            if (orderIds != null) {
                String[] tempIds = orderIds.toArray(new String[orderIds.size()]);
                for (String id : tempIds) {
                    refreshOrderById(id);
                }
            }
            break;
        }
    }

    // 根据订单刷新数据
    private void refreshOrderById(String orderId) {
        // Blank ids are ignored. An order that is missing, invalid, cancelled, merged or ended has
        // its tasks deleted. Lookup failures go to exceptionHandler.
        if (StringUtils.isBlank(orderId)) {
            return;
        }
        try {
            Order order = cloudTaskService.getOrderById(orderId);
            if (order == null 
            		|| Base.FALSE.equals(order.getIsValid())
            		|| Order.STATUS_CANCEL.equals(order.getStatus())
            		|| Order.STATUS_MERGE.equals(order.getStatus())
            		|| Order.STATUS_END.equals(order.getStatus())
            		) {
                deleteCloudTask(orderId);
            }
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    // 删除该订单的任务
    private void deleteCloudTask(String orderId) {
        // The tasks are deleted even when the view is hidden. Only when it is shown are this list
        // and, if visible, the handled-message view reloaded on the UI thread.
        if (StringUtils.isNotBlank(orderId)) {
            cloudTaskService.deleteCloudTaskByOrderId(orderId);
            if (!isHidden()) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDataView(); // 刷新新消息
                        DealMsgView dealMsgView = uiProvider.getUI(DealMsgView.class);
                        if (dealMsgView != null && !dealMsgView.isHidden()) {
                            dealMsgView.initDataView();// 刷新已处理消息
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the pending count on a background thread and passes it to the activity's badge on
     * the UI thread, with values of 0 or below shown as 0. Callers that are already on a
     * background thread still start another one.
     */
    public void refreshMessageNum() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                final int count = cloudConfigService.getCountMessage(platform.getEntityId(), platform.getOpUserId(), 0, (int) (configService.getCurrentBizDate().getTime() / 1000), application.getAppSecret());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count <= 0) {
                            context.refreshMssageNum(0);
                        } else {
                            context.refreshMssageNum(count);
                        }
                    }
                });
            }
        }, exceptionHandler);

    }

}
