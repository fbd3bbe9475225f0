/*
 * Shows a box about the number of servings for a set meal, in one of two modes. CONFIRM_NUM_INDEX
 * shows the continue and finish buttons, whose click listeners the caller supplies. KNOW_INDEX
 * shows only the know button, which this class handles by hiding the box. The view is added and
 * brought to front at construction, and initWithData must be called to pick the mode and text
 * before it is shown.
 */
package com.elnolin.firewaiter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IView;
import com.elnolin.firewaiter.R;

/**
 * 套餐选择份数框
 *
 */
public class SuitConfirmNumBox implements IView, View.OnClickListener {

    /**
     * The mode keys are boxed Short values compared with equals, so any Short holding 1 or 2
     * matches.
     */
    public final Short CONFIRM_NUM_INDEX = 1;
    public final Short KNOW_INDEX = 2;

    // 继续下单按钮
    private Button continueOrderBtn;
    // 开台结束下单按钮
    private Button finishOrderBtn;
    // 知道了按钮
    private Button knowBtn;
    // 套餐不下单信息
    private TextView notOrderInfoTxt;
    private View suitConfirmNumBoxView;
    private LayoutInflater inflater;
    private ViewGroup globalContainerView;

    // 异常处理器
    private IExceptionHandler exceptionHandler;
    // 业务服务
    private FireWaiterApplication application;
    // 上下文
    private Context context;

    public SuitConfirmNumBox(FireWaiterApplication application,
                             Context context, LayoutInflater inflater, ViewGroup globalContainerView) {
        this.application = application;
        this.context = context;
        this.inflater = inflater;
        this.globalContainerView = globalContainerView;
        this.exceptionHandler = application.getExceptionHandler();
        // The exception handler is fetched before init so it is ready when onClick runs.
        init();
    }

    @Override
    public void init() {
        initMainView();
        initBtnEvent();
    }

    /**
     * 初始化页面视图
     */
    @Override
    public void initMainView() {
        suitConfirmNumBoxView = inflater.inflate(R.layout.suit_confirm_num_box, null);
        notOrderInfoTxt = (TextView) suitConfirmNumBoxView.findViewById(R.id.not_order_info);
        finishOrderBtn = (Button) suitConfirmNumBoxView.findViewById(R.id.finish_order_btn);
        continueOrderBtn = (Button) suitConfirmNumBoxView.findViewById(R.id.continue_btn);
        knowBtn = (Button) suitConfirmNumBoxView.findViewById(R.id.suit_insatnce_know);
        globalContainerView.addView(suitConfirmNumBoxView);
        // Brought to front once, when added; later visibility changes do not reorder it.
        suitConfirmNumBoxView.bringToFront();
    }

    /**
     * 初始化按钮事件
     */
    private void initBtnEvent() {
        knowBtn.setOnClickListener(this);

    }

    /**
     * 初始化数据
     *
     * @param suitInfo 套餐不显示实例提示信息
     * @param index    验证位置
     */
    public void initWithData(String suitInfo, Short index) {
        // The text is cleared first so a null suitInfo leaves it empty rather than showing older
        // text.
        notOrderInfoTxt.setText("");
        // A null index, or any value other than 1 or 2, matches neither branch and leaves the
        // buttons as they were.
        if (CONFIRM_NUM_INDEX.equals(index)) {
            continueOrderBtn.setVisibility(View.VISIBLE);
            finishOrderBtn.setVisibility(View.VISIBLE);
            knowBtn.setVisibility(View.GONE);
        } else if (KNOW_INDEX.equals(index)) {
            continueOrderBtn.setVisibility(View.GONE);
            finishOrderBtn.setVisibility(View.GONE);
            knowBtn.setVisibility(View.VISIBLE);
        }
        if (suitInfo != null) {
            notOrderInfoTxt.setText(suitInfo);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        suitConfirmNumBoxView.setVisibility(visibility);
    }

    /**
     * 设置继续下单确认按钮事件
     */
    public void setOnContinueOrderBtnListener(View.OnClickListener clickListener) {
        // The box does not hide itself on continue or finish; the caller's listener decides.
        continueOrderBtn.setOnClickListener(clickListener);
    }

    /**
     * 设置下单结束确认事件
     *
     */
    public void setOnOrderFinishBtnListener(View.OnClickListener clickListener) {
        finishOrderBtn.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        // Any error during the click is passed to the application's exception handler instead of
        // reaching the caller.
        try {
            if (v instanceof Button) {
                Button btn = (Button) v;
                if (btn == knowBtn) {
                    this.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            exceptionHandler.handlerException(t);
        }

    }

}
