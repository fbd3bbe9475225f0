/*
 * Plain row that shows an area's name; it is inflated once at construction, tagged with itself,
 * and does nothing when selected.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * 点菜区域item
 */
public class OrderAreaItem implements IViewItem {
	
	private MainActivity context;
	private LayoutInflater inflater;
	private View itemView;
	private TextView nameTxt;

	public OrderAreaItem(MainActivity context, LayoutInflater inflater){
		this.context = context;
		this.inflater = inflater;
		init();
	}

	@Override
	public void init() {
		initMainView();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(R.layout.order_area_item, null);
		// The tag lets the holder of the view find this item again.
		itemView.setTag(this);
		nameTxt = (TextView) itemView.findViewById(R.id.txt_name);
	}
	
	/**
	 * A null area leaves the previous name in place.
	 */
	public void initWithData(Area area) {
		if (area != null) {
			nameTxt.setText(area.getName());
		}
	}

	@Override
	public void setVisibility(int isVisibility) {
		itemView.setVisibility(isVisibility);		
	}

	@Override
	public void itemSelect() {
		
	}
	
	/**
	 * Clears the name so the row can be reused for another area.
	 */
	public void reset(){
		nameTxt.setText("");
	}

	@Override
	public View getItemView() {
		return itemView;
	}

}
