/*
 * Shows one taste choice as a menu info row with only the name visible, and passes itself to a
 * detail screen when selected. initDataView stores the taste and the host view. itemSelect then
 * picks the receiver screen by the host view's type.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;

import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.SuitChildInstanceDetailView;
import com.elnolin.firewaiter.order.SuitInstanceDetail;

public class TasteItem extends MenuInfoItem {

	private Taste taste;
	/**
	 * Decides which screen receives the selection in itemSelect.
	 */
	private ActionBarView actionBarView;

	public TasteItem(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context) {
		super(application, inflater, context);
	}

	public void initDataView(Taste taste, ActionBarView actionBarView) {
		this.taste = taste;
		this.actionBarView = actionBarView;
		// The reset runs even for a null taste, which leaves a reset row with no name set.
		resetItemViewData();
		if (taste != null) {
			nameTxt.setText(taste.getName());
			numTxt.setVisibility(View.GONE);
			priceTxt.setVisibility(View.GONE);
		}
	}

	@Override
	public void itemSelect() {
		// setTaste is called on the instance the UI provider returns for the host's class, not on
		// the stored view itself. A null lookup or any other host type does nothing.
		if (actionBarView instanceof MenuDetailView) {
			MenuDetailView menuDetailView = application.getUiProvider()
					.getUI(MenuDetailView.class);
			if (menuDetailView != null) {
				menuDetailView.setTaste(this);
			}
		} else if (actionBarView instanceof SuitChildInstanceDetailView) {
			SuitChildInstanceDetailView suitChildInstanceDetailView = application
					.getUiProvider()
					.getUI(SuitChildInstanceDetailView.class);
			if (suitChildInstanceDetailView != null) {
				suitChildInstanceDetailView.setTaste(this);
			}
		}  else if (actionBarView instanceof SuitInstanceDetail) {
			SuitInstanceDetail suitInstanceDetail = application
					.getUiProvider()
					.getUI(SuitInstanceDetail.class);
			if (suitInstanceDetail != null) {
				suitInstanceDetail.setTaste(this);
			}
		}
	}

	public Taste getTaste() {
		return taste;
	}
}
