/*
 * Single heading row that inflates its own layout in the constructor and exposes the root view
 * through getView for the caller to place. resetItemViewData clears the label, initWithView fills
 * it with the unlike string, and taps do nothing.
 */
package com.elnolin.firewaiter.order.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnolin.embed.core.ui.IViewItem;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;

/**
 * 显示标题 项
 */
public class InfoHeadItem implements IViewItem {
    private FireWaiterApplication application;
    private LayoutInflater inflater;

    private View infoHeadItemView;
    private TextView infoNameTxt;	// 标题名称
    private MainActivity context;



    public InfoHeadItem(FireWaiterApplication application, LayoutInflater inflater, MainActivity context) {
        this.application = application;
        this.inflater = inflater;
        this.context = context;
        // init runs inside the constructor, so getView and the text setters work as soon as the
        // object exists.
        init();
    }

    /**
     * @description 初始化
     */
    @Override
    public void init() {
        // Inflated with no parent; the root view is attached only where the caller puts the result
        // of getView.
        infoHeadItemView = inflater.inflate(R.layout.info_head_item, null);
        infoNameTxt = (TextView) infoHeadItemView.findViewById(R.id.info_head_name);
    }

    @Override
    public void itemSelect() {}

    @Override
    public void setVisibility(int visibility) {
        this.infoHeadItemView.setVisibility(visibility);
    }

    @Override
    public void resetItemViewData() {
        // Clears the label to empty text, so the row shows no heading until initWithView runs
        // again.
        this.infoNameTxt.setText("");
    }



    /**
     * @description 获取当前的view
     */
    public View getView() {
        return infoHeadItemView;
    }

    /**
     * @description 初始化组件
     */
    public void initWithView() {
        this.infoNameTxt.setText(context.getString(R.string.unlike));
    }

}
