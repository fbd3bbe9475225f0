/*
 * Shows a popup overlay that switches one waiting item between deleted and in process. The
 * constructor registers this view with the UI provider, inflates the overlay into the shared main
 * container and wires its buttons. initWithData must run before the toggle button is tapped,
 * because onClick reads the stored instance. Tapping the backdrop or cancel just returns to the
 * add food view. The toggle button changes the status on the instance, passes it to the registered
 * AddFoodView, then returns.
 */
package com.elnolin.firewaiter.msgcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.message.bo.CloudMessage;

public class MsgInstanceoOpeateView implements IView,View.OnClickListener,IViewBack {
	
	
	private FireWaiterApplication application;
	
	private LinearLayout clickBtn;
	
	private LinearLayout container;
	
	private TextView cancelBtn;
	
	private TextView deleteBtn;
	
	private TextView nameTxt;
	
	private View instanceView;
	
	private CloudMessage cloudMessage;
	
	private WaitingInstance waitingInstance;
	
	private LayoutInflater inflater;
	
	private FrameLayout mainContainer;
	
	private MainActivity context;
	
	private IViewModule viewModule;
	
	
	public MsgInstanceoOpeateView(FireWaiterApplication application, LayoutInflater inflater,
			MainActivity context, FrameLayout mainContainer,IViewModule viewModule) {
		super();
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
		// Registration lets other views find this one by class through the UI provider, the same
		// way this class looks up AddFoodView.
		this.application.getUiProvider().regist(this);
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		// The view is inflated without a parent and then added to mainContainer, so the overlay
		// stacks over the other views in that container.
		instanceView = inflater.inflate(R.layout.msgcenter_instance_operate_view, null);
		mainContainer.addView(instanceView);
		clickBtn = (LinearLayout)instanceView.findViewById(R.id.btn_click);
		container = (LinearLayout)instanceView.findViewById(R.id.container);
		nameTxt = (TextView)instanceView.findViewById(R.id.txt_name);
		cancelBtn = (TextView)instanceView.findViewById(R.id.btn_cancel);
		deleteBtn = (TextView)instanceView.findViewById(R.id.btn_cancel_instance);
	}
	
	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by widget type, then by identity: the backdrop is the only LinearLayout
		// wired here, and both buttons are TextViews.
		if (v instanceof LinearLayout) {
			LinearLayout btn = (LinearLayout)v;
			if (btn == clickBtn) {
				goBack();
			}
		} else if (v instanceof TextView) {
			TextView btn = (TextView)v;
			if (btn == cancelBtn) {
				goBack();
			}else if (btn == deleteBtn) {
				//删除
				//undelete or delete
				if (waitingInstance.getStatus() != null && WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
					waitingInstance.setStatus(WaitingInstance.STATUS_IN_PROCESS);
				} else {
					waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);
				}
				// The instance is already updated at this point; AddFoodView refreshes from it
				// only if that view is registered.
				AddFoodView addFoodView = application.getUiProvider().getUI(AddFoodView.class);
				if (addFoodView != null) {
					addFoodView.updateInstanceStatus(waitingInstance, cloudMessage);
				}
				goBack();
			}
		}
		
	}
	
	public void initWithData(WaitingInstance waitingInstance,CloudMessage cloudMessage) {
		// A null instance is ignored, so the earlier data and button label stay in place.
		if (waitingInstance != null) {
			
			this.cloudMessage = cloudMessage;
			this.waitingInstance  = waitingInstance;
			nameTxt.setText(waitingInstance.getName());
			// The label mirrors the toggle in onClick: a deleted item offers the start label, and
			// anything else offers delete.
			if (waitingInstance.getStatus() != null && WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
				deleteBtn.setText(context.getString(R.string.start_instance));
			} else {
				deleteBtn.setText(context.getString(R.string.del_instance));
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		instanceView.setVisibility(visibility);
		// Only the inner container animates in; hiding just changes visibility, with no animation.
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(context, container);
		}
	}
	
	@Override
	public void goBack() {
		AnimInOut.outAnim(context, instanceView);
		viewModule.showView(IViewModule.ADD_FOOD_VIEW);
	}
	
}
