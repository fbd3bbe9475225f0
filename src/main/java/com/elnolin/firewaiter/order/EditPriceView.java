/*
 * Edits the price of one ordered item, using ActionBarView for its cancel/save title bar and its
 * doPositiveClick save hook. initDataView must be called with the item first: it clears the input,
 * looks up the item's menu in the cache and shows the current price. On save, the edit goes ahead
 * only if the menu allows price changes or the item is of the self kind. The typed price is
 * parsed, then a worker thread sends the change through the cloud message service with a label
 * built from the current order's seat, and passes any returned task to OrderBillView. Once that
 * work starts, the screen always returns to the order bill.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.task.bo.FireCloudTask;

import org.apache.commons.lang3.StringUtils;

public class EditPriceView extends ActionBarView {

	private Instance instance;

	private String opUserId;

	private TextView oldPriceTxt;
	
	private TextView oldPriceUnitTxt;

	private EditText newPriceInput;
	
	private TextView newPriceUintTxt;

	private TextView nameTxt;
	
	private Menu menu;

	private ICacheService cacheService;
	
	private ToastBox toastBox;
	
	private PermissionBox permissionBox;

	private ICloudMessageService cloudMessageService;

	public EditPriceView(FireWaiterApplication application, LayoutInflater inflater,
			MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		permissionBox = application.getMainBoxRegister().getPermissionBox();
		toastBox = application.getMainBoxRegister().getToastBox();
		this.cacheService = this.platform.getBeanFactory().getBean(ICacheService.class);
		this.cloudMessageService = this.platform.getBeanFactory().getBean(ICloudMessageService.class);
	}

	@Override
	@SuppressLint("InflateParams")
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_editprice_view, null);

		nameTxt = (TextView) view.findViewById(R.id.txt_name);
		
		oldPriceUnitTxt = (TextView) view.findViewById(R.id.txt_oldprice_unit);

		oldPriceTxt = (TextView) view.findViewById(R.id.txt_oldPrice);

		newPriceInput = (EditText) view.findViewById(R.id.input_nowprice);
		
		newPriceUintTxt = (TextView) view.findViewById(R.id.txt_nowprice_unit);

		return view;
	}

	@Override
	public void initTitle() {
		this.showCancelAndSave();
		this.setTitle(context.getString(R.string.instance_update_price));
	}

	public void initDataView(Instance instance, String opUserId) {
		// A null instance leaves the previous item, menu and typed text in place.
		if (instance != null) {
			this.resetDataView();
			this.instance = instance;
			this.opUserId = opUserId;
			// The menu may be null if it is not cached; then only self-kind items pass the check
			// in changePrice.
			menu = cacheService.getMenuById(instance.getMenuId());
			nameTxt.setText(instance.getName());
			
			oldPriceUnitTxt.setText(context.getString(R.string.oldprice_unit));
			oldPriceTxt.setText(String.valueOf(instance.getPrice()));
			
			newPriceUintTxt.setText(context.getString(R.string.nowprice_unit));
		}
	}

	@Override
	protected void doPositiveClick() {
		this.changePrice();
	}

	private void changePrice() {
		// If neither condition holds, save does nothing: no toast is shown and the screen stays
		// open.
		if ((menu != null && Base.TRUE.equals(menu.getIsChangePrice()))
				|| (instance != null && Instance.KIND_SELF.equals(instance
						.getKind()))) {
			this.finishEditPrice();
		}

	}
	
	private void finishEditPrice(){
		SystemUtil.hideKeyboard(context, newPriceInput);
		double menuPrice = 0;
		try {
			// Blank input shows the price prompt. A bare "." or unparsable text shows the
			// invalid-number tip. In both cases it returns before any background work starts.
			menuPrice = getNum();
		} catch (InputException e1) {
			toastBox.show(context.getString(R.string.price_input_hit));
			return;
		} catch (NumberFormatException e1) {
			toastBox.show(context.getString(R.string.input_legal_num_tip));// 数字有错误
			return;
		}
		// A final copy is needed so the anonymous Runnable can capture it.
		final double price = menuPrice;
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				try{
					Order order = context.getCurrentOrder();
					// Returning here still runs the finally block, so the screen goes back without
					// sending anything.
					if(order == null){
						return;
					}
					// Both stay null when the order id is blank, so the request carries no seat
					// code or label.
					String seatCode = null, showContent = null;
					if(StringUtils.isNotBlank(order.getId())){
						Seat seat = cacheService.getSeatById(order.getSeatId());
						// Without a cached seat, the label is just the names string, a colon and
						// the item name. With a seat, it becomes the seat-no string plus the seat
						// name, then ".", then that same name part.
						if(seat == null){
							showContent = context.getString(R.string.names)+
									":"+instance.getName();
						}else{
							seatCode = seat.getCode();
							showContent = context.getString(R.string.seat_no)+seat.getName()+"."+context.getString(R.string.names)+
									":"+instance.getName();
						}
					}
					final FireCloudTask cloudTask = cloudMessageService.editIntancePrice(instance.getId(),
							price, "", order.getId(), opUserId, seatCode, null, null, showContent);
					// 刷新
					if (cloudTask != null) {
						// Widgets are touched only on the UI thread, so the refresh is posted
						// there.
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								OrderBillView orderBillView = uiProvider
										.getUI(OrderBillView.class);
								if (orderBillView != null) {
									orderBillView.refreshRemoteInstanceItemCloud(
											instance, cloudTask);
								}
							}
						});
					}
			}catch(Exception e){
				// Exceptions from the seat lookup or the service call are passed to the exception
				// handler.
				exceptionHandler.handlerException(e);
			}finally{
				// This is posted after any refresh, from the same thread, so it runs after the
				// refresh.
				context.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						goBack();
					}
					
				});
			}
		}});
	}

	private double getNum() throws InputException, NumberFormatException {
		// Blank text throws InputException. A lone "." throws NumberFormatException on purpose,
		// because parseDouble would also reject it. "3." parses to 3.0, and "12.5" to 12.5.
		if (StringUtils.isNotBlank(newPriceInput.getText())) {
			if (".".equals(newPriceInput.getText().toString())) {
				throw new NumberFormatException();
			} else {
				return Double.parseDouble(String.valueOf(newPriceInput
						.getText().toString()));
			}
		} else {
			throw new InputException();
		}
	}

	@Override
	public void goBack() {
		SystemUtil.hideKeyboard(context, newPriceInput);
		// The permission box is hidden only if it is currently shown.
		if(permissionBox.isVisibility()){
			permissionBox.hide();
		}
		this.viewModule.showView(IViewModule.ORDER_BILL_VIEW);
	}

	private void resetDataView() {
		// Clears the text left from the previous item so each edit starts empty.
		newPriceInput.setText("");
	}

}
