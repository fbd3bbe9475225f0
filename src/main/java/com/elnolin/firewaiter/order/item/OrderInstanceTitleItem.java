/*
 * Shows one batch of remote order instances under a header with a name and a time, and lets the
 * waiter resend the failed ones or delete them. initItemData clears the header and recycles every
 * row into a pool. addRemoteInstanceItem is then called once per instance to append rows, reusing
 * pooled RemoteInstanceItem objects, indexing them by instance id and collecting failed instances.
 * refreshRemoteInstanceItemCloud later updates a row found by id, using the addition maps kept
 * from the add calls. The two buttons run service calls on a worker thread through ThreadUtils,
 * then post back to the UI thread to redisplay the bill view.
 */
package com.elnolin.firewaiter.order.item;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.OrderBillView;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

public class OrderInstanceTitleItem implements IViewItem,
		View.OnClickListener {

	private FireWaiterApplication application;
	private Platform platform;
	private LayoutInflater inflater;
	private MainActivity context;
	private IViewModule viewModule;

	/* action component */
	private IOrderService orderService;
	private ICacheService cacheService;
	private IInstanceService instanceService;
	private IExceptionHandler exceptionHandler;

	private OrderBillView orderBillView;

	/* view component */
	private View titleView;
	private LinearLayout instanceContainer;
	private ImageView personImg;
	private TextView nameTxt;
	private TextView timeTxt;
	private Button againBtn;
	private Button deleteAllBtn;

	/**
	 * Recycled row items. resetInstanceView fills this stack, and addRemoteInstanceItem pops from
	 * it before building any new RemoteInstanceItem.
	 */
	private Stack<RemoteInstanceItem> instanceItemPool = new Stack<RemoteInstanceItem>();
	/**
	 * Maps an instance id to its row for refreshRemoteInstanceItemCloud; a repeated id overwrites
	 * the earlier entry.
	 */
	private Map<String, RemoteInstanceItem> instanceMap = new HashMap<String, RemoteInstanceItem>();
	/**
	 * Every instance added since the last initItemData, suit children included.
	 */
	private List<Instance> instances = new ArrayList<Instance>();

	/**
	 * What orderAgain resends: failed top-level instances, failed suit children, and the additions
	 * of those failed children.
	 */
	private List<Instance> failInstances = new ArrayList<Instance>();

	/**
	 * Kept from the last plain-row (additionMap) and suit (additionsInsMap) addRemoteInstanceItem
	 * calls so later cloud refreshes can pass the same addition lists.
	 */
	private Map<String, List<Instance>> additionMap;
	private Map<String, List<Instance>> additionsInsMap;
	private LinearLayout orderAgainLayout;

	public OrderInstanceTitleItem(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			OrderBillView orderBillView, IViewModule module) {
		this.application = application;
		this.inflater = inflater;
		this.context = context;
		this.platform = application.getPlatform();
		this.orderBillView = orderBillView;
		this.viewModule = module;

		this.orderService = this.platform.getBeanFactory().getBean(
				IOrderService.class);
		this.instanceService = this.platform.getBeanFactory().getBean(
				IInstanceService.class);
		this.exceptionHandler = this.platform.getExceptionHandler();
		this.cacheService = this.platform.getBeanFactory().getBean(
				ICacheService.class);
		// init inflates through the inflater and context fields, so it has to run after they are
		// assigned.
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	@SuppressLint("InflateParams")
	public void initMainView() {
		// Inflated with no parent; the caller attaches the view from getItemView. The tag links
		// the view back to this item.
		this.titleView = this.inflater.inflate(
				R.layout.order_instances_title_item, null);
		this.titleView.setTag(this);

		this.instanceContainer = (LinearLayout) this.titleView
				.findViewById(R.id.layout_instances);

		this.personImg = (ImageView) this.titleView
				.findViewById(R.id.img_person);
		this.nameTxt = (TextView) this.titleView.findViewById(R.id.txt_name);
		this.timeTxt = (TextView) this.titleView.findViewById(R.id.txt_time);
		this.againBtn = (Button) this.titleView.findViewById(R.id.btn_orderAgain);
		this.deleteAllBtn = (Button) this.titleView.findViewById(R.id.btn_deleteAll);
		this.orderAgainLayout = (LinearLayout) titleView
				.findViewById(R.id.layout_orderAgain);
	}

	private void initButtonEvent() {
		this.againBtn.setOnClickListener(this);
		this.deleteAllBtn.setOnClickListener(this);
	}

	/**
	 * Starts a new batch by recycling old rows and clearing both instance lists, so
	 * addRemoteInstanceItem calls must follow it. A null instance leaves everything as it was.
	 */
	public void initItemData(Instance instance) {
		if (instance != null) {
			resetInstanceView();
			this.instances.clear();
			this.failInstances.clear();
			String batchMsg = instance.getBatchMsg();
			// "A|B" splits into time "A" and name "B". The -1 limit keeps empty trailing parts, so
			// "A|" gives an empty name instead of a one-element array.
			if (batchMsg.contains("|")) {
				String[] batchMsgs = batchMsg.split("\\|", -1);
				if (batchMsgs[1] != null) {
					this.nameTxt.setText(batchMsgs[1]);
				}
				if (batchMsgs[0] != null) {
					this.timeTxt.setText((batchMsgs[0]));
				}
			} else {
				// With no separator, the header falls back to a fixed label and the instance's
				// creation time.
				this.nameTxt.setText(this.context
						.getString(R.string.waiter_confirmorder));
				this.timeTxt.setText(DateUtils.dateToShortString(new Date(instance.getCreateTime())));
			}
			// INVISIBLE keeps the resend panel's space in the layout until addRemoteInstanceItem
			// meets a failure.
			this.orderAgainLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A suit gets its own row plus one row for each child listed under its id in additionMap. A
	 * suit child passed in directly gets no row here. Any other instance gets one row, with its
	 * additions taken from additionMap.
	 */
	public void addRemoteInstanceItem(Instance instance, FireCloudTask cloudTask,Map<String, List<Instance>> additionMap,Map<String, List<Instance>> additionsInsMap) {
		if (instance.isSuit()) {
			this.additionsInsMap = additionsInsMap;
		} else {
			this.additionMap = additionMap;
		}
		// This runs before the branches, so a suit child passed directly is listed even though it
		// gets no row.
		this.instances.add(instance);
		List<Instance> faildChildInstances = new ArrayList<Instance>();
		if (instance.isSuit()) {
			RemoteInstanceItem instanceItem;
			if (!this.instanceItemPool.isEmpty()) {
				instanceItem = this.instanceItemPool.pop();
			} else {
				instanceItem = new RemoteInstanceItem(this.application,
						this.inflater, this.platform, this.context,
						this.orderBillView, null);
			}
			// A suit row is refreshed with no additions list.
			instanceItem.refreshWithInstanceCloud(instance, cloudTask, null);

			this.instanceContainer.addView(instanceItem.getItemView(),
					this.instanceContainer.getChildCount());
			this.instanceMap.put(instance.getId(), instanceItem);
			if (additionMap != null && !additionMap.isEmpty()) {
				List<Instance> childInstances = additionMap
						.get(instance.getId());
				if (childInstances != null && !childInstances.isEmpty()) {
					for (Instance chilInstance : childInstances) {
						RemoteInstanceItem instanceItem2;
						if (!this.instanceItemPool.isEmpty()) {
							instanceItem2 = this.instanceItemPool.pop();
						} else {
							// Child rows are built with the suit instance as the last constructor
							// argument, while top-level rows get null.
							instanceItem2 = new RemoteInstanceItem(
									this.application, this.inflater,
									this.platform, this.context,
									this.orderBillView, instance);
						}
						// Failed children are gathered so the resend panel can appear even when
						// the suit itself did not fail.
						if (Instance.STATUS_PROCESS_FAIL.equals(chilInstance
								.getStatus())) {
							faildChildInstances.add(chilInstance);
						}
						if (additionsInsMap != null) {
							// Each child looks up its own additions in additionsInsMap by the
							// child's id.
							instanceItem2.refreshWithInstanceCloud(chilInstance,cloudTask, additionsInsMap.get(chilInstance.getId()));
						} else {
							instanceItem2.refreshWithInstanceCloud(chilInstance,cloudTask, null);
						}
						this.instanceContainer.addView(
								instanceItem2.getItemView(),
								this.instanceContainer.getChildCount());
						this.instanceMap.put(chilInstance.getId(),
								instanceItem2);
						this.instances.add(chilInstance);
					}
				}
			}
		} else if (!instance.isSuitChild()) {
			RemoteInstanceItem instanceItem;
			if (!this.instanceItemPool.isEmpty()) {
				instanceItem = this.instanceItemPool.pop();
			} else {
				instanceItem = new RemoteInstanceItem(this.application,
						this.inflater, this.platform, this.context,
						this.orderBillView, null);
			}
			if (additionMap != null) {
				instanceItem.refreshWithInstanceCloud(instance, cloudTask,
						additionMap.get(instance.getId()));
			} else {
				instanceItem.refreshWithInstanceCloud(instance, cloudTask, null);
			}

			this.instanceContainer.addView(instanceItem.getItemView(),
					this.instanceContainer.getChildCount());
			this.instanceMap.put(instance.getId(), instanceItem);
		}
		// Example: a suit that succeeded, with one failed child, shows the panel. The child and
		// its additions from additionsInsMap go into failInstances, but the suit itself does not.
		if (Instance.STATUS_PROCESS_FAIL.equals(instance.getStatus())
				|| !faildChildInstances.isEmpty()) {
			this.orderAgainLayout.setVisibility(View.VISIBLE);
			if (!faildChildInstances.isEmpty()) {
				for (Instance failInstance : faildChildInstances) {
					this.failInstances.add(failInstance);
					// Additions are gathered only for suit children; a child with no entry in
					// additionsInsMap contributes just itself.
					if (failInstance.isSuitChild()) {
						if (additionsInsMap == null) {
							continue;
						}
						if (!additionsInsMap.containsKey(failInstance.getId())) {
							continue;
						}
						for (Instance failAddtionsInstance : additionsInsMap
								.get(failInstance.getId())) {
							this.failInstances.add(failAddtionsInstance);
						}
					}
				}
			}
			if (Instance.STATUS_PROCESS_FAIL.equals(instance.getStatus())) {
				this.failInstances.add(instance);
			}
		}
	}

	/**
	 * Each child view's tag must be a RemoteInstanceItem. Items are reset and pushed onto the pool
	 * so the next batch reuses them instead of inflating new views.
	 */
	private void resetInstanceView() {
		this.instanceMap.clear();
		int count = this.instanceContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			RemoteInstanceItem instanceItem = (RemoteInstanceItem) this.instanceContainer
					.getChildAt(i).getTag();
			instanceItem.reset();
			this.instanceItemPool.push(instanceItem);
		}
		this.instanceContainer.removeAllViews();
	}

	@Override
	public void setVisibility(int visibility) {
		this.titleView.setVisibility(visibility);
	}

	@Override
	public void itemSelect() {
	}

	@Override
	public View getItemView() {
		return this.titleView;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button btn = (Button) v;
			if (btn == this.againBtn) {
				orderAgain();
			} else if (btn == this.deleteAllBtn) {
				delectAll();
			}
		}
	}

	/**
	 * Ignores null or blank ids and ids with no row in this title. Suit rows get no additions,
	 * suit children take theirs from the stored additionsInsMap, other rows from additionMap.
	 */
	public void refreshRemoteInstanceItemCloud(Instance instance,
			FireCloudTask cloudTask) {
		if (instance != null && StringUtils.isNotBlank(instance.getId())) {
			if (this.instanceMap.get(instance.getId()) != null) {
				// Example: a plain row with no entry in additionMap skips this branch and reaches
				// the last one, where it is refreshed with a null list.
				if (!instance.isSuit() && !instance.isSuitChild() && this.additionMap != null && this.additionMap.get(instance.getId()) != null) {
					this.instanceMap.get(instance.getId())
							.refreshWithInstanceCloud(instance, cloudTask,
									this.additionMap.get(instance.getId()));
				} else if (instance.isSuitChild() && this.additionsInsMap != null) {
					this.instanceMap.get(instance.getId())
							.refreshWithInstanceCloud(instance, cloudTask,
									this.additionsInsMap.get(instance.getId()));
				} else {
					// Suit rows end up here, and so do suit children when no additionsInsMap has
					// been stored yet.
					this.instanceMap.get(instance.getId())
							.refreshWithInstanceCloud(instance, cloudTask, null);
				}
			}
		}

	}

	/**
	 * Does nothing without a current order. Copying failInstances gives the worker thread a fixed
	 * list, so a later initItemData on the UI thread cannot change what is sent.
	 */
	private void orderAgain() {
		final Order order = this.context.getCurrentOrder();
		if (order != null) {
			final List<Instance> againInstances = new ArrayList<Instance>(this.failInstances);
			ThreadUtils.run(new Runnable() {

				@Override
				public void run() {
					// The seat code stays null when the cache has no seat for the order's seat id,
					// and confirmOrderAgain receives it as null.
					String seatCode = null;
					Seat seat = cacheService.getSeatById(order.getSeatId());
					if(seat != null){
						seatCode = seat.getCode();
					}
					FireCloudTask cloudTask = orderService.confirmOrderAgain(
							order.getId(), order.getPeopleCount(),
							order.getMemo(), order.getMenuTimeId(),
							order.getIsWait(), order.getIsLimitTime(),
							order.getIsPrint(), platform.getOpUserId(), seatCode,
							againInstances);
					// Only a non-null task is registered with the activity; the bill view is
					// redisplayed either way.
					if (cloudTask != null) {
						context.refreshCloudTaskMap(cloudTask);
					}
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							viewModule.showView(IViewModule.ORDER_BILL_VIEW);
							// The bill view is fetched from the UI provider, not taken from the
							// constructor field, and the refresh is skipped when none is found.
							OrderBillView orderBillView = application
									.getUiProvider()
									.getUI(OrderBillView.class);
							if (orderBillView != null) {
								orderBillView.initInstanceWithComfirmOrder();
							}
						}
					});

				}
			}, this.exceptionHandler);
		}
	}

	/**
	 * Deletes all of the current order's instances that have the failed status, then reloads the
	 * bill from the remote order. If deleteInstance throws, the UI reload is never posted.
	 */
	private void delectAll() {
		final Order order = this.context.getCurrentOrder();
		if (order != null) {
			ThreadUtils.run(new Runnable() {
				@Override
				public void run() {
					instanceService.deleteInstance(order.getId(),
							Instance.STATUS_PROCESS_FAIL);
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							viewModule.showView(IViewModule.ORDER_BILL_VIEW);
							OrderBillView orderBillView = application
									.getUiProvider()
									.getUI(OrderBillView.class);
							if (orderBillView != null) {
								orderBillView.initInstanceWithRemoteOrder();
							}
						}
					});
				}
			}, this.exceptionHandler);
		}
	}
}
