/*
 * Shows the screen for a notification whose task failed and lets the user go back, re-upload the
 * task or abandon the operation. The constructor inflates the layout into the main container,
 * registers with the UI provider and wires all four buttons; initWithData must then supply the
 * MessageVo that both actions read. Re-upload and abandon each do their network work through
 * ThreadUtils off the UI thread, then update the activity's order and instance task maps and post
 * a NotificationView refresh to the UI thread. Each returns through goBack in a finally block,
 * which hides the progress box, animates this view out and asks the view module to show the
 * notification list.
 */
package com.elnolin.firewaiter.notification;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.eatery.Platform;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.RepeatUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.CancelInstance;
import com.elnolin.mobile.task.vo.UrgeInstances;
import com.elnolin.mobile.task.vo.WaiterDrawInstance;
import com.elnolin.mobile.task.vo.WaiterEditInstancePrice;
import com.elnolin.mobile.task.vo.WaiterEditInstanceWeight;
import com.elnolin.task.bo.FireCloudTask;

import org.apache.commons.lang3.StringUtils;

public class NotificationFailView implements IView, View.OnClickListener, IViewBack {

	private ExceptionHandler exceptionHandler;
	private FireWaiterApplication application;
	private IViewModule viewModule;
	private MainActivity context;
	private LayoutInflater inflater;
	private FrameLayout mainContainer;
	private View view;
	private LinearLayout clickBtn, container;
	private TextView nameTxt, sumbitBtn, cancelOperateBtn, cancelBtn;
	/**
	 * Set only by initWithData and null until then; both map helpers return early on a null
	 * message.
	 */
	private MessageVo messageVo;
	private Platform platform;
	private UiProvider uiProvider;
	private ICloudMessageService cloudMessageService;
	private ObjectMapper objectMapper;
	private ProgressBox progressBox;
	private ICloudConfigService cloudConfigService;
	
	public NotificationFailView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
		this.platform = application.getPlatform();
		this.exceptionHandler = application.getExceptionHandler();
		// Registering lets other screens look this view up through getUI, the same way this class
		// finds NotificationView.
		this.application.getUiProvider().regist(this);
		uiProvider = application.getUiProvider();
		cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
		objectMapper = application.getObjectMapper();
		progressBox = application.getMainBoxRegister().getProgressBox();
		cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
		// init runs last because it needs inflater and mainContainer from above, and
		// initButtonEvent needs the views that initMainView finds.
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@SuppressLint("InflateParams")
	@Override
	public void initMainView() {
		// With a null root the inflated view gets its layout params from addView on the next line;
		// the lint warning for this is suppressed on the method.
		view = inflater.inflate(R.layout.do_fail_view, null);
		mainContainer.addView(view);
		clickBtn = (LinearLayout) view.findViewById(R.id.btn_click);
        container = (LinearLayout) view.findViewById(R.id.container);
        nameTxt = (TextView) view.findViewById(R.id.txt_name);
        sumbitBtn = (TextView) view.findViewById(R.id.btn_sumbit);
        cancelOperateBtn = (TextView) view.findViewById(R.id.btn_cancel_operate);
        cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
	}
	
