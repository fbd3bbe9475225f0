/*
 * Voids the current order after the user picks a reason. initDataView clears any earlier reason,
 * stores the operator id and shows the order's seat as "area,seat" together with its code. The
 * reason button fills an option box from the CZ_REASON dictionary, and selectOption writes the
 * chosen name back into the button. The positive action passes the order, the button's reason text
 * and the operator id to OrderBillView.cancelOrder, then returns to the bill view.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.vo.NameItemVO;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IOptionSelect;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.OptionBox;
import com.elnolin.firewaiter.common.PermissionBox;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 作废订单
 * 
 */
public class RemoveOrderView extends ActionBarView implements IOptionSelect {

	private String selectId;
	private String opUserId;
	// 作废原因按钮
	private Button reasonBtn;
	// 当前座位名称
	private TextView seatNameTxt;
	// 订单号
	private TextView orderCodeTxt;

	private Order currentOrder;

	/**
	 * This field initializer runs only after the superclass constructor returns, so it depends on
	 * the inherited platform already being set. Code that runs inside that constructor still sees
	 * cacheService as null.
	 */
	private ICacheService cacheService = platform.getBeanFactory().getBean(
			ICacheService.class);

	private OptionBox optionBox;

	private PermissionBox permissionBox;

	public RemoveOrderView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		optionBox = application.getMainBoxRegister().getOptionBox();
		permissionBox = application.getMainBoxRegister().getPermissionBox();
	}

	@SuppressLint("InflateParams")
	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_remove_view, null);

		seatNameTxt = (TextView) view.findViewById(R.id.txt_seatName);
		orderCodeTxt = (TextView) view.findViewById(R.id.txt_ordecode);
		reasonBtn = (Button) view.findViewById(R.id.btn_remove_reason);

		return view;
	}

	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		reasonBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<DicItem> reasons = cacheService
						.getReasonsByCode("CZ_REASON");
				List<NameItemVO> nameItems = new ArrayList<NameItemVO>();
				if (reasons != null) {
					for (DicItem dicItem : reasons) {
						// Each option uses the dictionary name as both id and name, so selectId
						// ends up equal to the reason text; for example "wrong dish" becomes
						// ("wrong dish", "wrong dish"). A null reason list opens an empty box.
						NameItemVO nameItemVO = new NameItemVO(
								dicItem.getName(), dicItem.getName());
						nameItems.add(nameItemVO);
					}
				}

				optionBox.setTitle(context
						.getString(R.string.cancel_order_reason));
				// The current selectId, this view's index and this object as the IOptionSelect
				// callback are passed along; the choice comes back through selectOption.
				optionBox.initWithNameItems(application, viewModule, nameItems,
						selectId, IViewModule.REMOVE_ORDER_VIEW,
						RemoveOrderView.this);
				optionBox.show();
			}
		});
	}

	@Override
	public void initTitle() {
		setTitle(context.getString(R.string.cancel_order));
		showCancelAndSure();
	}

	public void initDataView(String opUserId) {
		// reset runs before the null check, so the reason is cleared even when there is no current
		// order. In that case the seat and code texts keep their earlier values.
		reset();
		this.opUserId = opUserId;
		currentOrder = context.getCurrentOrder();
		if (currentOrder == null) {
			return;
		}

		seatNameTxt.setText("");
		if (StringUtils.isNotBlank(currentOrder.getSeatId())) {
			Seat seat = cacheService.getSeatById(currentOrder.getSeatId());
			if (seat != null) {
				// The label is "area,seat", for example "Hall,A3", or just "A3" when the area is
				// not found; an unknown seat leaves the text blank.
				StringBuffer sb = new StringBuffer();
				Area area = cacheService.getAreaById(seat.getAreaId());
				if (area != null) {
					sb.append(area.getName()).append(",");
				}
				sb.append(seat.getName());
				seatNameTxt.setText(sb.toString());
			}
		}

		// String concatenation shows "No.null" when the code is null.
		orderCodeTxt.setText("No." + currentOrder.getCode());

	}

	@Override
	public void goBack() {

		// A back press first closes the permission box. If the option box is open, only the option
		// box steps back; otherwise the view returns to the bill view.
		if (permissionBox.isVisibility()) {
			permissionBox.hide();
		}

		if (optionBox.isVisibility()) {
			optionBox.goBack();
		} else {
			viewModule.showView(IViewModule.ORDER_BILL_VIEW);
		}
	}

	@Override
	protected void doPositiveClick() {
		deleteOrder();
	}

	private void deleteOrder() {
		OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
		if (orderBillView != null) {
			// The reason sent is the button's text, not selectId, so it is empty when nothing was
			// picked. The revoked-box flag and the navigation still run when OrderBillView is not
			// found.
			orderBillView.cancelOrder(currentOrder, reasonBtn.getText()
					.toString(), opUserId);
		}

		context.setShowRevokedBox(MainActivity.ORDER_REVOKED_HIDE);
		goBack();
	}

	@Override
	public void selectOption(NameItemVO nameItem) {
		// A null item is ignored, which keeps the previous reason and selectId.
		if (nameItem != null) {
			reasonBtn.setText(nameItem.getName());
			selectId = nameItem.getId();
		}
	}

	private void reset() {
		reasonBtn.setText("");
		selectId = null;
	}

}
