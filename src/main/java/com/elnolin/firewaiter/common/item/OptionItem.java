/*
 * A selectable option row. The constructor inflates the option_item layout once. initDataItem
 * binds a NameItemVO's name into the text view. A click shows the selected icon and passes the
 * bound value to the IOptionOper given to the constructor. initDataItem must run before a click,
 * or a null value is passed on.
 */
package com.elnolin.firewaiter.common.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.vo.NameItemVO;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.IOptionOper;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;

public class OptionItem implements IViewItem, View.OnClickListener {

    private IOptionOper optionOper;

    private IExceptionHandler exceptionHandler;

    private LayoutInflater inflater;

    private NameItemVO nameItem;

    private View itemView;

    private TextView nameTxt;

    private View icoSelected;

    public OptionItem(Platform platform, LayoutInflater inflater, IOptionOper optionOper) {

        this.inflater = inflater;
        this.optionOper = optionOper;
        this.exceptionHandler = platform.getExceptionHandler();
        init();
    }

    public void init() {

        this.initMainView();
        this.initButtonEvent();
    }

    public void initMainView() {

        this.itemView = this.inflater.inflate(R.layout.option_item, null);
        // The tag lets code that only holds the row view get back to this item.
        this.itemView.setTag(this);
        this.icoSelected = this.itemView.findViewById(R.id.ico_selected);
        this.nameTxt = (TextView) this.itemView.findViewById(R.id.txt_name);
    }

    private void initButtonEvent() {

        this.itemView.setOnClickListener(this);
    }

    public void initDataItem(NameItemVO mainCategorie) {

        this.nameItem = mainCategorie;
        this.nameTxt.setText(mainCategorie.getName());
    }

    public View getItemView() {

        return this.itemView;
    }

    @Override
    public void onClick(View v) {

        // Any Throwable from selection goes to the platform exception handler instead of escaping
        // the click callback.
        try {
            this.itemSelect();
        } catch (Throwable t) {
            exceptionHandler.handlerException(t);
        }
    }

    public void itemSelect() {

        this.setSelected(true);
        this.optionOper.selectOption(this.nameItem);
    }

    public void setSelected(boolean isSelected) {

        if (isSelected) {
            this.icoSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift when selection
            // changes.
            this.icoSelected.setVisibility(View.INVISIBLE);
        }
    }

    public void setTextColor(int color) {

        this.nameTxt.setTextColor(color);
    }

    public void setVisibility(int View) {

        this.itemView.setVisibility(View);
    }

    public void resetItem() {

        // Only the text is cleared; the bound value and the selected icon are left as they are.
        this.nameTxt.setText(null);
    }

}
