/*
 * List row for one add-on menu item that shows its name, its unit price and, when positive, its
 * selected quantity. initDataView binds a Menu and the detail view that hosts the row, and takes
 * the local count from the Menu. Tapping a row whose count is below 1 raises it by one; inside a
 * suit child detail view, that view is also told to refresh. Tapping a row already at 1 or more
 * opens the matching addition box view and loads it with the same Menu.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.order.MenuDetailView;
import com.elnolin.firewaiter.order.SuitChildInstanceDetailView;

/**
 * 加菜加配 项
 */
public class AdditionItem extends MenuInfoItem {
    private Menu menu;
    /**
     * Local copy of the quantity; set to 0 on every bind and copied from the Menu only when that
     * value is positive.
     */
    private double num = 0;
    private IViewModule viewModule;

    private ActionBarView actionBarView;

    public AdditionItem(FireWaiterApplication application,
                        LayoutInflater inflater, MainActivity context, IViewModule viewModule
    ) {
        super(application, inflater, context);
        this.viewModule = viewModule;
    }

    /**
     * @description 初始化AdditionItem view
     */
    public void initDataView(Menu menu, ActionBarView actionBarView) {
        this.menu = menu;
        this.actionBarView = actionBarView;
        // Reset before the null check, so a reused row never keeps the previous item's count.
        num = 0;
        if (menu != null) {
            resetItemViewData();
            nameTxt.setText(menu.getName());
            priceTxt.setText(NumberUtils.format(menu.getPrice()) + "元");
            // get num
            if (menu.getNum() != null && menu.getNum() > 0) {
                numTxt.setVisibility(View.VISIBLE);
                num = menu.getNum();
                numTxt.setText(NumberUtils.format(menu.getNum()));
                this.setSelect(true);

            } else {
                numTxt.setVisibility(View.GONE);
                this.setSelect(false);
            }
        }
    }

    /**
     * @description 选择菜品
     */
    @Override
    public void itemSelect() {

        // Counts below 1, including 0 and fractions such as 0.5, go up by one; 0 becomes 1 and is
        // written back to the Menu.
        if (num < 1) {
            num += 1;

            menu.setNum(num);

            numTxt.setText(NumberUtils.format(num));
            numTxt.setVisibility(View.VISIBLE);
            // 刷新 SuitChildInstanceDetail
            if (actionBarView instanceof SuitChildInstanceDetailView) {
                SuitChildInstanceDetailView suitChildInstanceDetailView = uiProvider.getUI(SuitChildInstanceDetailView.class);
                if (suitChildInstanceDetailView != null) {
                    suitChildInstanceDetailView.refreshAddition(menu);
                }
            }

        } else {
            // 加菜加配区域view
            if (actionBarView instanceof MenuDetailView) {
                // The box identifier to show depends on the host type; a host of neither type
                // shows nothing, but the box is still looked up below.
                viewModule.showView(IViewModule.ADDITION_BOX_VIEW);
            } else if (actionBarView instanceof SuitChildInstanceDetailView) {
                viewModule.showView(IViewModule.SUIT_CHILD_INSTANCE_DETAIL_ADDITION_BOX_VIEW);
            }

            // The box is found through the UI provider, where AdditionBoxView registers itself on
            // construction; the null check skips loading when none is found.
            AdditionBoxView additionBoxView = application.getUiProvider().getUI(AdditionBoxView.class);
            if (additionBoxView != null) {
                additionBoxView.initDataView(menu, actionBarView);
            }

        }

    }


    public Menu getMenu() {
        return menu;
    }
}
