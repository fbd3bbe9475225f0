/*
 * Dish type that adds a quantity field and picks a display price: the time price from the given
 * map when the map has one for this dish's id, and the stored price otherwise.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMenu;

import java.util.Map;

/**
 * 菜肴
 */
public class Menu extends BaseMenu {

	private static final long serialVersionUID = 1L;

	/** 套餐价格模式：固定价（与 SuitMenuProp.PRICE_MODE_FIXED 相同） */
	public static final Short PRICE_MODE_FIX = 1;
	/** 套餐价格模式：按子项合计（与 SuitMenuProp.PRICE_MODE_FLOAT、Instance.FLOAT_PRICE_MODE 相同） */
	public static final Short PRICE_MODE_TOTAL = 2;

	/** 界面上选中的份数（不入库） */
	private Double num;

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	/** 当前时价表中有本菜时取时价，否则取单价 */
	public Double getShowPrice(Map<String, Double> menuTimePriceMap) {
		// A null map, or a map entry whose value is null, also falls back to getPrice.
		if (menuTimePriceMap != null && menuTimePriceMap.get(getId()) != null) {
			return menuTimePriceMap.get(getId());
		}
		return getPrice();
	}
}
