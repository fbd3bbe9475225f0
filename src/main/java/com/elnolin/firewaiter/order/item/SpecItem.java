/*
 * A menu-detail row for one spec choice: initDataItem shows the spec name, or a placeholder when
 * the VO has no spec detail, with the menu price plus the spec's price scale, and hides the
 * quantity. A click passes the stored VO to the MenuDetailView found through the UI provider.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.vo.SpecDetailVO;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuDetailView;

/**
 * 规格选择item
 */
public class SpecItem extends MenuInfoItem {
	private SpecDetailVO specDetailVO;

	public SpecItem(FireWaiterApplication application, LayoutInflater inflater, MainActivity context) {
		super(application, inflater, context);
	}

	public void initDataItem(SpecDetailVO specDetailVO, Menu menu) {
		this.specDetailVO = specDetailVO;
		if (specDetailVO != null) {
			resetItemViewData();
			String name;
			if (specDetailVO.getSpecDetail() != null) {
				name = specDetailVO.getSpecDetail().getName();
			} else {
				name = context.getString(R.string.place_holder);
			}
			// Base price plus scale, e.g. 20 + 3.5 gives 23.5; menu and getMenuSpecDetail must be
			// non-null.
			double price = menu.getPrice() + specDetailVO.getMenuSpecDetail().getPriceScale();
			nameTxt.setText(name);
			priceTxt.setText(NumberUtils.format2(price) + context.getString(R.string.yuan));
			numTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * @return the specDetailVO
	 */
	public SpecDetailVO getSpecDetailVO() {
		return specDetailVO;
	}

	@Override
	public void itemSelect() {
		MenuDetailView menuDetailView = application.getUiProvider().getUI(MenuDetailView.class);
		// With no MenuDetailView registered the click is ignored.
		if (menuDetailView != null) {
			menuDetailView.setSelectSpec(specDetailVO);
		}
	}
}