	public void initWithData(MessageVo messageVo) {
		this.messageVo = messageVo;
		// Only the message is stored here; the name text is hidden each time new data arrives.
		nameTxt.setVisibility(View.GONE);
	}

	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		sumbitBtn.setOnClickListener(this);
		cancelOperateBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by widget type, then by identity; clickBtn and cancelBtn both lead to goBack.
		if (v instanceof LinearLayout) {
			final LinearLayout btn = (LinearLayout) v;
			if (btn == clickBtn) {
				goBack();
			}
		} else if (v instanceof TextView) {
			final TextView btn = (TextView) v;
			if (btn == sumbitBtn) {
				// Re-upload and cancel guard against fast double taps, since each tap would start
				// its own network call.
				if (RepeatUtils.isFastDoubleClick()) {
					return;
				}
				reUploadTask();
			} else if (btn == cancelOperateBtn) {
				if (RepeatUtils.isFastDoubleClick()) {
					return;
				}
				cancelOperate();
			} else if (btn == cancelBtn) {
				goBack();
			}
		}
	}

	@Override
	public void goBack() {
		 // The progress box may still be showing from reUploadTask, so it is hidden before leaving
		 // this screen.
		 if (progressBox.isVisibility()) {
			progressBox.hide();
		 }
		AnimInOut.outAnim(context, this.view);
		viewModule.showView(IViewModule.NOTIFICATION_VIEW);
	}

	@Override
	public void setVisibility(int visibility) {
		this.view.setVisibility(visibility);
		// Only showing plays the in-animation, and it runs on the inner container; hiding changes
		// visibility with no animation.
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(this.context, this.container);
		}
	}
	
	/**
	 * 重传后请求task
	 */
	private void reUploadTask() {
		// Shown on the UI thread before the worker starts; goBack hides it once the worker
		// finishes.
		progressBox.show();
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try {
                    // Runs on the worker thread; a null result skips both the map update and the
                    // list refresh, but goBack still runs.
                    FireCloudTask newCloudTask =  cloudMessageService.reUploadTask(messageVo);
					if (newCloudTask != null) {
						// The maps are updated before the UI refresh is posted, so initDataView
						// reads the new entries.
						reUploadRefreshCloudTaskMap(newCloudTask,messageVo);
						context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NotificationView notificationView = uiProvider.getUI(NotificationView.class);
                                if(notificationView != null) {
                                    notificationView.initDataView();
                                }
                            }
                        });
					}
				} catch (Throwable t) {
					// Throwable is caught so nothing escapes the worker; the finally block then
					// returns to the list whether the upload succeeded or not.
					exceptionHandler.handlerException(t);
				} finally {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							goBack();
						}
					});
				}
			}
		});
	}

	private void cancelOperate() {
		// Unlike reUploadTask, no progress box is shown and the exception handler is also handed
		// to ThreadUtils.
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try {
					// If the server update inside returns false the maps stay unchanged, yet the
					// list refresh and goBack still run.
					cancelRefreshCloudTaskMap(messageVo);
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NotificationView notificationView = uiProvider
									.getUI(NotificationView.class);
							if (notificationView != null) {
								notificationView.initDataView();
							}
						}
					});
				} catch (Exception e) {
					exceptionHandler.handlerException(e);
				} finally {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							goBack();
						}
					});
				}
			}
		}, exceptionHandler);
	}

	/**
	 * 重传刷新FireCloudTaskMap
	 * 
	 * @param messageVo
	 */
	private void reUploadRefreshCloudTaskMap(FireCloudTask cloudTask,MessageVo messageVo) {
		if (cloudTask == null || messageVo == null) {
			return;
		}
		// The type comes from the new task the server returned, and its content is what gets
		// parsed below; cancelRefreshCloudTaskMap reads both from the message instead.
		Integer taskType = cloudTask.getTaskType();
		// These five codes are kept in the order map under the message's business id: the old
		// entry is dropped, then refreshCloudTaskMap adds the new task. A code matching no branch
		// leaves every map unchanged.
		if (1011 == taskType || 1012 == taskType
				|| 1003 == taskType || 1031 == taskType
				|| 1032 == taskType) {
			if (this.context.getOrderCloudTaskMap() != null && this.context.getOrderCloudTaskMap().containsKey(messageVo.getBusiness_id())) {
				this.context.getOrderCloudTaskMap().remove(messageVo.getBusiness_id());
			}
            //重传刷新
			this.context.refreshCloudTaskMap(cloudTask);
			return;
		}
		if (1009 == taskType) {
			WaiterDrawInstance waiterDrawInstance = ParseContentUtils.parseWaiterDrawInstance(cloudTask.getContent(), objectMapper);
			if (waiterDrawInstance != null && waiterDrawInstance.getBatchInstanceIds() != null) {
				// Each batch id gets its own refresh with the same task, so content listing three
				// ids yields three refreshInstanceCloudTaskMap calls.
				for (final String instanceId : waiterDrawInstance.getBatchInstanceIds()) {
					if (StringUtils.isNotBlank(instanceId)) {
						this.context.getInstanceCloudTaskMap().remove(instanceId);
					}
                    //在消息列表中移除
					if (StringUtils.isNotBlank(messageVo.getId())) {
						// The message entry is keyed by message id, not instance id, so the same
						// key is removed on every pass through the loop.
						this.context.getInstanceMap().remove(messageVo.getId());
					}
					//重传刷新
					this.context.refreshInstanceCloudTaskMap(cloudTask, instanceId);
				}
			}
			return;
		}
		if (1004 == taskType) {
			// Urge content carries a list of instance ids; each id is removed and refreshed with
			// the new task in turn.
			UrgeInstances urgeInstances = ParseContentUtils.parseUrgeInstances(cloudTask.getContent(), objectMapper);
			if (urgeInstances != null && urgeInstances.getInstanceIds() != null) {
				for (final String instanceId : urgeInstances.getInstanceIds()) {
					this.context.getInstanceCloudTaskMap().remove(instanceId);
					this.context.getInstanceMap().remove(messageVo.getId());
					this.context.refreshInstanceCloudTaskMap(cloudTask,
							instanceId);
				}
			}
			return;
		}
		// This and the next two branches handle single-instance content: parse it, require a
		// non-blank instance id, then swap that id's entry for the new task.
		if (1006 == taskType) {
			CancelInstance cancelInstance = ParseContentUtils.parseCancelInstance(cloudTask.getContent(),objectMapper);
			if (cancelInstance != null && StringUtils.isNotBlank(cancelInstance.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(cancelInstance.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
				this.context.refreshInstanceCloudTaskMap(cloudTask,cancelInstance.getInstanceId());
			}
			return;
		}
		if (1005 == taskType) {
			WaiterEditInstancePrice waiterEditInstancePrice = ParseContentUtils.parseWaiterEditInstancePrice(cloudTask.getContent(), objectMapper);
			if (waiterEditInstancePrice != null && StringUtils.isNotBlank(waiterEditInstancePrice.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(waiterEditInstancePrice.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
				this.context.refreshInstanceCloudTaskMap(cloudTask,waiterEditInstancePrice.getInstanceId());
			}
			return;
		}
		if (1007 == taskType) {
			WaiterEditInstanceWeight waiterEditInstanceWeight = ParseContentUtils.parseWaiterEditInstanceWeight(cloudTask.getContent(),objectMapper);
			if (waiterEditInstanceWeight != null && StringUtils.isNotBlank(waiterEditInstanceWeight.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(waiterEditInstanceWeight.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
				this.context.refreshInstanceCloudTaskMap(cloudTask,waiterEditInstanceWeight.getInstanceId());
			}
			return;
		}
	}
	
	/**
	 * 放弃操做后刷新CloudTaskMap
	 * 
	 * @param messageVo
	 */
	private void cancelRefreshCloudTaskMap(MessageVo messageVo) {
		if (messageVo == null) {
			return;
		}
		// The server must accept the update before anything local changes; a false result returns
		// here with both maps untouched. The op user id is passed twice, along with the message
		// id, business id and app secret.
		boolean result = cloudConfigService.updateMessageThrowEx(platform.getEntityId(),messageVo.getId(),platform.getOpUserId(),-4, null,platform.getOpUserId(),messageVo.getBusiness_id(),application.getAppSecret());
		if (!result) {
			return;
		}
		//其他的不用管，直接删除
		Integer taskType = messageVo.getType();
		// Same grouping as on re-upload, but the entry is only removed; nothing is added back.
		if (1011 == taskType || 1012 == taskType
				|| 1003 == taskType || 1031 == taskType
				|| 1032 == taskType) {
			if (this.context.getOrderCloudTaskMap() != null && this.context
					.getOrderCloudTaskMap().containsKey(messageVo.getBusiness_id())) {
				this.context.getOrderCloudTaskMap().remove(messageVo.getBusiness_id());
			}
			return;
		}
		if (1009 == taskType) {
			WaiterDrawInstance waiterDrawInstance = ParseContentUtils.parseWaiterDrawInstance(messageVo.getContent(),objectMapper);
			if (waiterDrawInstance != null&& waiterDrawInstance.getBatchInstanceIds() != null) {
				// Blank ids are skipped for the task map, while the message entry is removed by
				// message id on each pass.
				for (final String instanceId : waiterDrawInstance.getBatchInstanceIds()) {
					if (StringUtils.isNotBlank(instanceId)) {
						this.context.getInstanceCloudTaskMap().remove(instanceId);
					}
					if (StringUtils.isNotBlank(messageVo.getId())) {
						this.context.getInstanceMap().remove(messageVo.getId());
					}
				}
			}
			return;
		}
		if (1004 == taskType) {
			UrgeInstances urgeInstances = ParseContentUtils.parseUrgeInstances(messageVo.getContent(),objectMapper);
			if (urgeInstances != null && urgeInstances.getInstanceIds() != null) {
				// Every listed id is removed from the task map, with no refresh afterwards.
				for (final String instanceId : urgeInstances.getInstanceIds()) {
					this.context.getInstanceCloudTaskMap().remove(instanceId);
					this.context.getInstanceMap().remove(messageVo.getId());
				}
			}
			return;
		}
		if (1006 == taskType) {
			CancelInstance cancelInstance = ParseContentUtils.parseCancelInstance(messageVo.getContent(),objectMapper);
			// The single-instance branches here and below only remove entries, and only when the
			// parsed instance id is non-blank.
			if (cancelInstance != null && StringUtils.isNotBlank(cancelInstance.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(cancelInstance.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
			}
			return;
		}
		if (1005 == taskType) {
			WaiterEditInstancePrice waiterEditInstancePrice = ParseContentUtils.parseWaiterEditInstancePrice(messageVo.getContent(), objectMapper);
			if (waiterEditInstancePrice != null && StringUtils.isNotBlank(waiterEditInstancePrice.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(waiterEditInstancePrice.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
			}
			return;
		}
		if (1007 == taskType) {
			WaiterEditInstanceWeight waiterEditInstanceWeight = ParseContentUtils.parseWaiterEditInstanceWeight(messageVo.getContent(),objectMapper);
			if (waiterEditInstanceWeight != null && StringUtils.isNotBlank(waiterEditInstanceWeight.getInstanceId())) {
				this.context.getInstanceCloudTaskMap().remove(waiterEditInstanceWeight.getInstanceId());
				this.context.getInstanceMap().remove(messageVo.getId());
			}
			return;
		}
	}

}
