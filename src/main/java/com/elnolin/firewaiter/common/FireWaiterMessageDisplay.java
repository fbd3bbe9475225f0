package com.elnolin.firewaiter.common;

import com.elnolin.embed.exception.IMessageDisplay;
import com.elnolin.firewaiter.Constants;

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
        // INFO_LEVEL goes to the toast and every other level to the alert box; both boxes must be
        // set before messages arrive.
        if (Constants.INFO_LEVEL.equals(level)) {
            this.toastBox.show(message);
        } else {
            this.alertBox.show(title, message);
        }
    }

    public void setAlertBox(AlertBox alertBox) {
        this.alertBox = alertBox;
    }

}
