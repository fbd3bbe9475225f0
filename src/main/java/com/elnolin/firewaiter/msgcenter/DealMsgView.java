/*
 * Shows processed push messages in a pull-to-refresh list. `initDataView` resets to page 1, and a
 * pull-up moves to the next page. Each fetch runs on a background thread through
 * `ICloudConfigService.getMessageList`. `refreshData` then works on the UI thread: it adds the
 * page to the running `cloudMessages` list and rebuilds the container from the whole list. Row and
 * title items are recycled through two stacks, which `resetDataView` refills from the container's
 * child tags before it clears the container. A second path, `buildCloudMap` plus
 * `refreshViewData`, groups processed cloud tasks by order and renders seat titles.
 */
package com.elnolin.firewaiter.msgcenter;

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
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.msgcenter.item.MsgcenterDealItem;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshScrollView;
import com.elnolin.firewaiter.setting.item.TitleItem;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.task.bo.CloudTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送消息已处理界面
 *
 */
public class DealMsgView extends ActionBarView {

	private static final int SIZE = 20;

	/**
	 * 滚动的视图
	 */
	private PullToRefreshScrollView pullToRefreshScrollView;

	/**
	 * 标题座位集栈
	 */
	private Stack<TitleItem> titlePool = new Stack<TitleItem>();

	/**
	 * 已处理消息池
	 */
	private Stack<MsgcenterDealItem> dealMsgPoop = new Stack<MsgcenterDealItem>();

	/**
	 * 已处理消息Map
	 */
	private Map<String, MsgcenterDealItem> dealMsgMap = new HashMap<String, MsgcenterDealItem>();

	/**
	 * 任务map
	 */
	private Map<String, List<CloudTask>> cloudTaskMap = new LinkedHashMap<String, List<CloudTask>>();

	/**
	 * 任务和座位的map
	 */
	private Map<String, String> orderIdMap = new HashMap<String, String>();

	/**
	 * 当前页
	 */
	private int pageNum = 1;

	/**
	 * 云服务
	 */
	private ICloudTaskService cloudTaskService;

	/**
	 *
	 * 缓存
	 */
	private ICacheService cacheService;

	// 任务列表
	private List<CloudTask> cloudTasks;

	// 消息列表
	private List<MessageVo> cloudMessages;

	/**
	 * 重新加载进度进度条
	 */
	private ProgressBox progressBox;

	/**
	 * 云配置服务
	 */
	private ICloudConfigService cloudConfigService;

	/**
	 * 配置的业务
	 */
	private IConfigService configService;

	/**
	 * 内容的容器
	 */
	private LinearLayout dealContainer;

	/**
	 * 提示消息
	 */
	private TextView noMsgTip;

	public DealMsgView(FireWaiterApplication application,
                       LayoutInflater inflater, MainActivity context, FrameLayout parent,
                       IViewModule viewModule) {
		super(application, inflater, context, parent, viewModule);

		// Services come from the platform bean factory here; the views themselves are only built
		// in `initChildView`.
		cloudTaskService = platform.getBeanFactory().getBean(
				ICloudTaskService.class);
		cacheService = platform.getBeanFactory().getBean(ICacheService.class);

		progressBox = application.getMainBoxRegister().getProgressBox();

		cloudConfigService = platform.getBeanFactory().getBean(
				ICloudConfigService.class);
		configService = platform.getBeanFactory().getBean(IConfigService.class);
	}

	@SuppressLint("InflateParams")
	@Override
	public View initChildView() {
		// Inflated with a null root, so the layout's own root layout params are not applied here.
		View workView = inflater.inflate(R.layout.msgcenter_deal_view, null);

		dealContainer = (LinearLayout) workView
				.findViewById(R.id.deal_container);

		noMsgTip = (TextView) workView.findViewById(R.id.txt_no_msg_tip);

		pullToRefreshScrollView = (PullToRefreshScrollView) workView
				.findViewById(R.id.pull_refresh_scrollview);

		return workView;
	}

	@Override
	public void initTitle() {
		showClose();
		setTitle(context.getString(R.string.dealed_msg));
	}

	/**
	 * 按钮事件
	 */
	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();

