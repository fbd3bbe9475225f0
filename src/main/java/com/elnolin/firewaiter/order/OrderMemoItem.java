/*
 * Builds one selectable row of the taste picker from a dictionary entry. The row has a name text
 * and a button whose background shows a checked or unchecked icon. Clicking either the row or the
 * button toggles the check state and reports the row's displayed name to the owning OrderMemoView,
 * so names act as the keys of the selection. initDataItem sets the name and state from the
 * selected list, and resetItem clears both so a pooled row can be reused.
 */
package com.elnolin.firewaiter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

import java.util.List;

public class OrderMemoItem implements IViewItem, View.OnClickListener {

	public OrderMemoItem(Platform platform,MainActivity context, LayoutInflater inflater, OrderMemoView orderMemoView) {
		this.inflater = inflater;
		this.context=context;
		this.orderMemoView = orderMemoView;
		init();
	}

	private View itemView;
	
	/**
	 * 名称
	 */
	private TextView nameTxt;
	
	/**
	 * 选择框
	 */
	private Button checkBox;
	
	/**
	 * 加载引擎
	 */
	private LayoutInflater inflater;
	
	/**
	 * 当前activity
	 */
	private MainActivity context;

	/**
	 * 是否勾选
	 */
	private boolean isChecked;

	
	/**
	 * 口味页面对象
	 */
	private OrderMemoView orderMemoView;
	
	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		itemView = inflater.inflate(
				R.layout.order_memo_item, null);
		// The tag lets the parent view get this object back from the row view when it recycles its
		// children.
		this.itemView.setTag(this);

		this.nameTxt = (TextView) this.itemView
				.findViewById(R.id.txt_name);
		this.checkBox= (Button) this.itemView
				.findViewById(R.id.cb);
		
	}
	
	private void initButtonEvent() {
		this.itemView.setOnClickListener(this);
		this.checkBox.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 * @param dicItem
	 * @param selectMemos
	 */
	public void initDataItem(DicItem dicItem,List<String> selectMemos){
		if(dicItem!=null){
			 //value内容
			 this.nameTxt.setText(dicItem.getName());
			 // Matching is by exact name, so an entry is checked only when its name is in the
			 // selected list; a null list leaves every row unchecked.
			 if(selectMemos!=null&&selectMemos.contains(dicItem.getName())){
				 this.setCheck(true);
			 }else{
				 this.setCheck(false);
			 }
		}
	}

	@Override
	public void itemSelect() {
		//勾选或者取消勾选操作
		if(this.isCheck()){
			this.setCheck(false);
			// The text shown in the row is what gets added to or removed from the parent's
			// selected list.
			this.orderMemoView.selectMemo(nameTxt.getText().toString(), false);
		}else{
			this.setCheck(true);
			this.orderMemoView.selectMemo(nameTxt.getText().toString(), true);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		this.itemView.setVisibility(visibility);
	}

	@Override
	public View getItemView() {
		return this.itemView;
	}
	

	@Override
	public void onClick(View v) {
		//勾选或者取消勾选操作
		this.itemSelect();
	}

	/**
	 * The flag drives the next toggle in itemSelect, and the icon is its only visible mark, so
	 * both are set together here.
	 */
	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		if (isChecked) {
			checkBox.setBackgroundResource(R.drawable.ico_check);
		} else {
			checkBox.setBackgroundResource(R.drawable.ico_uncheck);
		}
	}

	public boolean isCheck() {
		return this.isChecked;
	}

	public void resetItem() {
		// Clearing the check and the name lets a pooled row start blank before initDataItem binds
		// new data.
		this.setCheck(false);
		//将内容重置
		this.nameTxt.setText(null);
		
	}


}
