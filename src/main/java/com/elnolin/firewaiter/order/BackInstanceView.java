/*
 * Provides the screen for cancelling (returning) an ordered dish. initDataView fills in the dish
 * name, count and, for two-account dishes, weight, with the inputs prefilled to the full amounts.
 * The reason button lists dictionary reasons in the shared option box, and the selection comes
 * back through selectOption. On confirm, cancelInstance checks the inputs, then on a background
 * thread sends the cancel through the cloud message service and refreshes the matching rows in
 * OrderBillView. It always returns through goBack, whether the send succeeds or fails.
 */
package com.elnolin.firewaiter.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.vo.NameItemVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IOptionSelect;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.OptionBox;
import com.elnolin.firewaiter.common.PermissionBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.exception.InputException;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BackInstanceView extends ActionBarView implements IOptionSelect {
	private TextView nameTxt;
	private TextView oldNumUnitTxt;
	private TextView oldNumTxt;
	private TextView backNumUintTxt;
	private EditText backNumInput;
	private FrameLayout oldWeightLayout;
	private TextView oldWeightUnitTxt;
	private TextView oldWeightTxt;
	private FrameLayout backWeightLayout;
	private TextView backWeightUnitTxt;
	private EditText backWeightInput;
	private Button reasonBtn;

	private PermissionBox permissionBox;
	private ToastBox toastBox;
	private ISuitInstanceService suitInstanceService;
	private ICacheService cacheService;
	private ICloudMessageService cloudMessageService;
	private OptionBox optionBox;

	/**
	 * Id of the chosen reason. It is passed back to the option box so the current choice can be
	 * marked, and because each item uses its name as its id, this holds the reason name.
	 */
	private String selectId;

	private String opUserId;
	/**
	 * Set by initDataView. cancelInstance reads it without a null check, so a non-null instance
	 * must be loaded before confirm is pressed.
	 */
	private Instance instance;

	public BackInstanceView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		// Boxes and services are looked up once at construction and shared by every later call.
		permissionBox = application.getMainBoxRegister().getPermissionBox();
		toastBox = application.getMainBoxRegister().getToastBox();
		cacheService = platform.getBeanFactory().getBean(ICacheService.class);
		optionBox = application.getMainBoxRegister().getOptionBox();
		cloudMessageService = platform.getBeanFactory().getBean(ICloudMessageService.class);
		suitInstanceService = platform.getBeanFactory().getBean(ISuitInstanceService.class);

	}

	@SuppressLint("InflateParams")
	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_backinstance_view, null);
		nameTxt = (TextView) view.findViewById(R.id.txt_name);
		oldNumUnitTxt = (TextView) view.findViewById(R.id.txt_oldnum_unit);
		oldNumTxt = (TextView) view.findViewById(R.id.txt_oldnum);
		backNumUintTxt = (TextView) view.findViewById(R.id.txt_backnum_unit);
		backNumInput = (EditText) view.findViewById(R.id.input_backnum);
		oldWeightLayout = (FrameLayout) view.findViewById(R.id.layout_oldweight);
		oldWeightUnitTxt = (TextView) view.findViewById(R.id.txt_oldweight);
		oldWeightTxt = (TextView) view.findViewById(R.id.txt_backweight);
		backWeightLayout = (FrameLayout) view.findViewById(R.id.layout_backweight);
		backWeightUnitTxt = (TextView) view.findViewById(R.id.txt_backweight_unit);
		backWeightInput = (EditText) view.findViewById(R.id.input_backweight);
		reasonBtn = (Button) view.findViewById(R.id.btn_back_reason);
		return view;
	}

	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		reasonBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the reasons under dictionary code TC_REASON. A null result opens the
				// option box with an empty list.
				List<DicItem> reasons = cacheService.getReasonsByCode("TC_REASON");
				List<NameItemVO> nameItems = new ArrayList<NameItemVO>();
				if (reasons != null) {
					for (DicItem dicItem : reasons) {
						NameItemVO nameItemVO = new NameItemVO(dicItem.getName(), dicItem.getName());
						nameItems.add(nameItemVO);
					}
				}
				optionBox.setTitle(context.getString(R.string.cancel_reason));
				// Passes this view as the IOptionSelect callback, so a choice arrives in
				// selectOption.
				optionBox.initWithNameItems(application, viewModule, nameItems, selectId, IViewModule.BACK_INSTANCE_VIEW,
						BackInstanceView.this);
				optionBox.show();
			}
		});
	}

	@Override
	public void initTitle() {
		showCancelAndSure();
		setTitle(context.getString(R.string.instance_cancel));
	}

	public void initDataView(Instance instance, String opUserId) {
		// reset runs first so a reason chosen for an earlier dish does not carry over.
		reset();
		this.instance = instance;
		this.opUserId = opUserId;
		if (instance != null) {
			nameTxt.setText(instance.getName());
			oldNumUnitTxt.setText(context.getString(R.string.oldnum_unit, instance.getUnit()));
			oldNumTxt.setText(NumberUtils.format(instance.getNum()));
			backNumUintTxt.setText(context.getString(R.string.backnum_unit, instance.getUnit()));
			// Prefilled with the full count, so confirming without edits cancels the whole
			// quantity.
			backNumInput.setText(NumberUtils.format(instance.getNum()));
			// Weight fields are shown only for two-account dishes. For other dishes,
			// cancelInstance uses the count as the weight.
			if (instance.isTwoAccount()) {
				oldWeightLayout.setVisibility(View.VISIBLE);
				backWeightLayout.setVisibility(View.VISIBLE);
				oldWeightUnitTxt.setText(context.getString(R.string.oldweight_unit, instance.getAccountUnit()));
				oldWeightTxt.setText(NumberUtils.format(instance.getAccountNum()));
				backWeightUnitTxt.setText(context.getString(R.string.backweight_unit, instance.getAccountUnit()));
				backWeightInput.setText(NumberUtils.format(instance.getAccountNum()));
			} else {
				oldWeightLayout.setVisibility(View.GONE);
				backWeightLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void goBack() {
		SystemUtil.hideKeyboard(context, backNumInput);
		// When the option box is open, only the option box steps back and this view stays.
		// Otherwise the order bill view is shown.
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
		cancelInstance();
		// cancelInstance returns as soon as the background task starts, so the keyboard is hidden
		// right away.
		SystemUtil.hideKeyboard(context, backNumInput);
	}

	/**
	 * 退菜
	 */
	private void cancelInstance() {
		// The reason is the button's current text, which is empty after reset if no reason was
		// chosen.
		final String cancelMenuReason = reasonBtn.getText().toString();
		double cancelMenuNum;
		try {
			// The count is parsed as a double despite the method name, so "1.5" gives 1.5. Invalid
			// text raises NumberFormatException from parseDouble.
			cancelMenuNum = getIntegerNum();
		} catch (InputException e1) {
			toastBox.show(application.getString(R.string.cashdesk_cart_not_blank));
			return;
		} catch (NumberFormatException e1) {
			toastBox.show(application.getString(R.string.input_legal_num_tip));
			return;
		}
		// A zero count gets the same message as a blank input. A count above the ordered quantity
		// is rejected, for example input 4 when num is 3.
		if (cancelMenuNum == 0) {
			toastBox.show(application.getString(R.string.cashdesk_cart_not_blank));
			return;
		} else if (cancelMenuNum > instance.getNum()) {
			toastBox.show(application.getString(R.string.cashdesk_grater_order));
			return;
		}
		double cancelMenuWeight = cancelMenuNum;
		if (instance.isTwoAccount()) {
			try {
				cancelMenuWeight = getDoubleNum();
			} catch (InputException e1) {
				toastBox.show(application.getString(R.string.cashdesk_weight_blank));
				return;
			} catch (NumberFormatException e1) {
				toastBox.show(application.getString(R.string.input_legal_num_tip));
				return;
			}
			// The cancel weight cannot exceed the dish's account quantity.
			if (cancelMenuWeight > instance.getAccountNum()) {
				toastBox.show(application.getString(R.string.cashdesk_greater_weight));
				return;
			}
		}
		// Final copies let the anonymous Runnable capture the checked values.
		final double buyNum = cancelMenuNum;
		final double accountNum = cancelMenuWeight;
		ThreadUtils.run(new Runnable() {

			@Override
			public void run() {
				try {
					Order order = context.getCurrentOrder();
					// Returning here still runs the finally block, so the view navigates back even
					// with no current order.
					if (order == null) {
						return;
					}

					final List<Instance> allChildInstances = new ArrayList<Instance>();
					// For a suit, the list holds the suit itself followed by its children in
					// normal status. Each of them gets its bill row refreshed.
					if (instance.isSuit()) {
						allChildInstances.add(instance);

						final Instance[] childInstances = suitInstanceService.getInstanceDetails(order.getId(),
								instance.getId());
						if (childInstances != null && childInstances.length > 0) {
							for (Instance chiInstance : childInstances) {
								if (Instance.STATUS_NORMAL.equals(chiInstance.getStatus())) {
									allChildInstances.add(chiInstance);
								}
							}
						}
					}

					String showContent = null;
					String seatCode = null;
					// The display text is built only when the order id is non-blank. If the seat
					// is not cached, seatCode stays null and the text carries only the dish name.
					if (StringUtils.isNotBlank(order.getId())) {
						Seat seat = cacheService.getSeatById(order.getSeatId());
						if (seat == null) {
							showContent = new StringBuilder(context.getString(R.string.names)).append(":")
									.append(instance.getName()).toString();
						} else {
							seatCode = seat.getCode();
							showContent = new StringBuilder(context.getString(R.string.seat_no)).append(seat.getName())
									.append(".").append(context.getString(R.string.names)).append(":")
									.append(instance.getName()).toString();
						}
					}

					final FireCloudTask cloudTask = cloudMessageService.cancelInstance(instance.getId(), buyNum,
							accountNum, cancelMenuReason, order.getId(), opUserId, seatCode, null, null, showContent);
					// A null task means no rows are refreshed, but the view still goes back.
					if (cloudTask != null) {
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								OrderBillView orderBillView = uiProvider.getUI(OrderBillView.class);
								if (orderBillView != null) {
									if (instance.isSuit()) {
										for (Instance chiInstance : allChildInstances) {
											orderBillView.refreshRemoteInstanceItemCloud(chiInstance, cloudTask);
										}
									} else {
										orderBillView.refreshRemoteInstanceItemCloud(instance, cloudTask);

									}
								}
							}
						});
					}
				} catch (Exception e) {
					// Any failure goes to the exception handler, and the finally block always
					// posts goBack to the UI thread.
					exceptionHandler.handlerException(e);
				} finally {
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							goBack();
						}
					});
				}
			}
		});
	}

	/**
	 * A blank input raises InputException and a lone "." raises NumberFormatException. Other text
	 * that cannot be parsed raises NumberFormatException from parseDouble, which cancelInstance
	 * catches.
	 */
	public double getDoubleNum() throws InputException, NumberFormatException {
		if (!StringUtils.isNotBlank(backWeightInput.getText())) {
			throw new InputException();
		}

		if (".".equals(backWeightInput.getText().toString())) {
			throw new NumberFormatException();
		}
		return Double.parseDouble(String.valueOf(backWeightInput.getText().toString()));
	}

	/**
	 * Only InputException is declared, but parseDouble can still raise the unchecked
	 * NumberFormatException, which cancelInstance also catches.
	 */
	public double getIntegerNum() throws InputException {
		if (!StringUtils.isNotBlank(backNumInput.getText())) {
			throw new InputException();
		}
		return Double.parseDouble(String.valueOf(backNumInput.getText()));
	}

	@Override
	public void selectOption(NameItemVO nameItem) {
		// A null selection leaves the current reason unchanged.
		if (nameItem != null) {
			reasonBtn.setText(nameItem.getName());
			selectId = nameItem.getId();
		}
	}

	private void reset() {
		reasonBtn.setText("");
		selectId = null;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}
