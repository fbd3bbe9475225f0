/*
 * Shows the user's message records as a scrolling list that supports pull-to-refresh. Pulling down
 * reloads page one and pulling up fetches the next page. Each request runs on a worker thread
 * through cloudConfigService, and refreshViewData then hands the result to the UI thread. There,
 * the received messages are gathered in messageVos and initView rebuilds every row. Rows are not
 * discarded: resetDataView returns each one to a Stack pool, and addNotificationItem or
 * addTitleItem pops from that pool before it creates a new row.
 */
package com.elnolin.firewaiter.notification;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.Page;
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
import com.elnolin.firewaiter.notification.item.NotificationItem;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.firewaiter.setting.item.TitleItem;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.task.bo.CloudTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息记录
 */
public class NotificationView extends ActionBarView {

    private static final int SIZE = 10;

    private LinearLayout notificationContainer;
    /**
     * Title rows that resetDataView recycled. A Stack hands back the most recently pushed row
     * first.
     */
    private Stack<TitleItem> titleItemPool = new Stack<TitleItem>();
    /**
     * Title rows on screen, keyed by order id. Cleared on every rebuild.
     */
    private Map<String, TitleItem> titleItemMap = new HashMap<String, TitleItem>();
    /**
     * Notification rows waiting for reuse. resetDataView fills it and addNotificationItem drains
     * it.
     */
    private Stack<NotificationItem> notificationItemPool = new Stack<NotificationItem>();
    /**
     * Rows on screen, keyed by message or task id. A repeated id replaces the earlier entry here,
     * while both rows stay in the container.
     */
    private Map<String, NotificationItem> notificationItemMap = new HashMap<String, NotificationItem>();
    private TextView noTipView;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private Map<String, List<CloudTask>> cloudTaskMap;
    /**
     * Page last requested. The UI-thread callback reads it to tell a first page, which replaces
     * the list, from a later page, which is appended.
     */
    private int pageNum = 1;// 默认第一页
    private ICacheService cacheService;
    /**
     * Every message received since the last first-page load. Stays null until the first non-empty
     * response arrives.
     */
    private List<MessageVo> messageVos;
    private ICloudTaskService cloudTaskService;
    private ICloudConfigService cloudConfigService;
    private IConfigService configService;

    public NotificationView(FireWaiterApplication application,
                            LayoutInflater inflater, MainActivity context,
                            FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        // Services are looked up from the platform bean factory, so platform must already be set
        // by the super constructor.
        cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        cloudTaskService = platform.getBeanFactory().getBean(ICloudTaskService.class);
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
        configService = platform.getBeanFactory().getBean(IConfigService.class);
    }

