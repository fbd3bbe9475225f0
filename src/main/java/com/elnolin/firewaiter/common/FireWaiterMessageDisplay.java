package com.elnolin.firewaiter.common;

import com.elnolin.embed.exception.IMessageDisplay;
import com.elnolin.firewaiter.Constants;
import com.elnolin.firewaiter.R;

public class FireWaiterMessageDisplay implements IMessageDisplay {

    private ToastBox toastBox;
    private AlertBox alertBox;

    /**
     * Messages that have only a level and no title are dropped.
     */
    @Override
    public void showMessage(String message, short level) {
    }

    public void setToastBox(ToastBox toastBox) {
        this.toastBox = toastBox;
    }

    @Override
    public void showMessage(String title, String message) {
        this.toastBox.show(message);
    }

    @Override
    public void showMessage(String title, String message, short level) {
        // INFO_LEVEL goes to the toast and every other level to the alert box, which shows the
        // message over its "I know" button; both boxes must be set before messages arrive.
        if (Constants.INFO_LEVEL.equals(level)) {
            this.toastBox.show(message);
        } else {
            this.alertBox.show(message, this.alertBox.getConfirmBtn().getContext().getString(R.string.i_know_tip));
        }
    }

    public void setAlertBox(AlertBox alertBox) {
        this.alertBox = alertBox;
    }

}
