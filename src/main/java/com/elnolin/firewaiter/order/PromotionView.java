/*
 * Shows a popup listing the menu times valid at a given open time and hands the one the user taps
 * back to the order-opening or order-confirm screen. The constructor inflates the layout into the
 * main container and registers this instance with the UI provider, so it must be built once before
 * use. initWithData must run before a row tap or goBack, because it sets the type that both rely
 * on. It picks the open time (the current order's open time in edit mode, otherwise now), asks the
 * order service for valid menu times, and fills the container with 44dp rows and 1dp divider
 * lines.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.firewaiter.util.UIUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 优惠view
 */
public class PromotionView implements IView, OnClickListener, IViewBack {

	public static final Short TYPE_OPEN_ORDER = (short) 0;
	public static final Short TYPE_EDIT_ORDER = (short) 1;

	/** 父容器view **/
	private View promotionView;
	private LinearLayout clickBtn;
	private TextView cancelBtn;
	private LinearLayout container;
	private LayoutInflater inflater;
	private FrameLayout mainContainer;
	private MainActivity context;
	private FireWaiterApplication application;
	private IViewModule viewModule;
	private Platform platform;
	private UiProvider uiProvider;
	private IOrderService orderService;
	private Short type;

	public PromotionView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
		platform = application.getPlatform();
		// Registration lets other views fetch this instance with
		// uiProvider.getUI(PromotionView.class), the same way this class fetches OpenOrderView and
		// ComfirmOrderView.
		this.application.getUiProvider().regist(this);
		uiProvider = application.getUiProvider();
		orderService = platform.getBeanFactory().getBean(IOrderService.class);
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
		promotionView = inflater.inflate(R.layout.order_promotion_view, null);
		mainContainer.addView(promotionView);
		clickBtn = (LinearLayout) promotionView.findViewById(R.id.btn_click);
		cancelBtn = (TextView) promotionView.findViewById(R.id.btn_cancel);
		container = (LinearLayout) promotionView.findViewById(R.id.layout_contianer);
	}

	private void initButtonEvent() {
		clickBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	public void initWithData(String currentMenuTimeId, Short pType) {
		this.type = pType;
		Date openTime = null;
		// In edit mode the current order's open time decides which menu times are valid, falling
		// back to now when there is no order or no open time; open mode always uses now.
		if (TYPE_EDIT_ORDER == pType) {
			Order order = context.getCurrentOrder();
			if (order != null && order.getOpenTime() != null) {
				openTime = new Date(order.getOpenTime().longValue());
			} else {
				openTime = new Date();
			}
		} else {
			openTime = new Date();
		}
		List<MenuTime> menuTimes = orderService.getValidMenuTime(openTime);
		// With a null or empty result the method returns before removeAllViews, so the container
		// keeps whatever rows an earlier call added.
		if (null == menuTimes || menuTimes.isEmpty()) {
			return;
		}
		container.removeAllViews();
		// One divider goes first and one after each row, so n menu times give 2n+1 children; for
		// example 3 menu times give 3 rows and 4 lines.
		container.addView(this.createLine());
		for (MenuTime menuTime : menuTimes) {
			TextView tv = this.createTextView(menuTime, currentMenuTimeId);
			container.addView(tv);
			View line = this.createLine();
			container.addView(line);
		}
	}

	/**
	 * Builds one 44dp, full-width row. The text is red when its id equals currentMenuTimeId and
	 * blue otherwise, so a blank currentMenuTimeId makes every row blue.
	 */
	private TextView createTextView(final MenuTime menuTime, String currentMenuTimeId) {
		if (null == menuTime) {
			return null;
		}
		TextView tv = new TextView(context);
		tv.setTextSize(14);
		if (StringUtils.isNotBlank(currentMenuTimeId) && currentMenuTimeId.equals(menuTime.getId())) {
			tv.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			tv.setTextColor(context.getResources().getColor(R.color.blue));
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				UIUtil.dip2px(context, 44));
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER);
		tv.setText(menuTime.getName());
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The type is read when the row is tapped, not when it is built, so a later
				// initWithData call with another type also redirects rows that already exist.
				if (TYPE_OPEN_ORDER.equals(PromotionView.this.type)) {
					OpenOrderView openOrderView = uiProvider.getUI(OpenOrderView.class);
					if (openOrderView != null) {
						openOrderView.finshPromotion(menuTime.getId(), menuTime.getName());
						// goBack runs only when the target view was found; if the provider returns
						// null, the tap does nothing and the popup stays open.
						goBack();
					}
				} else if (TYPE_EDIT_ORDER.equals(PromotionView.this.type)) {
					ComfirmOrderView comfirmOrderView = uiProvider.getUI(ComfirmOrderView.class);
					if (comfirmOrderView != null) {
						comfirmOrderView.finshPromotion(menuTime.getId(), menuTime.getName());
						goBack();
					}
				}
			}
		});
		return tv;
	}

	private View createLine() {
		View view = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				UIUtil.dip2px(context, 1));
		view.setLayoutParams(params);
		view.setBackgroundResource(R.color.black_line);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both the LinearLayout area and the cancel text close the popup; the instanceof checks
		// only choose which field to compare by identity.
		if (v instanceof LinearLayout) {
			LinearLayout btn = (LinearLayout) v;
			if (btn == clickBtn) {
				goBack();
			}
		} else if (v instanceof TextView) {
			TextView btn = (TextView) v;
			if (btn == cancelBtn) {
				goBack();
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		promotionView.setVisibility(visibility);
		// Only showing plays an animation; hiding through this method just sets visibility, while
		// goBack plays the out animation.
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(context, promotionView);
		}
	}

	@Override
	public void goBack() {
		AnimInOut.outAnim(context, promotionView);
		// When type is null, for example because initWithData never ran, goBack only animates out
		// and switches to no view.
		if (TYPE_OPEN_ORDER.equals(this.type)) {
			viewModule.showView(IViewModule.OPEN_ORDER_VIEW);
		} else if (TYPE_EDIT_ORDER.equals(this.type)) {
			viewModule.showView(IViewModule.ORDER_COMFIRM_VIEW);
		}
	}

}
