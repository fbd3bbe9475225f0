/*
 * Header row for one area in the user's own-seat list, with a delete icon. Tapping the icon shows
 * the application's shared confirmation box with the area name and registers this item as its
 * confirm listener. The confirm button then calls MySeatView.removeAllSeatItemByAreaId with the
 * area's id and hides the box.
 */
package com.elnolin.firewaiter.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.setting.MySeatView;

public class MySeatTitleItem implements IViewItem, View.OnClickListener {
	private LayoutInflater inflater;
	private View itemView;
	private MainActivity context;
	private Area area;
	private TextView titleNameTxt;
	private ImageView delImg;
	private MySeatView mySeatView;
	private FireWaiterApplication application;
	/**
	 * Assigned only when the delete icon is tapped. The Button branch of onClick compares against
	 * this box, so it relies on the icon having been tapped first.
	 */
	private MessageBox messageBox;
	
	public MySeatTitleItem(FireWaiterApplication application, Platform platform, MainActivity context,LayoutInflater inflater,MySeatView mySeatView) {
		this.inflater = inflater;
		this.context = context;
		this.mySeatView = mySeatView;
		this.application = application;
		init();
	}
	
	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.my_seat_title_item, null);
		itemView.setTag(this);
		titleNameTxt = (TextView) itemView.findViewById(R.id.txt_titleName);
		delImg = (ImageView) itemView.findViewById(R.id.img_del);
	}

	
	private void initButtonEvent() {
		delImg.setOnClickListener(this);
	}
	
	public void initDataItem(Area area) {
		if (area != null) {
			this.area = area;
			titleNameTxt.setText(area.getName());
		}
	}

	@Override
	public void itemSelect() {
		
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
		// Two sources reach this handler: the delete icon, which this item registers, and the
		// box's confirm button, which is registered through setConfirmListener. They are told
		// apart by widget type and then by identity.
		if (v instanceof ImageView) {
			ImageView btn = (ImageView) v;
			if (btn == delImg) {
				messageBox = application.getMainBoxRegister().getMessageBox();
				messageBox.show(context.getString(R.string.remove_seat_tip, area.getName()),context.getString(R.string.sure));
				messageBox.setConfirmListener(this);							
			}
			
		} else if (v instanceof Button) {
			Button btn = (Button) v;
			if (btn == messageBox.getConfirmBtn()) {
				mySeatView.removeAllSeatItemByAreaId(area.getId());
				messageBox.hide();
			}
		}
	}

	public void resetItem() {
		titleNameTxt.setText(null);
	}

}
