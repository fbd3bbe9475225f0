/*
 * Shows a short status banner for a FireCloudTask that animates in, hides itself after DELAY (3000
 * ms) and can be tapped to open the task. show stores the task and an optional
 * INotificationSelect. showBox then colors the banner by task status, shows the more icon only
 * when a selector exists, and schedules the hide on the given handler. A tap acts only when both
 * the task and the selector are set: it animates the banner out and hands the task to the
 * selector.
 */
package com.elnolin.firewaiter.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.firewaiter.INotificationSelect;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.util.AnimInOut;
import com.elnolin.task.bo.FireCloudTask;

import org.apache.commons.lang3.StringUtils;

public class NotificationBox {
    public static final int DELAY = 3000;
    public static final short LEVEL_FAILE = 0;
    public static final short LEVEL_SUCCESS = 1;

    private Activity context;
    private Handler handler;
    private LayoutInflater inflater;
    private ViewGroup globalContainerView;

    private INotificationSelect notificationSelect;
    private FireCloudTask cloudTask;

    private View infoView;
    private TextView titleTxt;
    private LinearLayout bgLayout;
    private ImageView moreImg;
    /**
     * Holds the pending auto-hide so that the next showBox can remove it from the handler.
     */
    private Runnable hideRunnable;

    public NotificationBox(Activity context, LayoutInflater inflater,
            ViewGroup globalContainerView, Handler handler) {
        this.context = context;
        this.inflater = inflater;
        this.globalContainerView = globalContainerView;
        this.handler = handler;

        this.initView();
        this.initEventButton();
    }

    private void initEventButton() {
        bgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a selector the tap does nothing, and the banner stays until the timer
                // hides it.
                if (notificationSelect != null && cloudTask != null) {
                    showAnim(View.GONE);
                    notificationSelect.doNotificationSelect(cloudTask);
                }

            }
        });
    }

    @SuppressLint("InflateParams")
    private void initView() {
        infoView = inflater.inflate(R.layout.notification_box, null);
        globalContainerView.addView(infoView);
        titleTxt = (TextView) infoView.findViewById(R.id.txt_title);
        bgLayout = (LinearLayout) infoView.findViewById(R.id.bg);
        moreImg = (ImageView) infoView.findViewById(R.id.img_more);
    }

    public void show(FireCloudTask cloudTask, String title) {
        this.show(cloudTask, title, null);
    }

    public void show(FireCloudTask cloudTask, String title, INotificationSelect notificationSelect) {
        // These fields are set before showBox checks its arguments, so a call that showBox ignores
        // still changes what a tap on a visible banner opens.
        this.cloudTask = cloudTask;
        this.notificationSelect = notificationSelect;
        this.showBox(cloudTask, title);
    }

    private void showBox(final FireCloudTask cloudTask, final String title) {
        // A null task or a blank title shows nothing and leaves any running timer alone.
        if (cloudTask == null || StringUtils.isBlank(title)) {
            return;
        }
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Success paints the banner green and failure red; any other status keeps the
                // color from the previous notification.
                if (FireCloudTask.STATUS_PROCESS_SUCCESS.equals(cloudTask.getStatus())) {
                    bgLayout.setBackgroundColor(context.getResources().getColor(
                            R.color.green_9alpha));
                } else if (FireCloudTask.STATUS_PROCESS_FAIL.equals(
                        cloudTask.getStatus())) {
                    bgLayout.setBackgroundColor(context.getResources().getColor(
                            R.color.red_9alpha));
                }
                if (notificationSelect != null) {
                    moreImg.setVisibility(View.VISIBLE);
                } else {
                    moreImg.setVisibility(View.GONE);
                }
                titleTxt.setText(title);
                infoView.bringToFront();
                showAnim(View.VISIBLE);
            }
        });
        // A newer show replaces the pending timer; a tap does not cancel it.
        handler.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {

            @Override
            public void run() {
                showAnim(View.GONE);
            }
        };
        handler.postDelayed(hideRunnable, DELAY);
    }

    public Activity getContext() {
        return context;
    }

    private void showAnim(int visibilty) {
        // Showing sets visibility before the in-animation starts; hiding starts the out-animation
        // and then applies the given visibility, which is GONE for both the timer and the tap.
        if (visibilty == View.VISIBLE) {
            infoView.setVisibility(visibilty);
            AnimInOut.notificationInAnim(context, bgLayout);
        } else {
            AnimInOut.notificationOutAnim(context, bgLayout);
            infoView.setVisibility(visibilty);
        }
    }
}
