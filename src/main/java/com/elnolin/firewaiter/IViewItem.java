/*
 * Item view exposing its associated View and a handler run when it is selected.
 */
package com.elnolin.firewaiter;

import android.view.View;

public interface IViewItem extends IView {

    /**
     * 获取item associated view
     */
    View getItemView();

    /**
     * item选中时处理事务
     */
    void itemSelect();
}
