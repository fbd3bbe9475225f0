/*
 * Reduced CloudTask form that repeats the same status codes 1 to 6 and -1 and the waitingTaskId
 * field, but has neither change detection nor a copy method.
 */
package com.elnolin.task.bo;

import com.elnolin.task.bo.base.BaseMiniCloudTask;

/**
 * CloudTask简化bo
 */
public class MiniCloudTask extends BaseMiniCloudTask {

    private static final long serialVersionUID = 1L;

    /**
     * 未处理
     */
    public static final Short STATUS_UN_PROCESS = 1;
    /**
     * 处理中
     */
    public static final Short STATUS_IN_PROCESS = 2;
    /**
     * 处理成功
     */
    public static final Short STATUS_PROCESS_SUCCESS = 3;
    /**
     * 处理失败
     */
    public static final Short STATUS_PROCESS_FAIL = 4;
    /**
     * 超时
     */
    public static final Short STATUS_TIME_OUT = 5;

    /**
     * 不存在
     */
    public static final Short STATUS_NO_EXIT = -1;

    public static final Short STATUS_PROCESSED_BY_WAITER = 6;

    //待处理任务id
    private long waitingTaskId;


    /**
     * waitingTaskId is a primitive long, so it reads 0 until set.
     */
    public long getWaitingTaskId() {
        return waitingTaskId;
    }

    public void setWaitingTaskId(long waitingTaskId) {
        this.waitingTaskId = waitingTaskId;
    }

}
