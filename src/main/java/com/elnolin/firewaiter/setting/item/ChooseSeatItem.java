/*
 * Selectable seat row used either when choosing seats or when changing an order's seat, as set by
 * type. initDataItem shows the seat name and a capacity-plus-kind label, then sets the check
 * state. A click on the row or its button toggles the check, copies it into the seat's valid flag
 * and notifies the owning view for that type. In choose mode, a checked seat is also marked true
 * in the caller's warn map, keyed by seat code.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.order.OrderUpdateSeatView;
import com.elnolin.firewaiter.setting.ChooseSeatView;

import java.util.Map;

public class ChooseSeatItem implements IViewItem, View.OnClickListener {
	private LayoutInflater inflater;
	private View itemView;
	private MainActivity context;
	private FireWaiterApplication application;
	private Seat seat;
	private boolean isChecked;// 注意这个是已添加的
	private TextView seatTypeTxt;
	private TextView seatNameTxt;
	private Button checkBox;// 就是判断是否选择添加
	private UserSeat userSeat;
	/**
	 * Written in place and keyed by seat code. Only the three-argument initDataItem assigns it, so
	 * the two-argument form leaves the previous map in use.
	 */
	private Map<String, Boolean> warnMap;// 提醒map
	/**
	 * Any value other than the two constants below makes itemSelect only toggle the check and the
	 * seat flag.
	 */
	private short type;
	private ChooseSeatView chooseSeatView;
	public static final short CHOOSE_SEAT_VIEW = 1;
	public static final short ORDER_UPDATESEAT_VIEW = 2;

	public ChooseSeatItem(FireWaiterApplication application,
			MainActivity context, LayoutInflater inflater, short type,
			ChooseSeatView chooseSeatView) {
		this.inflater = inflater;
		this.context = context;
		this.type = type;
		this.application = application;
		this.chooseSeatView = chooseSeatView;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.choose_seat_item, null);
		itemView.setTag(this);
		seatTypeTxt = (TextView) itemView.findViewById(R.id.txt_seatCount);
		seatNameTxt = (TextView) itemView.findViewById(R.id.txt_name);
		checkBox = (Button) itemView.findViewById(R.id.cb);
	}

	private void initButtonEvent() {
		itemView.setOnClickListener(this);
		checkBox.setOnClickListener(this);
	}

	/**
	 * A null seat leaves the row untouched. Example: a card seat with adviseNum 4 shows 4, then
	 * the people string, then seat_type2. A seat of an unknown kind shows nothing after the people
	 * string.
	 */
	public void initDataItem(Seat seat, boolean isContain) {
		if (seat != null) {
			this.seat = seat;// 设置初值
			seatNameTxt.setText(seat.getName());
			String type = "";
			if (Seat.SEAT_KIND_BALCONY.equals(seat.getSeatKind())) { // 包厢
				type = context.getString(R.string.seat_type1);
			} else if (Seat.SEAT_KIND_CARD.equals(seat.getSeatKind())) {// 卡座
				type = context.getString(R.string.seat_type2);
			} else if (Seat.SEAT_KIND_COMMON.equals(seat.getSeatKind())) {// 普通
				type = context.getString(R.string.seat_type3);
			}
			seatTypeTxt.setText(seat.getAdviseNum()
					+ context.getString(R.string.people) + type);
			setCheck(isContain);
		}
	}

	public void initDataItem(Seat seat, boolean isContain,
			Map<String, Boolean> warnMap) {
		if (seat != null) {
			this.seat = seat;// 设置初值
			this.warnMap = warnMap;
			seatNameTxt.setText(seat.getName());
			String type = "";
			if (Seat.SEAT_KIND_BALCONY.equals(seat.getSeatKind())) { // 包厢
				type = context.getString(R.string.seat_type1);
			} else if (Seat.SEAT_KIND_CARD.equals(seat.getSeatKind())) {// 卡座
				type = context.getString(R.string.seat_type2);
			} else if (Seat.SEAT_KIND_COMMON.equals(seat.getSeatKind())) {// 普通
				type = context.getString(R.string.seat_type3);
			}
			seatTypeTxt.setText(seat.getAdviseNum()
					+ context.getString(R.string.people) + type);
			setCheck(isContain);
		}
	}

	@Override
	public void itemSelect() {
		// The Seat object itself carries the new state in its valid flag, not just the row's
		// display.
		if (isCheck()) {
			setCheck(false);
			seat.setIsValid(Seat.FALSE);
		} else {
			setCheck(true);
			seat.setIsValid(Seat.TRUE);
		}
		if (type == CHOOSE_SEAT_VIEW) {
			if (chooseSeatView != null) {
				chooseSeatView.refreshChooseSeatTitle(seat.getId(),
						seat.getAreaId(), isCheck());
			}
			// Each toggle, on or off, hands the seat to the module's addChangedSeat.
			SettingModule settingModule = chooseSeatView != null ? (SettingModule) chooseSeatView
					.getIViewModule() : null;
			if (settingModule != null) {
				settingModule.addChangedSeat(seat);// 添加
			}
		} else if (type == ORDER_UPDATESEAT_VIEW) {
			OrderUpdateSeatView orderUpdateSeatView = application.getUiProvider().getUI(OrderUpdateSeatView.class);
			if (orderUpdateSeatView != null) {
				orderUpdateSeatView.selectSeatItem(seat);
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		itemView.setVisibility(visibility);
	}

	@Override
	public View getItemView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		itemSelect();
	}

	public Seat getSeat() {
		return seat;
	}

	/**
	 * Only the flag and the drawable change here; seat.isValid is left alone, so initDataItem and
	 * resetItem affect the display only.
	 */
	public void setCheck(boolean isCheck) {
		this.isChecked = isCheck;
		if (isCheck) {
			checkBox.setBackgroundResource(R.drawable.ico_check);
		} else {
			checkBox.setBackgroundResource(R.drawable.ico_uncheck);
		}

		if (type == CHOOSE_SEAT_VIEW) {
			// Checking forces the seat code to true in warnMap, whether the entry was missing or
			// false. Unchecking never removes or clears an entry. Example: A01 mapped to false
			// becomes true, and an absent A01 is added as true.
			if (isCheck && warnMap != null) {
				if (warnMap.get(seat.getCode()) != null) {
					if (!warnMap.get(seat.getCode())) {
						warnMap.put(seat.getCode(), true);
					}
				} else {
					warnMap.put(seat.getCode(), true);
				}
			}
		}

	}

	public boolean isCheck() {
		return isChecked;
	}

	/**
	 * seat and warnMap keep their values until the next bind.
	 */
	public void resetItem() {
		setCheck(false);
		seatNameTxt.setText(null);
		seatTypeTxt.setText(null);
	}
}
