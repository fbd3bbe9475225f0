/*
 * Shows a one-button alert overlay inside a shared FrameLayout. The layout is inflated and added
 * to the container once, at construction, and later calls only change its text and visibility.
 * Most view updates are posted through runOnUiThread so they can be called from any thread, while
 * isVisibility reads the state directly. show makes the button dismiss the box by installing the
 * box itself as its click listener.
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

public class AlertBox implements IView, View.OnClickListener {

	private Activity context;
	private LayoutInflater inflater;
	private FrameLayout globalContainer;

	private View alertView;
	private TextView infoTxt;
	private Button confirmBtn;

	public AlertBox(Activity context, LayoutInflater inflater, FrameLayout globalContainer) {
		this.context = context;
		this.inflater = inflater;
		this.globalContainer = globalContainer;
		init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		alertView = inflater.inflate(R.layout.alert_view, null);
		globalContainer.addView(alertView);
		infoTxt = (TextView) alertView.findViewById(R.id.txt_info);
		confirmBtn = (Button) alertView.findViewById(R.id.btn_confirm);
	}

	public void setConfirmListener(final View.OnClickListener listener) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A null listener leaves the current one in place.
				if (listener != null) {
					confirmBtn.setOnClickListener(listener);
				}
			}
		});
	}

	@Override
	public void setVisibility(final int visibility) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				alertView.setVisibility(visibility);
			}
		});
	}

	public void show(final String info, final String btnStr) {
		// This replaces any listener set earlier through setConfirmListener, so a custom confirm
		// action has to be set after show; its runnable is queued ahead of the text update below.
		setConfirmListener(this);
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				infoTxt.setText(info);
				confirmBtn.setText(btnStr);
				alertView.bringToFront();
				alertView.setVisibility(View.VISIBLE);
			}
		});

	}

	public void hide() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				alertView.setVisibility(View.INVISIBLE);
			}
		});

	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}

	@Override
	public void onClick(View v) {
		hide();
	}

	public boolean isVisibility() {
		return alertView.getVisibility() == View.VISIBLE;
	}

}