		// The two-way listener tells a pull-down, which reloads from page 1, from a pull-up, which
		// loads the next page.
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 下拉
						initDataView();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉
						ThreadUtils.run(new Runnable() {

							@Override
							public void run() {
								// The page number is advanced before the fetch; `refreshData`
								// steps it back only if the response is null.
								pageNum++;

								// The business date is passed in seconds, e.g. 86,400,000 ms
								// becomes 86,400; the 2 and the page number go through unchanged.
								MessageVoAll messageVoAll = cloudConfigService
										.getMessageList(platform.getEntityId(),
												platform.getOpUserId(),
												2,
												(int) (configService
														.getCurrentBizDate()
														.getTime() / 1000),
												pageNum,application.getAppSecret());
								refreshData(messageVoAll);

							}
						});

					}
				});

	}

	/**
	 * 初始化视图
	 */
	public synchronized void initDataView() {
		movePageTop();
		progressBox.show();
		// The message list is emptied but kept, so the page-1 result is added to an empty list
		// rather than to earlier pages.
		cloudTasks = null;
		if (cloudMessages != null) {
			cloudMessages.clear();
		}
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				// The page is reset inside the task, so it happens on the same thread that makes
				// the fetch.
				pageNum = 1;
				MessageVoAll messageVoAll = cloudConfigService.getMessageList(
						platform.getEntityId(), platform.getOpUserId(), 2,
						(int) (configService.getCurrentBizDate().getTime() / 1000),
						pageNum,application.getAppSecret());

				refreshData(messageVoAll);
			}
		}, exceptionHandler);
	}

	private synchronized void refreshData(final MessageVoAll messageVoAll) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 判断数据的正确性
				if (messageVoAll != null && messageVoAll.getData() != null
						&& !messageVoAll.getData().isEmpty()) {
					List<MessageVo> messageVos = messageVoAll.getData();
					if(cloudMessages==null){
						cloudMessages=new ArrayList<MessageVo>();
					}
					cloudMessages.addAll(messageVos);
					// 重置数据视图
					resetDataView();
					if (!cloudMessages.isEmpty()) {
						dealContainer.setVisibility(View.VISIBLE);
						noMsgTip.setVisibility(View.GONE);
						for (MessageVo messageVo:cloudMessages) {
							addMsgCenterNewItem(messageVo);
						}
					}
				} else if (pageNum == 1) {
					resetDataView();
					noMsgTip.setVisibility(View.VISIBLE);
					dealContainer.setVisibility(View.GONE);
				} else if (messageVoAll == null) {
					// a later page that failed is asked for again on the next pull-up
					pageNum--;
				}
				// This runs on every branch, so the pull indicator and progress box always close.
				pullToRefreshScrollView.onRefreshComplete();
				progressBox.hide();
			}
		});
	}

	/**
	 * Sorts by order id as strings, so "A10" comes before "A9"; a pair where either task is null
	 * or has a blank id compares as equal.
	 */
	private void sortSeats(final List<CloudTask> cloudTasks) {
		if (cloudTasks == null || cloudTasks.isEmpty()) {
			return;
		}
		Collections.sort(cloudTasks, new Comparator<CloudTask>() {

			@Override
			public int compare(CloudTask lhs, CloudTask rhs) {
				if (lhs != null && rhs != null){
					if (StringUtils.isNotBlank(lhs.getOrderId()) && StringUtils.isNotBlank(rhs.getOrderId())){
						return lhs.getOrderId().compareTo(rhs.getOrderId());
					}
				}
				return 0;
			}
		});
	}

	/**
	 * 更新的视图
	 *
	 * @param cloudTaskPage
	 */
	private void refreshViewData(final Page<CloudTask> cloudTaskPage) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Page 1 replaces the task list and later pages append to it; the map is then
				// rebuilt from the full list.
				if (cloudTaskPage != null && cloudTaskPage.getRecords() != null
						&& !cloudTaskPage.getRecords().isEmpty()) {
					// 赋值给任务
					if (pageNum == 1) {
						cloudTasks = cloudTaskPage.getRecords();
					} else {
						cloudTasks.addAll(cloudTaskPage.getRecords());
					}
					// 重置数据视图
					resetDataView();
					// 增加更新数据的操作
					if (cloudTasks != null && !cloudTasks.isEmpty()) {
						dealContainer.setVisibility(View.VISIBLE);
						noMsgTip.setVisibility(View.GONE);
						// 构建map
						buildCloudMap(cloudTasks);
						if (cloudTaskMap != null && !cloudTaskMap.isEmpty()) {
							// Only orders with a known seat get a title: "area • seat" when the
							// seat has an area, else the seat name, else null when the seat is not
							// cached.
							for (String orderId : cloudTaskMap.keySet()) {
								if (StringUtils.isNotBlank(orderId)
										&& StringUtils.isNotBlank(orderIdMap
												.get(orderId))) {
									String title = null;
									// 根据座位构建视图
									Seat seat = cacheService
											.getSeatById(orderIdMap.get(orderId));
									if (seat != null) {
										if (StringUtils.isNotBlank(seat
												.getAreaId())) {
											Area area = cacheService
													.getAreaById(seat
															.getAreaId());
											title = area.getName() + " • "
													+ seat.getName();
										} else {
											title = seat.getName();
										}
									}
									TitleItem titleItem;
									// A pooled title item is reused before a new one is built.
									if (!titlePool.isEmpty()) {
										titleItem = titlePool.pop();
									} else {
										titleItem = new TitleItem(platform,
												context, inflater);
									}
									titleItem.initDataItem(title);
									dealContainer.addView(titleItem
											.getItemView());
									List<CloudTask> cloudTasks = cloudTaskMap
											.get(orderId);
									if (cloudTasks != null
											&& !cloudTasks.isEmpty()) {
										for (CloudTask cloudTask : cloudTasks) {
										}
									}
								}
							}
						}
					} else {
						noMsgTip.setVisibility(View.VISIBLE);
						dealContainer.setVisibility(View.GONE);
					}
				} else if (pageNum == 1) {
					resetDataView();
					noMsgTip.setVisibility(View.VISIBLE);
					dealContainer.setVisibility(View.GONE);
				}
				pullToRefreshScrollView.onRefreshComplete();
				progressBox.hide();
			}
		});
	}

	// 构建map
	private void buildCloudMap(List<CloudTask> cloudTasks) {
		if (cloudTasks == null || cloudTasks.isEmpty()) {
			return;
		}
		// Only tasks on seats from the activity's cached seat ids are kept; both maps are rebuilt
		// from scratch on each call.
		List<String> mySeatIds = context.getMyCacheSeatIds();
		cloudTaskMap.clear();
		orderIdMap.clear();
		for (CloudTask cloudTask : cloudTasks) {
			String seatId = cloudTask.getSeatId();
			if (StringUtils.isNotBlank(seatId) && mySeatIds.contains(seatId)) {
				// 判断状态
				if (CloudTask.STATUS_PROCESS_FAIL.equals(cloudTask.getStatus())
						|| CloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask
						.getStatus())
						|| CloudTask.STATUS_TIME_OUT.equals(cloudTask
						.getStatus())) {
				} else {
					continue;
				}

				// 不在这里进行分组操作
				if (cloudTask.getTaskType() != null) {
					// Task types 122, 131 and 132 are skipped.
					if (122 == cloudTask.getTaskType()
							|| 131 == cloudTask.getTaskType()
							|| 132 == cloudTask
							.getTaskType()) {
						continue;
					}
				}
				// From what remains, this keeps type 142 or any typed task with a blank ref task
				// id; tasks with a null type are skipped.
				if (cloudTask.getTaskType() != null
						&& (cloudTask
						.getTaskType() == 142
						|| !StringUtils.isNotBlank(cloudTask.getRefTaskId()))) {

				} else {
					continue;
				}

				// Tasks are grouped by order id in first-seen order; if one order spans seats, the
				// seat of its last task wins in `orderIdMap`.
				if (cloudTaskMap.get(cloudTask.getOrderId()) == null) {
					cloudTaskMap.put(cloudTask.getOrderId(),
							new ArrayList<CloudTask>());
				}
				cloudTaskMap.get(cloudTask.getOrderId()).add(cloudTask);
				orderIdMap.put(cloudTask.getOrderId(), seatId);
			}
		}
	}

	/**
	 * 新增已处理消息Item
	 */
	private MsgcenterDealItem addMsgCenterNewItem(MessageVo messageVo) {
		MsgcenterDealItem msgcenterDealItem;
		// A pooled item is reused when one is available; a new one is given this view along with
		// the platform, context and inflater.
		if (!dealMsgPoop.isEmpty()) {
			msgcenterDealItem = dealMsgPoop.pop();
		} else {
			msgcenterDealItem = new MsgcenterDealItem(platform, context,
					inflater, this);
		}
		msgcenterDealItem.initDataItem(messageVo);
		// Keyed by message id, so a repeated id replaces the earlier map entry, while both views
		// stay in the container.
		dealMsgMap.put(messageVo.getId(), msgcenterDealItem);

		dealContainer.addView(msgcenterDealItem.getItemView());
		return msgcenterDealItem;
	}

	/**
	 * 重置视图数据
	 */
	private void resetDataView() {
		// Recycling depends on each child's tag holding its item object; children with any other
		// tag are removed without being pooled.
		int count = dealContainer.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = dealContainer.getChildAt(i);
				Object object = view.getTag();
				if (object instanceof TitleItem) {
					TitleItem titleItem = (TitleItem) object;
					titleItem.resetItem();
					titlePool.push(titleItem);
				} else if (object instanceof MsgcenterDealItem) {
					MsgcenterDealItem msgcenterDealItem = (MsgcenterDealItem) object;
					msgcenterDealItem.resetItem();
					dealMsgPoop.push(msgcenterDealItem);
				}
			}
			dealContainer.removeAllViews();
		}
	}

	@Override
	public void goBack() {
		// Back returns to the new-message view instead of the previous screen.
		viewModule.showView(IViewModule.MSG_NEW_VIEW);
	}

	/**
	 * 显示加菜详情视图
	 */
	public void showAddFoodDetailView(MessageVo messageVo) {
		// The target view is shown first and then fetched from the UI provider; this view's id is
		// passed in as the place to return to.
		viewModule.showView(IViewModule.ADD_FOOD_VIEW);
		AddFoodView addFoodView = uiProvider.getUI(AddFoodView.class);
		if (addFoodView != null) {
			addFoodView.initDataView(messageVo, IViewModule.MSG_DEAL_VIEW);
		}
	}

	protected void movePageTop() {
		// The scroll is posted so it runs after the pending layout pass.
		pullToRefreshScrollView.getRefreshableView().post(new Runnable() {
			@Override
			public void run() {
				pullToRefreshScrollView.getRefreshableView().fullScroll(
						ScrollView.FOCUS_UP);
			}
		});
	}

}
