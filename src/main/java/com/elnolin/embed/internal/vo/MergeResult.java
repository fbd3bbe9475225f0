/*
 * Reports the outcome of a merge as a success flag fixed at construction and a merge id that
 * setResultMergeId can later replace.
 */
package com.elnolin.embed.internal.vo;

import com.elnolin.bo.InterfaceObject;

/**
 * 合并点菜单对象
 * 
 */
public class MergeResult implements InterfaceObject {

    private boolean success;

    private String resultMergeId;

    public MergeResult(boolean success, String resultMergeId) {
        this.success = success;
        this.resultMergeId = resultMergeId;
    }

    public String getResultMergeId() {
        return resultMergeId;
    }

    public void setResultMergeId(String resultMergeId) {
        this.resultMergeId = resultMergeId;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same resultMergeId under another name, so a later setResultMergeId also changes
     * what this returns.
     */
    public String getChangeId() {
        return this.resultMergeId;
    }
}
