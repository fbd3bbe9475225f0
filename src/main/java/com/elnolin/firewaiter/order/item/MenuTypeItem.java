/*
 * Button row for one menu kind in the kind list, showing the kind's name, its parent kind's name
 * when one is found, and a running count of items ordered in it. initDataItem stores the kind and
 * the owning MenuTypeView, and pressing the button forwards the stored kind to that view's
 * itemSelect. The count grows through addOrderNum and starts over at zero with resetOrderStatus.
 * setSelected swaps between a red pressed background and the background saved at inflation.
 */
package com.elnolin.firewaiter.order.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuTypeView;

import java.util.List;

/**
 * 菜系类型item
 */
public class MenuTypeItem implements IViewItem, OnClickListener {

	private View menuTypeItem;
	private TextView childNameTxt;
	private TextView parentNameTxt;
	private TextView countTxt;
	private Button itemBtn;
	private Drawable itemBtnDefaultBg;
	private KindMenu kindMenu;
	private MainActivity context;
	private LayoutInflater inflater;
	/**
	 * Running total of the kind's ordered amount, added to by addOrderNum and zeroed by
	 * resetOrderStatus.
	 */
	private double orderNum = 0;
	private MenuTypeView menuTypeView;

	public MenuTypeItem(MainActivity context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
		init();
	}

	@Override
	public void init() {
		initMainView();
		initButtonEvent();
	}

	@Override
	public void initMainView() {
		menuTypeItem = inflater.inflate(R.layout.menu_type_item, null);
		childNameTxt = (TextView) menuTypeItem.findViewById(R.id.txt_name_child);
		parentNameTxt = (TextView) menuTypeItem.findViewById(R.id.txt_name_parent);
		countTxt = (TextView) menuTypeItem.findViewById(R.id.txt_count);
		itemBtn = (Button) menuTypeItem.findViewById(R.id.btn_item);
		// Saved so that setSelected(false) can restore the layout's own background.
		itemBtnDefaultBg = itemBtn.getBackground();
		menuTypeItem.setTag(this);
	}

	private void initButtonEvent() {
		itemBtn.setOnClickListener(this);
	}
	
	public void initDataItem(KindMenu kindMenu, List<KindMenu> kindMenus, MenuTypeView menuTypeView) {
		this.kindMenu = kindMenu;
		this.menuTypeView = menuTypeView;
		if (kindMenu != null) {
			if (kindMenus != null && !kindMenus.isEmpty()) {
				// The parent name starts hidden and is shown only when the parent is found in the
				// list.
				parentNameTxt.setVisibility(View.GONE);
				// 有父菜系
				if (kindMenu.getParentId() != null) {
					KindMenu parentKind = getParentKindMenu(kindMenu.getParentId(), kindMenus);
					if (parentKind != null) {
						parentNameTxt.setText(parentKind.getName());
						parentNameTxt.setVisibility(View.VISIBLE);
					}
					childNameTxt.setText(kindMenu.getName());
				} else {
					childNameTxt.setText(kindMenu.getName());
				}
			} else {
				parentNameTxt.setVisibility(View.GONE);
				// 单一菜系
				childNameTxt.setText(kindMenu.getName());
			}

		}
	}

	private KindMenu getParentKindMenu(String parentId, List<KindMenu> kindMenus) {
		// Linear scan that returns the first kind whose id equals parentId; it returns null for a
		// blank id, an empty list or no match.
		if (parentId != null && !parentId.isEmpty() && kindMenus != null && !kindMenus.isEmpty()) {
			for (KindMenu menu : kindMenus) {
				if (menu.getId().equals(parentId)) {
					return menu;
				}
			}
		}
		return null;
	}

	// 设置选中样式
	public void setSelected(boolean isSelected) {
		if (isSelected) {
			childNameTxt.setTextColor(Color.WHITE);
			parentNameTxt.setTextColor(Color.WHITE);
			itemBtn.setBackgroundResource(R.drawable.btn_red_down);
		} else {
			childNameTxt.setTextColor(Color.BLACK);
			parentNameTxt.setTextColor(Color.BLACK);
			itemBtn.setBackgroundDrawable(itemBtnDefaultBg);
		}
	}
	
	public void addOrderNum(Double num) {
		// Adds to the running total, so 1.5 and then 2 shows 3.5; the count stays visible until
		// resetOrderStatus.
		this.orderNum = orderNum + num;
		countTxt.setText(NumberUtils.format(orderNum));
		countTxt.setVisibility(View.VISIBLE);
	}

	public void resetOrderStatus() {
		orderNum = 0;
		// INVISIBLE keeps the count's space in the row, unlike GONE.
		countTxt.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setVisibility(int isVisibility) {
		menuTypeItem.setVisibility(isVisibility);
	}

	@Override
	public void itemSelect() {
		// Needs initDataItem to have set menuTypeView first.
		menuTypeView.itemSelect(kindMenu);
	}

	@Override
	public View getItemView() {
		return menuTypeItem;
	}

	@Override
	public void onClick(View v) {
		// Only a press on this row's own button triggers selection.
		if (v instanceof Button) {
			Button btn = (Button) v;
			if (btn == itemBtn) {
				itemSelect();
			}
		}
	}
}
