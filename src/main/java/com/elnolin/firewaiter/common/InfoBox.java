/*
 * Shows a title-and-message overlay that hides itself. The view is inflated into the given
 * container at construction, show posts the text and visibility change to the UI thread, and a
 * hide is scheduled on the given handler.
 */
package com.elnolin.firewaiter.common;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.firewaiter.R;

public class InfoBox {
	public static final int DELAY = 1500;

	private Activity context;
	private Handler handler;
	private LayoutInflater inflater;
	private ViewGroup globalContainerView;

	private View infoView;
	private TextView titleTxt;
	private TextView messageTxt;

	public InfoBox(Activity context, LayoutInflater inflater,
			ViewGroup globalContainerView, Handler handler) {
		this.context = context;
		this.inflater = inflater;
		this.globalContainerView = globalContainerView;
		this.handler = handler;

		this.initView();
	}

	private void initView() {
		infoView = inflater.inflate(R.layout.info_box, null);
		globalContainerView.addView(infoView);
		titleTxt = (TextView) infoView.findViewById(R.id.txt_title);
		messageTxt = (TextView) infoView.findViewById(R.id.txt_msg);
	}

	private void showBox(final String title, final String message) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				titleTxt.setText(title);
				messageTxt.setText(message);
				infoView.bringToFront();
				infoView.setVisibility(View.VISIBLE);
			}
		});
		// The 1500 ms DELAY is counted from the show call rather than from when the posted UI
		// update actually runs, and the hide itself runs on the handler's thread.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				infoView.setVisibility(View.INVISIBLE);
			}
		}, DELAY);
	}

	public void show(String title, String message) {
		this.showBox(title, message);
	}

	public Activity getContext() {
		return context;
	}

}
