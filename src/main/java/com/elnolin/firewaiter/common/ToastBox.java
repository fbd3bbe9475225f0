/*
 * Shows a short message bar on top of the global container and hides it after DELAY milliseconds.
 * showBox sets the text and shows the bar on the UI thread, and posts the hide on the given
 * handler. Tapping the message hides the bar and opens the shared alert box with the full text and
 * an acknowledge label. The constructor also sets the alert's confirm button to hide the alert.
 */
package com.elnolin.firewaiter.common;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.firewaiter.R;

public class ToastBox {

    /**
     * How long a message stays, in milliseconds: 3000 means 3 seconds.
     */
    public static final int DELAY = 3000;

    private TextView titleTxt;
    private View infoView;
    private Activity context;
    private LayoutInflater inflater;
    private ViewGroup globalContainerView;
    private Handler handler;
    private AlertBox alertBox;

    public ToastBox(Activity context,
                    LayoutInflater inflater,
                    ViewGroup globalContainerView,
                    Handler handler,
                    AlertBox alertBox) {
        this.context = context;
        this.inflater = inflater;
        this.globalContainerView = globalContainerView;
        this.handler = handler;
        this.alertBox = alertBox;
        initView();
        // initView must come first, because the listeners attach to the text view it creates.
        initEventButton();
    }

    private void initEventButton() {
        titleTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bar is hidden before the alert opens, so the message does not show twice.
                infoView.setVisibility(View.INVISIBLE);
                if (alertBox != null) {
                    alertBox.show(titleTxt.getText().toString(), context.getString(R.string.i_know_tip));
                }
            }
        });

        // Replaces the confirm listener of the alert box passed in, so that button only hides the
        // alert.
        alertBox.getConfirmBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertBox.hide();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        infoView = inflater.inflate(R.layout.toste_box, null);
        globalContainerView.addView(infoView);
        titleTxt = (TextView) infoView.findViewById(R.id.txt_title);
    }

    /**
     * 显示消息框
     *
     * @param message 提示信息
     */
    private void showBox(final String message) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                titleTxt.setText(message);
                infoView.bringToFront();
                infoView.setVisibility(View.VISIBLE);
            }
        });

        // The hide is timed from this call, not from when the posted show actually runs, and it
        // runs on the handler's thread.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                infoView.setVisibility(View.INVISIBLE);
            }
        }, DELAY);
    }

    /**
     * 显示
     *
     * @param message 显示的信息
     */
    public void show(String message) {
        showBox(message);
    }

    public Activity getContext() {
        return context;
    }
}
