/*
 * Section header row built on AbstractTitleItem that shows a given name in a faded black text
 * colour on its own background resource and does nothing when tapped.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;

import com.elnolin.eatery.Platform;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.setting.item.AbstractTitleItem;

public class AdditionTitleItem extends AbstractTitleItem {

    /**
     * @description 构造
     */
    public AdditionTitleItem(Platform platform, MainActivity context, LayoutInflater inflater) {
        super(platform, context, inflater);
    }

    /**
     * @description 设置title
     */
    public void initDataItem(String name) {
        this.titleNameTxt.setText(name);
        // Colour is set on every bind, so the text keeps this look each time the name changes.
        this.titleNameTxt.setTextColor(context.getResources().getColor(R.color.black_6alpha));
    }

    @Override
    public void itemSelect() {

    }

    @Override
    public void initBackground() {
        // Overrides the inherited background hook so this header uses its own drawable behind the
        // title text.
        this.titleNameTxt.setBackgroundResource(R.drawable.edding_gray_main_white);
    }

}
