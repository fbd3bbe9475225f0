/*
 * Builds a titled dialog overlay in a builder style. setTitle, setMessage and
 * setOnMsgBtnClickListener only store values, and show applies them on the UI thread, so they must
 * be called before show. Button texts come only from setOnMsgBtnClickListener, which also makes
 * both buttons and their divider visible again. Clicks go to the listener when one is set;
 * otherwise either button just hides the box.
 */
package com.elnolin.firewaiter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.R;

public class MessageTitleBox implements IView, View.OnClickListener {

	private Activity context;
	private LayoutInflater inflater;
	private FrameLayout globalContainer;

	private View msgTitleView;
	private TextView titleTxt;
	private TextView messageTxt;
	private Button confirmBtn;
	private Button cancelBtn;
	private View line;

	/**
	 * Pending content that is applied only when show runs.
	 */
	private String title;
	private String msg;
	private String confirmStr;
	private String cancelStr;

	private OnMsgBtnClickListener msgBtnClickListener;

	public MessageTitleBox(Activity context, LayoutInflater inflater, FrameLayout globalContainer) {
		this.context = context;
		this.inflater = inflater;
		this.globalContainer = globalContainer;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		msgTitleView = inflater.inflate(R.layout.message_with_title_view, null);
		messageTxt = (TextView) msgTitleView.findViewById(R.id.txt_message);
		titleTxt = (TextView) msgTitleView.findViewById(R.id.txt_title);
		confirmBtn = (Button) msgTitleView.findViewById(R.id.btn_confirm);
		cancelBtn = (Button) msgTitleView.findViewById(R.id.btn_cancel);
		line = msgTitleView.findViewById(R.id.line);

		globalContainer.addView(msgTitleView);
	}

	private void initButtonEvent() {
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void setVisibility(int visibility) {
		msgTitleView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// With a listener set, the box stays visible after a click, so the listener must hide it
		// itself, for example by calling hide from onConfirm.
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (msgBtnClickListener != null) {
				msgBtnClickListener.onConfirm(confirmBtn);
				break;
			}
			this.hide();
			break;
		case R.id.btn_cancel:
			if (msgBtnClickListener != null) {
				msgBtnClickListener.onCancel(cancelBtn);
				break;
			}
			this.hide();
			break;
		}
	}

	public MessageTitleBox show() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				titleTxt.setText(title);
				messageTxt.setText(msg);
				confirmBtn.setText(confirmStr);
				cancelBtn.setText(cancelStr);
				msgTitleView.bringToFront();
				setVisibility(View.VISIBLE);
			}
		});
		return this;
	}

	/**
	 * hide is not posted to the UI thread, unlike show.
	 */
	public MessageTitleBox hide() {
		setVisibility(View.INVISIBLE);
		return this;
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public MessageTitleBox setTitle(String title) {
		this.title = title;
		return this;
	}

	public MessageTitleBox setMessage(String msg) {
		this.msg = msg;
		return this;
	}

	/**
	 * Hides the divider along with the button; call this after setOnMsgBtnClickListener, which
	 * would make both visible again, so setOnMsgBtnClickListener("OK", "Cancel",
	 * l).hideCancelBtn().show() leaves a single button.
	 */
	public MessageTitleBox hideConfirmBtn() {
		confirmBtn.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		return this;
	}

	public MessageTitleBox hideCancelBtn() {
		cancelBtn.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		return this;
	}

	public MessageTitleBox setOnMsgBtnClickListener(String confirm, String cancel,
			OnMsgBtnClickListener msgBtnClickListener) {
		this.confirmStr = confirm;
		this.cancelStr = cancel;
		this.msgBtnClickListener = msgBtnClickListener;
		// Resets visibility left over from an earlier hideConfirmBtn or hideCancelBtn call on this
		// reused box.
		cancelBtn.setVisibility(View.VISIBLE);
		confirmBtn.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 信息框按钮点击监听
	 */
	public interface OnMsgBtnClickListener {
		public void onConfirm(View v);

		public void onCancel(View v);
	}
}
