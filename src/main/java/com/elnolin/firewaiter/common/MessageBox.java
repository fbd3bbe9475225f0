/*
 * Shows a confirm/cancel message overlay that is added to the shared container at construction. By
 * default the cancel button dismisses the box through onClick, while the confirm action comes only
 * from setConfirmListener. hide also calls revert, which restores the default button texts, the
 * cancel color and the cancel listener, so changes made through getCancelBtn or getConfirmBtn last
 * only until the box is next hidden.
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

public class MessageBox implements IView, View.OnClickListener {

	private Activity context;
	private LayoutInflater inflater;
	private FrameLayout globalContainer;

	private View messageView;
	private TextView messageTxt;
	private Button confirmBtn;
	private Button cancelBtn;

	public MessageBox(Activity context, LayoutInflater inflater, FrameLayout globalContainer) {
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

	private void initButtonEvent() {
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hide();
	}

	@Override
	public void initMainView() {
		messageView = inflater.inflate(R.layout.message_view, null);
		globalContainer.addView(messageView);
		messageTxt = (TextView) messageView.findViewById(R.id.txt_message);
		confirmBtn = (Button) messageView.findViewById(R.id.btn_confirm);
		cancelBtn = (Button) messageView.findViewById(R.id.btn_cancel);
	}

	/**
	 * A null listener is ignored and revert never clears this one, so a confirm action stays
	 * attached across shows until it is replaced.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		if (listener != null) {
			confirmBtn.setOnClickListener(listener);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		messageView.setVisibility(visibility);
	}

	public void show(final String info, final String btnStr) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				messageTxt.setText(info);
				confirmBtn.setText(btnStr);
				messageView.bringToFront();
				messageView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Unlike show, hide and setVisibility touch the views directly, so they must be called on the
	 * UI thread.
	 */
	public void hide() {
		messageView.setVisibility(View.INVISIBLE);
		revert();
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public boolean isVisibility() {
		return messageView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 恢复默认的样式和功能
	 */
	public void revert() {
		cancelBtn.setText(R.string.cancel);
		cancelBtn.setTextColor(context.getResources().getColor(R.color.blue));
		confirmBtn.setText(R.string.confirm);
		// Puts the box back as the cancel listener, undoing any listener a caller set through
		// getCancelBtn.
		cancelBtn.setOnClickListener(this);
	}
}
