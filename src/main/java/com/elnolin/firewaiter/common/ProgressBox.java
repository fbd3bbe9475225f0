/*
 * Shows a wait overlay with a line of text above the global container's other children. Every show
 * and hide is posted through runOnUiThread, so background work can call them directly. show() with
 * no text uses the asking_wait string, and show(String) uses the given text. The view is added to
 * the container once, at construction.
 */
package com.elnolin.firewaiter.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.embed.widget.IProgressBox;
import com.elnolin.firewaiter.R;

/**
 * 进度条游话框
 *
 */
public class ProgressBox implements IProgressBox {

    private TextView infoTipTxt;
    private View progressView;
    private Activity context;
    private LayoutInflater inflater;
    private ViewGroup globalContainerView;


    public ProgressBox(Activity context, LayoutInflater inflater, ViewGroup globalContainerView) {
        this.context = context;
        this.inflater = inflater;
        this.globalContainerView = globalContainerView;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated once with no root and added to the container; later calls only change its text
        // and visibility.
        progressView = inflater.inflate(R.layout.progress_popup, null);
        infoTipTxt = (TextView) progressView.findViewById(R.id.txt_info_tip);
        globalContainerView.addView(progressView);
    }

    /**
     * 显示进度条
     *
     * @param tip 提示信息
     */
    private void showBox(final String tip) {
        // The text is set before the view is shown, so the old tip never appears.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoTipTxt.setText(tip);
                progressView.bringToFront();
                progressView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 隐藏进度条
     */
    private void hideBox() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the overlay's space in the container while it is not drawn.
                progressView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void show(String tip) {
        showBox(tip);
    }


    @Override
    public void hide() {
        hideBox();
    }


    public boolean isVisibility() {
        // Reads the state right now; a posted show or hide may still be pending.
        return progressView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示进度条
     *
     */
    @Override
    public void show() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoTipTxt.setText(context.getString(R.string.asking_wait));
                progressView.bringToFront();
                progressView.setVisibility(View.VISIBLE);
            }
        });

    }
}
