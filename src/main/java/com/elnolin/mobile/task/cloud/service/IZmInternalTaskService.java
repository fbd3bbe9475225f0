/*
 * Declares the cloud platform's internal task and config calls as a Retrofit interface whose
 * generated implementation blocks and converts each response into the declared Result type. Tasks
 * are uploaded with routing ids, polled as waiting tasks from a start id, locked and unlocked by a
 * dealing device, updated, batch-updated or rejected, and read back as CloudTask or TaskResult. A
 * second group stores and fetches an IP value keyed by entity or shop code plus a numeric type.
 * Each call ends with a sign value. Every call posts form fields except getIpByShopCode, which is
 * a GET with query parameters.
 */
package com.elnolin.mobile.task.cloud.service;

import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.mobile.task.cloud.vo.Result;
import com.elnolin.task.bo.CloudTask;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 云平台内部接口
 *
 */
public interface IZmInternalTaskService {

    /**
     * Sends the task content, its int taskType and the ids of the calling device, area, seat,
     * order, referenced task and entity. The reply is a String in Result.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/upload_task")
    Result<String> uploadTask(@Field("content") String content, @Field("taskType") int taskType, @Field("callDeviceId") String callDeviceId,
                              @Field("taskId") String taskId, @Field("areaId") String areaId, @Field("seatId") String seatId,
                              @Field("orderId") String orderId , @Field("refTaskId") String refTaskId, @Field("entityId") String entityId,
                              @Field("sign") String sign);

    /**
     * Numeric fields such as the short status and the int dealBusinessSubType are written into the
     * form as decimal text.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/update")
    Result<String> updateTask(@Field("taskId") String taskId, @Field("status") short status, @Field("resultMessage") String resultMessage,
                              @Field("errorMessage") String errorMessage, @Field("entityId") String entityId, @Field("dealDeviceId") String dealDeviceId,
                              @Field("dealBusinessSubType") int dealBusinessSubType, @Field("sign") String sign);

    /**
     * All task updates travel in one taskList string, so the calling code builds that string
     * beforehand.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/batch_update")
    Result<String> batchUpdateTask(@Field("taskList") String taskList, @Field("sign") String sign);

    /**
     * Takes the same fields as updateTask, in the same order, but posts to the rejected_task path.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/rejected_task")
    Result<String> rejectedTask(@Field("taskId") String taskId, @Field("status") short status,
                                @Field("resultMessage") String resultMessage,
                                @Field("errorMessage") String errorMessage, @Field("entityId") String entityId,
                                @Field("dealDeviceId") String dealDeviceId, @Field("dealBusinessSubType") int dealBusinessSubType,
                                @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api/juice/v1/task/get_by_task_id")
    Result<TaskResult> getByTaskId(@Field("taskId") String taskId, @Field("entityId") String entityId, @Field("sign") String sign);


    /**
     * The long startId and the int dealBusinessType are sent with entityId to select waiting tasks
     * for that entity.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/get_waiting_task_list_by_query")
    Result<CloudTask> queryWaitingTasks(@Field("startId") long startId, @Field("dealBusinessType") int dealBusinessType,
                                        @Field("entityId") String entityId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api/juice/v1/task/get_task_by_task_id")
    Result<CloudTask> getCloudTaskById(@Field("taskId") String taskId, @Field("entityId") String entityId, @Field("sign") String sign);

    /**
     * Asks for the results of several tasks at once, with their ids joined into the single
     * taskIdList string.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/get_task_result_list_by_task_ids")
    Result<TaskResult> getTaskResults(@Field("entityId") String entityId,
                                      @Field("taskIdList") String taskIdList, @Field("sign") String sign);

    /**
     * Posts the same fields as unLockTask, but its reply is a String in Result where unLockTask
     * returns a Boolean.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/task/lock_task")
    Result<String> lockTask(@Field("taskId") String taskId, @Field("dealDeviceId") String dealDeviceId,
                            @Field("entityId") String entityId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/api/juice/v1/task/un_lock_task")
    Result<Boolean> unLockTask(@Field("taskId") String taskId, @Field("dealDeviceId") String dealDeviceId,
                               @Field("entityId") String entityId, @Field("sign") String sign);

    /**
     * The Java parameter is named dealDeviceId, but its value is sent as the ip form field, stored
     * with the given entityId, shopCode and type.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/config/upload_ip")
    Result<String> uploadIp(@Field("entityId") String entityId, @Field("shopCode") String shopCode,
                               @Field("ip") String dealDeviceId, @Field("type") int type,
                               @Field("sign") String sign);
    /**
     * Reads the IP back by entityId and the same int type used in uploadIp.
     */
    @FormUrlEncoded
    @POST("/api/juice/v1/config/get_ip_by_entity_id")
    Result<String> getIpByEntityId(@Field("entityId") String entityId, @Field("type") int type,
                               @Field("sign") String sign);

    /**
     * A GET call, so shopCode, type and sign go in the URL query string. The int type is written
     * as decimal text.
     */
    @GET("/api/juice/v1/config/get_ip_by_shop_code")
    Result<String> getIpByShopCode(@Query("shopCode") String shopCode, @Query("type") int type,
                                  @Query("sign") String sign);

}
