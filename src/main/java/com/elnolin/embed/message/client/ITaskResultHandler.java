/*
 * Callback that receives each TaskResult parsed from a JSON line.
 */
package com.elnolin.embed.message.client;

import com.elnolin.eatery.task.vo.TaskResult;

/**
 * 传菜任务结果处理器
 */
public interface ITaskResultHandler {

    public void doResult(TaskResult result);

}
