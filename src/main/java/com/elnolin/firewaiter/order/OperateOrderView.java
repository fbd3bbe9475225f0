/*
 * Shows an overlay of actions for the current order on top of the bill view. Printing the order
 * ticket and showing the QR code view run directly. Printing the customer bill, editing,
 * cancelling and urging dishes first go through the shared PermissionBox, which calls
 * permissionValidated with the permission code and the approving operator id. That id is passed on
 * to the target view. initDataView copies the current order from the activity and must run before
 * urging, which passes that field on. goBack hides an open permission box, animates out and
 * returns to the bill view.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IPermissionValidate;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.util.AnimInOut;

public class OperateOrderView implements IView, View.OnClickListener, IViewBack, IPermissionValidate  {

	private LayoutInflater inflater;
	private FrameLayout mainContainer;
	private MainActivity context;
	private FireWaiterApplication application;
	private IViewModule viewModule;
	private View operateView;
	private UiProvider uiProvider;
	private Order currentOrder;
	
	private FrameLayout itemContainer;
	private TextView printOrderBtn;
	private TextView printCustomerBillBtn;
	private TextView codeBtn;
	private TextView updateOrderBtn;
	private TextView cancelOrderBtn;
	private TextView pushOrderBtn;

    private PermissionBox permissionBox;

	public OperateOrderView(FireWaiterApplication application,  LayoutInflater inflater,
							MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
		this.inflater = inflater;
		this.mainContainer = mainContainer;
		this.context = context;
		this.application = application;
		this.viewModule = viewModule;
		// Registering with the UI provider lets other views fetch this one through getUI; init
		// then inflates and wires the widgets during construction.
		this.application.getUiProvider().regist(this);
		uiProvider = application.getUiProvider();
        permissionBox = application.getMainBoxRegister().getPermissionBox();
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
		operateView = inflater.inflate(R.layout.order_operate_view, null);
		// The overlay is added to the container at once; its visibility is switched later through
		// setVisibility.
		mainContainer.addView(operateView);
		itemContainer = (FrameLayout) operateView
				.findViewById(R.id.item_container);
		printOrderBtn = (TextView)operateView.findViewById(R.id.btn_print_order);
		printCustomerBillBtn = (TextView)operateView.findViewById(R.id.btn_print_customer);
		codeBtn = (TextView)operateView.findViewById(R.id.btn_code);
		updateOrderBtn = (TextView)operateView.findViewById(R.id.btn_update_order);
		cancelOrderBtn = (TextView)operateView.findViewById(R.id.btn_cancel_order);
		pushOrderBtn = (TextView)operateView.findViewById(R.id.btn_push);
	}

	public void initDataView() {
		currentOrder = context.getCurrentOrder();
	}

	/***
	 * 初始化组件事件.
	 */
	private void initButtonEvent() {
		// itemContainer acts as the backdrop: tapping it outside the buttons closes the overlay.
		itemContainer.setOnClickListener(this);
		printOrderBtn.setOnClickListener(this);
		printCustomerBillBtn.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
		updateOrderBtn.setOnClickListener(this);
		cancelOrderBtn.setOnClickListener(this);
		pushOrderBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof FrameLayout) {
			FrameLayout btn = (FrameLayout) v;
			if(btn == itemContainer) {
			    goBack();
			} 
		} else if (v instanceof TextView) {
			TextView btn = (TextView) v;
			if (btn == printCustomerBillBtn) {
				//打印结帐单
                permissionBox.init(this);
                permissionBox.validatePermission("ACCOUNTPRINTCUS");
				
			} else if (btn == printOrderBtn) {
				//打印点单小票
				printOrder();
			} else if (btn == codeBtn) {
				//显示二维码
                viewModule.showView(IViewModule.ORDER_CODE_VIEW);
			} else if (btn == updateOrderBtn) {
				//修改订单
                permissionBox.init(this);
                permissionBox.validatePermission("ORDERCHANGE");
			} else if (btn == cancelOrderBtn) {
				//取消订单
                permissionBox.init(this);
                permissionBox.validatePermission("ORDERCANCEL");
			} else if (btn == pushOrderBtn) {
				//催菜
                permissionBox.init(this);
                permissionBox.validatePermission("INSTANCEURGENCE");
			}
		}
	}
    @Override
    public void permissionValidated(String opUserId,String permission) {
        // Codes match those sent from onClick; an unrecognised code does nothing.
        if("INSTANCEURGENCE".equals(permission)){
            //催菜
            OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
            if (orderBillView != null) {
                orderBillView.pushOrder(currentOrder, opUserId);
            }
            // After urging, the overlay closes back to the bill view.
            goBack();
        }else if("ORDERCHANGE".equals(permission)){
            //修改订单
            viewModule.showView(IViewModule.ORDER_COMFIRM_VIEW);
            // For editing, the confirm view is shown first and then given the approving operator
            // id.
            ComfirmOrderView comfirmOrderView = uiProvider.getUI(ComfirmOrderView.class);
            if(comfirmOrderView!= null){
                comfirmOrderView.initEditOrder(opUserId);
            }

        }else if("ORDERCANCEL".equals(permission)){
            //取消订单
            RemoveOrderView removeOrderView = uiProvider.getUI(RemoveOrderView.class);
            if (removeOrderView != null) {
                // For cancelling, the remove view is given the operator id before it is shown.
                removeOrderView.initDataView(opUserId);
            }
            viewModule.showView(IViewModule.REMOVE_ORDER_VIEW);
        }else if("ACCOUNTPRINTCUS".equals(permission)){
            //客户单打印
            printCustomerBill(opUserId);

        }
    }
    // 打印结账单
    private void printCustomerBill(String opUserId) {
        OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
        if (orderBillView != null) {
            orderBillView.printCustomerBill(opUserId);
        }
        // Returns to the bill view even when the bill view is not registered and nothing was
        // printed.
        goBack();
    }
	// 打印订单
	private void printOrder() {
		OrderBillView orderBillView = uiProvider
				.getUI(OrderBillView.class);
		if (orderBillView != null) {
			orderBillView.printOrder();
		}
		// Printing the ticket needs no permission check and then closes the overlay.
		goBack();
	}

	@Override
	public void setVisibility(int visibility) {
		operateView.setVisibility(visibility);
		// Only showing animates here; the exit animation is played by goBack.
		if (visibility == View.VISIBLE) {
			AnimInOut.inAnim(context, operateView);
		}
	}

	@Override
	public void goBack() {
        if(permissionBox.isVisibility()){
            permissionBox.hide();
        }
		AnimInOut.outAnim(context, operateView);
		viewModule.showView(IViewModule.ORDER_BILL_VIEW);
	}

	public boolean isHide() {
		// Counts INVISIBLE and GONE alike as hidden.
		return operateView.getVisibility() != View.VISIBLE;
	}

	
}
