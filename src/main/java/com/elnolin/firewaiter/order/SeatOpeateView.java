/*
 * Shows a popup that offers two ways to change the current order's seat: scanning a code or
 * picking from a list. The constructor inflates the layout into the main container and registers
 * this instance with the UI provider. initViewData stores the seat id that the list option needs.
 * Scanning starts CaptureActivity for a result and closes the popup; the list option prepares
 * OrderUpdateSeatView and switches to it. Every other click, and every goBack, returns to the
 * order-confirm view.
 */
package com.elnolin.firewaiter.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.CaptureActivity;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.AnimInOut;

import org.apache.commons.lang3.StringUtils;

public class SeatOpeateView implements IView, OnClickListener, IViewBack {

	private View seatOeateView;
	private LinearLayout clickBtn;
	private TextView codeBtn;
	private TextView listBtn;
	private LinearLayout container;
	// 取消按钮
	private TextView cancelBtn;
	private LayoutInflater inflater;
	private FrameLayout mainContainer;
	private MainActivity context;
	private FireWaiterApplication application;
	private IViewModule viewModule;
	private String currentSeatId;

	public SeatOpeateView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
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
		seatOeateView = inflater.inflate(R.layout.order_seat_operate_view, null);
		mainContainer.addView(seatOeateView);
		clickBtn = (LinearLayout) seatOeateView.findViewById(R.id.btn_click);
		container = (LinearLayout) seatOeateView.findViewById(R.id.container);
		cancelBtn = (TextView) seatOeateView.findViewById(R.id.btn_cancel);
		codeBtn = (TextView) seatOeateView.findViewById(R.id.btn_yes);
		listBtn = (TextView) seatOeateView.findViewById(R.id.btn_no);
	}

	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		codeBtn.setOnClickListener(this);
		listBtn.setOnClickListener(this);
	}

	public void initViewData(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	@Override
	public void onClick(View v) {
		// Only codeBtn and listBtn have their own actions. clickBtn is a LinearLayout, not a
		// TextView, so it reaches the outer else, and cancelBtn reaches the inner else; both go
		// back.
		if (v instanceof TextView) {
			TextView btn = (TextView) v;
			if (btn == codeBtn) {
				Intent intent = new Intent(context, CaptureActivity.class);
				// The extra and request code 100 are passed as is; Android delivers the scan
				// result to this activity's onActivityResult under request code 100.
				intent.putExtra("choose_seat", 9);
				context.startActivityForResult(intent, 100);
				goBack();
			} else if (btn == listBtn) {
				// When the seat id is blank, the list button does nothing and the popup stays
				// open.
				if (StringUtils.isNotBlank(currentSeatId)) {
					OrderUpdateSeatView orderUpdateSeatView = application
							.getUiProvider()
							.getUI(OrderUpdateSeatView.class);
					if (orderUpdateSeatView != null) {
						orderUpdateSeatView.initDataView(currentSeatId);
					}
					// The update-seat view is shown even if the provider did not return an
					// instance to initialize.
					viewModule
							.showView(IViewModule.UPDATE_SEAT_VIEW);
				}
			} else {
				goBack();
			}
		} else {
			goBack();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		seatOeateView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// Showing animates only the inner container, while goBack animates the whole popup
			// out.
			AnimInOut.inAnim(context, container);
		}
	}

	@Override
	public void goBack() {
		AnimInOut.outAnim(context, seatOeateView);
		viewModule.showView(IViewModule.ORDER_COMFIRM_VIEW);
	}

}
