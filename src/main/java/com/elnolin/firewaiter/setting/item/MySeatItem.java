/*
 * Row for one of the user's own seats. It shows the name, capacity and kind, an alert text, a
 * delete icon and a checkbox that starts hidden. initDataItem binds a seat and re-wires the
 * checkbox, and refreshWarnVisibility swaps the checkbox in for edit mode. Toggling the checkbox
 * updates the text, notifies MySeatView, queues the seat in SettingModule and writes the
 * code-to-flag entry into the application's warn map.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.setting.MySeatView;

import java.util.Map;

public class MySeatItem implements IViewItem, View.OnClickListener {
	private LayoutInflater inflater;
	private View itemView;
	private MainActivity context;
	private Seat seat;
	private TextView seatTypeTxt;
	private TextView seatNameTxt;
	private TextView warnTxt;
	private ImageView deleteImg;
	private MySeatView mySeatView;
	private CheckBox checkBox;
	
	public MySeatItem(Platform platform, MainActivity context,LayoutInflater inflater,MySeatView mySeatView) {
		this.inflater = inflater;
		this.context = context;
		this.mySeatView = mySeatView;
		init();
	}
	
	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.my_seat_item, null);
		itemView.setTag(this);
		seatTypeTxt = (TextView) itemView.findViewById(R.id.txt_seatCount);
		seatNameTxt = (TextView) itemView.findViewById(R.id.txt_seatName);
		deleteImg = (ImageView) itemView.findViewById(R.id.img_delete);
		warnTxt = (TextView) itemView.findViewById(R.id.txt_warn);
		checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
	}
	
	private void initButtonEvent() {
		deleteImg.setOnClickListener(this);
	}
	
	public void initDataItem(final Seat seat, boolean isChecked) {
		if (seat != null) {
			// The listener is detached before setChecked so that restoring the stored state does
			// not fire onCheckedChanged and report a change the user never made. It is attached
			// again at the end of the bind.
			checkBox.setOnCheckedChangeListener(null);
			this.seat = seat;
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
			refreshWarnTxt(isChecked);
			checkBox.setChecked(isChecked);
			//默认不可见--判断
			checkBox.setVisibility(View.GONE);
			deleteImg.setVisibility(View.VISIBLE);
			// The anonymous listener captures the final seat parameter, not the field, so it
			// always reports the seat from the bind that created it.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					refreshWarnTxt(isChecked);
					if (seat != null) {
						mySeatView.refreshSeatWarn(seat.getCode(), isChecked);
						((SettingModule)mySeatView.getIViewModule()).addChangedSeat(seat);
						//热更新own的数据
						Map<String, Boolean> own = context.getFireWaiterApplication().getMyServiceWarnMap();
						if (own != null) {
							own.put(seat.getCode(), isChecked);
						}
					}
				}
			});
		}
	}
	
	/**
	 * true shows receive-and-alert in black; false shows receive-without-alert in red.
	 */
	public void refreshWarnTxt(boolean isChecked) {
		if (isChecked) {
			warnTxt.setText("接收新消息并提醒");
			warnTxt.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			warnTxt.setText("接收新消息但不提醒");
			warnTxt.setTextColor(context.getResources().getColor(R.color.red));
		}
	}
	
	public void refreshWarnVisibility(boolean isEdit) {
		if (isEdit) {
			checkBox.setVisibility(View.VISIBLE);
			deleteImg.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);
			deleteImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the delete icon has this class as its click listener, so this runs on a tap of that
	 * icon. A seat must be bound first, since seat.getId() is read.
	 */
	@Override
	public void itemSelect() {
		mySeatView.removeSeatItem(seat.getId());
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
	 * Leaves the checkbox, its listener and the alert text as they are; the next initDataItem
	 * resets them.
	 */
	public void resetItem() {
		seatNameTxt.setText(null);
		seatTypeTxt.setText(null);
	}

}
