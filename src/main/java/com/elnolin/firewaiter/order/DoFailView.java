/*
 * Shows a screen for a cloud task that failed, letting the user resubmit it, cancel it, or go back
 * to the order bill. The constructor inflates the layout into the shared main container, registers
 * this view with the UI provider and wires the click handlers. initWithData must then supply the
 * item and task that the buttons act on. Resubmitting runs on a worker thread and hands any new
 * task to the registered OrderBillView on the UI thread; cancelling asks OrderBillView to cancel
 * the task. Every button ends by switching back to the order bill view.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.task.bo.FireCloudTask;

public class DoFailView implements IView, View.OnClickListener, IViewBack {

	private FrameLayout mainContainer;

	private LayoutInflater inflater;

	private View view;

	private LinearLayout container;

	private MainActivity context;

	private IViewModule viewModule;

	private LinearLayout clickBtn;

	private TextView nameTxt;

	private TextView sumbitBtn;

	private TextView cancelOperateBtn;

	private Platform platform;

	private ExceptionHandler exceptionHandler;

	private UiProvider uiProvider;
	
	private Instance instance;
	
	private FireCloudTask cloudTask;
	
	private ICloudMessageService cloudMessageService;
	
	private TextView cancelBtn;
	
	private FireWaiterApplication application;

	public DoFailView(FireWaiterApplication application, LayoutInflater inflater,
			MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
		this.platform = application.getPlatform();
		this.exceptionHandler = application.getExceptionHandler();
		// Registers this view with the same UI provider that is later asked for OrderBillView.
		this.application.getUiProvider().regist(this);
		this.uiProvider=application.getUiProvider();
		this.cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
		// init runs here, so the layout is inflated and added to mainContainer as soon as the
		// object exists; after that only its visibility changes.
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
		view = this.inflater.inflate(R.layout.do_fail_view, null);
		this.mainContainer.addView(view);
		clickBtn = (LinearLayout) view.findViewById(R.id.btn_click);
		container = (LinearLayout) view.findViewById(R.id.container);
		nameTxt = (TextView) view.findViewById(R.id.txt_name);

		sumbitBtn = (TextView) view.findViewById(R.id.btn_sumbit);
		cancelOperateBtn = (TextView) view.findViewById(R.id.btn_cancel_operate);
		cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
	}
	
	/**
	 * Call this before the submit or cancel buttons can be used, or they act on null fields. A
	 * null instance keeps the name shown for the previous item.
	 */
	public void initWithData(Instance instance, FireCloudTask cloudTask){
		this.instance=instance;
		this.cloudTask=cloudTask;
		if(instance!=null){
			nameTxt.setText(instance.getName());
		}
	}

	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		sumbitBtn.setOnClickListener(this);
		cancelOperateBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all four buttons: it picks a branch by widget type, then by
		// identity. clickBtn and cancelBtn both lead back.
		if (v instanceof LinearLayout) {
			LinearLayout btn = (LinearLayout) v;
			if (btn == clickBtn) {
				goBack();
			}
		} else if (v instanceof TextView) {
			TextView btn = (TextView) v;
			if (btn == sumbitBtn) {
				reUploadTask();
			} else if (btn == cancelOperateBtn) {
				cancelOperate();
			}else if(btn == cancelBtn){
				goBack();
			}
		}

	}

	@Override
	public void goBack() {
		// The exit animation covers the whole inflated view, while the entry animation in
		// setVisibility covers only the inner container.
		AnimInOut.outAnim(context, view);
		this.viewModule.showView(IViewModule.ORDER_BILL_VIEW);
	}

	@Override
	public void setVisibility(int visibility) {
		this.view.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(context, container);
		}
	}
	
	private void reUploadTask(){
		// The service call runs on a worker thread, and UI updates are posted back through
		// runOnUiThread.
		ThreadUtils.run(new Runnable(){

			@Override
			public void run() {
				try {
					final FireCloudTask newCloudTask=cloudMessageService.reUploadTask(cloudTask);
					// A null result skips the refresh, but the finally block still closes the
					// screen.
					if(newCloudTask!=null){
						context.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								OrderBillView orderBillView=uiProvider.getUI(OrderBillView.class);
								if(orderBillView!=null){
									orderBillView.refreshRemoteInstanceItemCloud(instance, newCloudTask);
								}
							}
						});
					}
				}catch (Throwable e) {
					// Throwable is caught, so Errors are also routed to the exception handler.
					exceptionHandler.handlerException(e);
				}finally{
					// Runs whether the upload returned a task, returned null or threw. Both posts
					// come from the same worker thread, so the refresh runs before goBack.
					context.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							goBack();
						}
					});
				}
			}
		});
	}
	
	private void cancelOperate(){
		OrderBillView orderBillView=uiProvider.getUI(OrderBillView.class);
		if(orderBillView!=null){
			// The item is refreshed with a null task after cancelling. If no OrderBillView is
			// registered, nothing is cancelled, but the screen still returns.
			orderBillView.cancelCloudTask(instance, cloudTask);
			orderBillView.refreshRemoteInstanceItemCloud(instance, null);
		}
		goBack();
	}


}
