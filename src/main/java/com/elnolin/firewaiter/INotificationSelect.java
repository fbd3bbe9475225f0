/*
 * Callback that receives the FireCloudTask picked in a notification box.
 */
package com.elnolin.firewaiter;

import com.elnolin.task.bo.FireCloudTask;

/**
 * 通知框(NotificationBox)选中任务后的回调
 */
public interface INotificationSelect {

    void doNotificationSelect(FireCloudTask cloudTask);
}
