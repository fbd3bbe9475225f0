/*
 * Shows a popup overlay that asks yes or no about an urge message. The constructor registers this
 * view, inflates the overlay into the shared main container and wires four click targets.
 * initWithData stores the message that the answer refers to. A yes or no tap forwards the answer
 * to the registered NewMsgView. Every tap, backdrop and cancel included, ends by returning to the
 * new message view.
 */
package com.elnolin.firewaiter.msgcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.message.bo.MessageVo;

public class MsgUrgeOpeateView implements IView,View.OnClickListener,IViewBack {
	
	
	private FireWaiterApplication application;
	
	private LinearLayout clickBtn;
	
	private LinearLayout container;
	
	private TextView cancelBtn;
	
	private TextView yesBtn;
	
	private TextView noBtn;
	
	private View urgeView;
	
	private MessageVo messageVo;
	
	private LayoutInflater inflater;
	
	private FrameLayout mainContainer;
	
	private MainActivity context;
	
	private IViewModule viewModule;
	
	
	public MsgUrgeOpeateView(FireWaiterApplication application, LayoutInflater inflater,
			MainActivity context, FrameLayout mainContainer,IViewModule viewModule) {
		super();
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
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
		urgeView = inflater.inflate(R.layout.msgcenter_urge_operate_view, null);
		mainContainer.addView(urgeView);
		clickBtn = (LinearLayout)urgeView.findViewById(R.id.btn_click);
		container = (LinearLayout)urgeView.findViewById(R.id.container);
		cancelBtn = (TextView)urgeView.findViewById(R.id.btn_cancel);
		yesBtn = (TextView)urgeView.findViewById(R.id.btn_yes);
		noBtn = (TextView)urgeView.findViewById(R.id.btn_no);
	}
	
	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel is also a TextView but matches neither branch, so a cancel tap only closes the
		// overlay.
		if (v instanceof TextView) {
			TextView btn = (TextView)v;
			// The view is looked up on each tap; if NewMsgView is not registered, the answer is
			// dropped and the overlay still closes.
			NewMsgView newMsgView = application.getUiProvider().getUI(NewMsgView.class);
			if (newMsgView != null) {
				if (btn == noBtn) {
					newMsgView.dealWithUrgeMsg(messageVo,false);
				}else if (btn == yesBtn) {
					newMsgView.dealWithUrgeMsg(messageVo,true);
				}
			}
		}
		// This runs for every click, after any forwarding, so the overlay never stays open after a
		// tap.
		goBack();
	}
	
	public void initWithData(MessageVo messageVo) {
		// A null message keeps the one stored earlier, so a later yes or no would report on that
		// older message.
		if (messageVo != null) {
			this.messageVo = messageVo;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		urgeView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(context, container);
		}
	}
	
	@Override
	public void goBack() {
		AnimInOut.outAnim(context, urgeView);
		viewModule.showView(IViewModule.MSG_NEW_VIEW);
	}
	
}
