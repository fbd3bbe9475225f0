/*
 * Creates, sends, processes and checks waiting tasks identified by string ids.
 */
package com.elnolin.embed.service;

import com.elnolin.task.bo.WaitingTask;

import java.util.List;

/**
 * 合并喔喔上传接口
 */
public interface IWaitingTaskService {

    public List<WaitingTask> getAllWaitingTask();

    /**
     * The object parameter is typed Object, so any payload compiles; the overload at the end adds
     * an extra String.
     */
    public WaitingTask createWaitingTask(int type, String source, String businessId, String status, Object object);

    public boolean sendWaitingTask(String id);

    public void processWaitingTask(String id, String remark, String status, Short type, String statusName);

    /**
     * operator is a primitive long, unlike the String ids used elsewhere here.
     */
    public List<String> getUnCheckWaitingTaskIds(long operator);

    public void checkWaitingTasks(List<String> ids);

    /**
     * Same as processWaitingTask above, with an added suitInstanceId.
     */
    public void processWaitingTask(String id, String remark, String status, Short type, String statusName,
            String suitInstanceId);

    /**
     * @param type
     * @param companyId
     * @param businessId
     * @param status
     * @param object
     * @param extra
     * @return
     */
    WaitingTask createWaitingTask(int type, String companyId, String businessId, String status, Object object,
            String extra);
}
