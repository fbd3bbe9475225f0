/*
 * Header row for one area on the seat-choosing screen, with a check button. A click on the row or
 * the button toggles the area's check state. The area id and the new state are then passed to
 * ChooseSeatView.setChooseSeatByAreaId.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.setting.ChooseSeatView;

public class ChooseSeatTitleItem implements IViewItem, View.OnClickListener {
	private LayoutInflater inflater;
	private View itemView;
	private MainActivity context;
	private Area area;
	private boolean isChecked;
	private TextView titleNameTxt;
	private Button checkBox;//就是判断是否选择添加 
	private ChooseSeatView chooseSeatView;

	public ChooseSeatTitleItem(Platform platform, MainActivity context,LayoutInflater inflater,ChooseSeatView chooseSeatView) {
		this.inflater = inflater;
		this.context = context;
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
		itemView = inflater.inflate(R.layout.choose_seat_title_item, null);
		itemView.setTag(this);
		titleNameTxt = (TextView) itemView.findViewById(R.id.txt_titleName);
		checkBox = (Button) itemView.findViewById(R.id.cb);
	}

	
	private void initButtonEvent() {
		itemView.setOnClickListener(this);
		checkBox.setOnClickListener(this);
	}
	
	/**
	 * A null area keeps the previous area and title. itemSelect reads area.getId(), so
	 * initDataItem must have set an area before the first click.
	 */
	public void initDataItem(Area area) {
		if (area != null) {
			this.area = area;
			titleNameTxt.setText(area.getName());
		}
	}

	@Override
	public void itemSelect() {
		if (isCheck()) {
			setCheck(false);
		} else {
			setCheck(true);
		}
		// The state sent here is the one read after the toggle.
		chooseSeatView.setChooseSeatByAreaId(area.getId(), isCheck());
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

	/**
	 * Changes only the flag and the drawable and, unlike itemSelect, never calls back into
	 * ChooseSeatView. Setting the state from outside therefore triggers no further updates.
	 */
	public void setCheck(boolean isCheck) {
		this.isChecked = isCheck;
		if (isCheck) {
			checkBox.setBackgroundResource(R.drawable.ico_check);
		} else {
			checkBox.setBackgroundResource(R.drawable.ico_uncheck);
		}
	}


	public boolean isCheck() {
		return isChecked;
	}
	
	public Area getArea() {
		return area;
	}

	/**
	 * Unchecks the row and clears the title; area is kept until the next initDataItem.
	 */
	public void resetItem() {
		setCheck(false);
		titleNameTxt.setText(null);
	}

}
