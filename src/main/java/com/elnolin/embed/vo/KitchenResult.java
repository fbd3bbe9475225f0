/*
 * Carries the outcome of a kitchen operation: a success flag, the isNeedRefresh and isConfirm
 * flags, and a message.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

/**
 * 厨房相关操作结果
 */
public class KitchenResult implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private boolean isNeedRefresh;
    private boolean isConfirm;
    private String message;

    /**
     * Leaves all flags false and the message null.
     */
    public KitchenResult() {

    }

    /**
     * The arguments come in the order success, isNeedRefresh, isConfirm, message, which differs
     * from the order of the assignments below.
     */
    public KitchenResult(boolean success, boolean isNeedRefresh, boolean isConfirm, String message) {
        this.isConfirm = isConfirm;
        this.success = success;
        this.isNeedRefresh = isNeedRefresh;
        this.message = message;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
