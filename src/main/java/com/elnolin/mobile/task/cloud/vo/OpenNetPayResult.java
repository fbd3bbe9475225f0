/*
 * Plain holder of two int flags, openPay starting at 1 and bindBank at 0, read and written through
 * getters and setters.
 */
package com.elnolin.mobile.task.cloud.vo;

public class OpenNetPayResult {
    int openPay = 1;
    int bindBank = 0;

    public int getOpenPay() {
        return openPay;
    }

    public void setOpenPay(int openPay) {
        this.openPay = openPay;
    }

    public int getBindBank() {
        return bindBank;
    }

    public void setBindBank(int bindBank) {
        this.bindBank = bindBank;
    }
}
