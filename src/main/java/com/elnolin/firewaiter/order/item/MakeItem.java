/*
 * Fills one row of the shared menu-info layout with a cooking method: its name and, unless the
 * method's price mode is none, a markup text built from that mode, the menu's units and the
 * method's price. initDataView stores the method and the owning detail view, clears the row
 * through the inherited reset and then writes the texts. A click on the row, handled by the base
 * class, marks it selected and then calls itemSelect, which passes the stored method to whichever
 * of the two known detail view types owns the row.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.vo.MakeVO;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.SuitChildInstanceDetailView;

import org.apache.commons.lang3.StringUtils;

/**
 * 做法item
 */
public class MakeItem extends MenuInfoItem {

	/**
	 * Method shown in this row; it is what a selection passes on.
	 */
	private MakeVO makeVO;
	private ActionBarView actionBarView;

	public MakeItem(FireWaiterApplication application, LayoutInflater inflater, MainActivity context) {
		super(application, inflater, context);
	}

	// 初始化具体数据
	public void initDataView(MakeVO make, Menu menu, ActionBarView view) {
		// Stored even when make is null, so a later selection would pass null to the detail view.
		this.makeVO = make;
		this.actionBarView = view;
		// 具体数据赋值
		if (make != null) {
			// 重置
			resetItemViewData();

			String name = null;
			if (make.getMake() != null) {
				name = make.getMake().getName();
			} else {
				// With no linked make, the name shown is the place_holder string.
				name = context.getString(R.string.place_holder);
			}

			// 做法加价
			String price = "";
			if (MenuMake.MAKEPRICE_NONE != make.getMenuMake().getMakePriceMode()) {
				String priceMode = null;
				if (MenuMake.MAKEPRICE_TOTAL == make.getMenuMake().getMakePriceMode()) {
					priceMode = context.getString(R.string.make_price_total);
				} else if (MenuMake.MAKEPRICE_PERBUYACCOUNT == make.getMenuMake().getMakePriceMode()) {
					priceMode = context.getString(R.string.per) + menu.getBuyAccount();
				} else if (MenuMake.MAKEPRICE_PERUNIT == make.getMenuMake().getMakePriceMode()) {
					priceMode = context.getString(R.string.per) + menu.getAccount();
				}
				// For example, per-unit mode gives per + menu account + increase + make price +
				// yuan; a blank result hides the price text below.
				price = priceMode + context.getString(R.string.increase) + make.getMenuMake().getMakePrice() + context.getString(R.string.yuan);
			}

			nameTxt.setText(name);
			priceTxt.setText(price);
			if (StringUtils.isBlank(price)) {
				priceTxt.setVisibility(View.GONE);
			} else {
				priceTxt.setVisibility(View.VISIBLE);
			}
			// Method rows never show a count.
			numTxt.setVisibility(View.GONE);
		}
	}

	@Override
	public void itemSelect() {
		if (actionBarView instanceof MenuDetailView) {
			MenuDetailView menuDetailView = (MenuDetailView) actionBarView;
			if (menuDetailView != null) {
				menuDetailView.setMake(makeVO);
			}
		} else if (actionBarView instanceof SuitChildInstanceDetailView){
			SuitChildInstanceDetailView suitChildInstanceDetailView = (SuitChildInstanceDetailView) actionBarView;
			if (suitChildInstanceDetailView != null){
				suitChildInstanceDetailView.setMake(makeVO);
			}
		}
	}

	public MakeVO getMakeVO() {
		return makeVO;
	}
}