    @SuppressLint("InflateParams")
    @Override
    public View initChildView() {
        // With a null parent the layout is inflated unattached, and the caller places the returned
        // view.
        View contentView = inflater.inflate(R.layout.setting_notification_view, null);
        notificationContainer = (LinearLayout) contentView.findViewById(R.id.layout_container);
        noTipView = (TextView) contentView.findViewById(R.id.txt_tip);
        pullToRefreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.pull_refresh_scrollview);
        return contentView;
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        /**
         * 下拉刷新
         */
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down is the same as a fresh load: page one replaces all current rows.
                initDataView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ThreadUtils.run(new Runnable() {

                    @Override
                    public void run() {
                        // Incremented before the request so the fetch asks for the following page,
                        // e.g. 1 → 2. A null response rolls it back in refreshViewData.
                        pageNum++;

                        // Same query as initDataView except for the page number. The business date
                        // is converted from milliseconds to whole seconds, e.g. 5,000 ms → 5.
                        MessageVoAll voAll = cloudConfigService.getMessageList(platform.getEntityId(), platform.getOpUserId(), 5,
                                (int) (configService.getCurrentBizDate().getTime() / 1000), pageNum,
                                application.getAppSecret());

                        refreshViewData(voAll);
                    }
                });
            }
        });
    }

    @Override
    public void initTitle() {
        this.showTile();
        this.setTitle(R.string.notifition);
    }

    /**
     * Reloads from page one on a worker thread. Errors thrown by the request go to
     * exceptionHandler.
     */
    public void initDataView() {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                // Reset before the request, so refreshViewData sees pageNum == 1 and clears the
                // list instead of appending to it.
                pageNum = 1;

                MessageVoAll voAll = cloudConfigService.getMessageList(platform.getEntityId(), platform.getOpUserId(), 5,
                        (int) (configService.getCurrentBizDate().getTime() / 1000), pageNum,
                        application.getAppSecret());

                refreshViewData(voAll);
            }

        }, exceptionHandler);
    }

    private synchronized void refreshViewData(final Page<CloudTask> page) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page != null && page.getRecords() != null && !page.getRecords().isEmpty()) {
                    List<CloudTask> cloudTasks = page.getRecords();
                    if (pageNum == 1) {
                        cloudTaskMap = new LinkedHashMap<String, List<CloudTask>>();
                    }
                    List<String> mySeatIds = context.getMyCacheSeatIds();
                    for (CloudTask cloudTask : cloudTasks) {
                        if (mySeatIds != null && mySeatIds.contains(cloudTask.getSeatId())) {
                            if (cloudTaskMap.get(cloudTask.getOrderId()) == null) {
                                cloudTaskMap.put(cloudTask.getOrderId(), new ArrayList<CloudTask>());
                            }
                            cloudTaskMap.get(cloudTask.getOrderId()).add(cloudTask);
                        }
                    }
                    initViewData();
                } else {
                    if (pageNum == 1 && (cloudTaskMap == null || cloudTaskMap.isEmpty())) {
                        noTipView.setVisibility(View.VISIBLE);
                    }
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * synchronized only covers posting the Runnable. The list update runs later on the UI thread
     * and reads pageNum as it is at that moment.
     */
    private synchronized void refreshViewData(final MessageVoAll messageVoAll) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageVoAll != null && messageVoAll.getData() != null && !messageVoAll.getData().isEmpty()) {
                    List<MessageVo> list = messageVoAll.getData();
                    // A later page that comes first (the first page gave nothing) starts the list.
                    if (pageNum == 1 || messageVos == null) {
                        if (messageVos == null) {
                            messageVos = new ArrayList<>();
                        }
                        // Cleared rather than replaced, so the same list object is kept and page
                        // one wipes every earlier row.
                        messageVos.clear();
                    }
                    // Pages accumulate, e.g. page one with 10 messages and then page two with 10
                    // gives 20 entries.
                    messageVos.addAll(list);
                    // Rebuilds every row from the whole list, not only from the page just
                    // received.
                    initView();
                } else {
                    // An empty first page drops the old rows and shows the empty tip. A later page
                    // that failed (null) is asked for again on the next pull-up.
                    if (pageNum == 1) {
                        if (messageVos != null) {
                            messageVos.clear();
                        }
                        initView();
                    } else if (messageVoAll == null) {
                        // Example: a pull-up for page 3 that returns null puts pageNum back to 2,
                        // so the next pull-up asks for 3 again. An empty but non-null later page
                        // keeps pageNum, so the next pull-up asks for the page after it.
                        pageNum--;
                    }
                    // Stops the refresh indicator on every empty path, so the pull gesture is
                    // released even when nothing is shown.
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });

    }

    /**
     * Redraws the list from messageVos, one row per message, and shows the tip instead when there
     * is nothing to draw.
     */
    private void initView() {
        noTipView.setVisibility(View.GONE);
        // Recycles the current rows first, so afterwards the container holds only rows for
        // messageVos, in list order.
        resetDataView();

        if (messageVos != null && !messageVos.isEmpty()) {
            for (MessageVo messageVo : messageVos) {
                // Rows are keyed by message id and filled from the message object itself.
                NotificationItem notificationItem = addNotificationItem(messageVo.getId());
                notificationItem.initDataItem(messageVo);
            }
        } else {
            noTipView.setVisibility(View.VISIBLE);
        }
        // Ends the refresh indicator on both branches.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void initViewData() {
        noTipView.setVisibility(View.GONE);
        resetDataView();

        if (cloudTaskMap != null && !cloudTaskMap.isEmpty()) {
            for (String orderId : cloudTaskMap.keySet()) {
                if (StringUtils.isNotBlank(orderId)) {
                    TitleItem titleItem = addTitleItem(orderId);

                    StringBuffer titleContent = new StringBuffer();
                    List<CloudTask> cloudTasks = cloudTaskMap.get(orderId);
                    if (cloudTasks != null && !cloudTasks.isEmpty()) {
                        CloudTask cloudTask = cloudTasks
                                .get(0);
                        if (cloudTask != null) {
                            Seat seat = cacheService.getSeatById(cloudTask
                                    .getSeatId());
                            Area area = null;
                            if (seat != null) {
                                area = cacheService.getAreaById(seat
                                        .getAreaId());
                            }
                            if (area != null
                                    && StringUtils.isNotBlank(area.getName())) {
                                titleContent.append(area.getName());
                            }
                            if (seat != null
                                    && StringUtils.isNotBlank(seat.getName())) {
                                titleContent.append(" • ").append(
                                        seat.getName());
                            }
                        }
                        titleItem.initDataItem(titleContent.toString());

                        for (CloudTask ct : cloudTasks) {
                            addNotificationItem(ct.getId());
                        }
                    }
                }
            }
        } else {
            noTipView.setVisibility(View.VISIBLE);
        }
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * Adds a title row at the end of the container. A blank order id adds nothing and returns
     * null.
     */
    public TitleItem addTitleItem(String orderId) {
        TitleItem titleItem = null;
        if (StringUtils.isNotBlank(orderId)) {
            if (!titleItemPool.isEmpty()) {
                titleItem = titleItemPool.pop();
            } else {
                titleItem = new TitleItem(platform, context, inflater);
            }
            notificationContainer.addView(titleItem.getItemView());
            titleItemMap.put(orderId, titleItem);
        }
        return titleItem;
    }

    /**
     * Appends a row to the container, reusing a pooled one when there is one and building a new
     * one otherwise. A blank id adds no row and returns null.
     */
    public NotificationItem addNotificationItem(String taskId) {
        NotificationItem notificationItem = null;
        if (StringUtils.isNotBlank(taskId)) {
            if (!notificationItemPool.isEmpty()) {
                notificationItem = notificationItemPool.pop();
            } else {
                notificationItem = new NotificationItem(application, context,
                        inflater);
            }
            notificationContainer.addView(notificationItem.getItemView());
            notificationItemMap.put(taskId, notificationItem);
        }
        return notificationItem;
    }

    /**
     * Moves every child row back into its pool and empties the container and both id maps. This
     * must run before rows are added again, or old and new rows would mix.
     */
    private synchronized void resetDataView() {
        titleItemMap.clear();
        notificationItemMap.clear();

        int count = notificationContainer.getChildCount();
        if (count != 0) {
            for (int index = 0; index < count; index++) {
                View view = notificationContainer.getChildAt(index);
                // Each item sets itself as its root view's tag, which is how a child view is
                // matched back to its item object. Children carrying any other tag are simply
                // dropped by removeAllViews.
                Object object = view.getTag();
                if (object instanceof TitleItem) {
                    TitleItem titleItem = (TitleItem) object;
                    // Texts are cleared before pooling so a reused row does not show stale text
                    // while it is being rebound.
                    titleItem.resetItem();
                    titleItemPool.push(titleItem);
                } else if (object instanceof NotificationItem) {
                    NotificationItem notificationItem = (NotificationItem) object;
                    notificationItem.resetItem();
                    notificationItemPool.push(notificationItem);
                }
            }
        } else {
            return; // 容器没有子View时直接返回
        }
        // Removed only after the loop, so getChildAt indexes stay valid while iterating.
        notificationContainer.removeAllViews();
    }

    @Override
    public void goBack() {
        // Back from this screen asks whether to exit instead of returning to a previous view.
        context.showExitBox();
    }
}
