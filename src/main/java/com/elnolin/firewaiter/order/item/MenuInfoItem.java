/*
 * Base for clickable rows inflated from the menu-info layout, holding the name, price and count
 * texts that subclasses fill and the selected look they share. The constructor takes the exception
 * handler and UI provider from the application, then inflates the layout and attaches a click
 * listener. A click marks the row selected and then calls the subclass's itemSelect. Selection
 * state lives in one flag, and setSelect keeps it in step with the container background and the
 * text colors.
 */
package com.elnolin.firewaiter.order.item;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.embed.core.ui.IViewItem;
import com.elnolin.embed.core.ui.UiProvider;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.listener.OnClickListenerProxy;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * menuInfoItem
 */
public abstract class MenuInfoItem implements IViewItem {

    protected LayoutInflater inflater;
    protected View menuInfoItemView;
    protected LinearLayout itemContainer;
    protected Button itemBtn;
    protected TextView nameTxt;
    protected TextView priceTxt;
    protected TextView numTxt;
    protected MainActivity context;
    protected UiProvider uiProvider;
    protected ExceptionHandler exceptionHandler;
    protected FireWaiterApplication application;
    private boolean isSelect;

    public MenuInfoItem(FireWaiterApplication application,
                        LayoutInflater inflater, MainActivity context) {
        this.application = application;
        this.inflater = inflater;
        this.context = context;
        this.exceptionHandler = application.getExceptionHandler();
        this.uiProvider = application.getUiProvider();
        // Runs before any subclass constructor body, so subclass fields are still unset while the
        // view is built.
        init();
    }


    @Override
    public void init() {
        initMainView();
        initBtnEvent();
    }

    @Override
    public void setVisibility(int isVisibility) {
        menuInfoItemView.setVisibility(isVisibility);
    }

    @Override
    public void resetItemViewData() {
        nameTxt.setText("");
        priceTxt.setText("");
        numTxt.setText("");
        // Also drops the selected look, so a reused row starts out unselected.
        setSelect(false);
    }

    // 初始化item
    private void initMainView() {
        menuInfoItemView = inflater.inflate(R.layout.menu_info_item, null);

        nameTxt = (TextView) menuInfoItemView.findViewById(R.id.info_name);
        priceTxt = (TextView) menuInfoItemView.findViewById(R.id.info_addprice);
        numTxt = (TextView) menuInfoItemView.findViewById(R.id.order_num);
        itemBtn = (Button) menuInfoItemView.findViewById(R.id.item_btn);
        itemContainer = (LinearLayout) menuInfoItemView.findViewById(R.id.info_container);
    }

    // 绑定事件
    private void initBtnEvent() {
        // The listener is wrapped together with the exception handler rather than set directly.
        menuInfoItemView.setOnClickListener(new OnClickListenerProxy(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The selected look is applied before itemSelect, so the subclass's
                        // handler runs on a row already shown as selected.
                        setSelect(true);
                        itemSelect();
                    }
                }, exceptionHandler));
    }

    // 获取view
    public View getView() {
        return menuInfoItemView;
    }

    /**
     * Styles only this row; other rows are not touched here.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;

        if (isSelect) {
            itemContainer.setBackgroundResource(R.drawable.edding_red_main_red);
            nameTxt.setTextColor(Color.WHITE);
            priceTxt.setTextColor(Color.WHITE);
        } else {
            itemContainer.setBackgroundResource(R.drawable.edding_null_main_null);
            nameTxt.setTextColor(Color.BLACK);
            // Unselected rows show the price in red on a plain background.
            priceTxt.setTextColor(Color.RED);
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

}
