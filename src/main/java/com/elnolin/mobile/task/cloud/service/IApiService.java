/*
 * Declares the cloud platform's HTTP calls as a Retrofit interface; Retrofit builds the
 * implementation, and each call blocks and converts the response body into the declared return
 * type. The calls cover waiter login and shop lookup, order and payment lookup, data-file upload
 * and download with a check step, and querying, uploading and clearing seat status and menu
 * balance. Each method ends with a sign value sent alongside its other values. The interface holds
 * no state, so signing and any call order are left to callers. All calls except getShopByCode post
 * form-encoded fields.
 */
package com.elnolin.mobile.task.cloud.service;

import com.elnolin.card.bo.UploadSetDataResult;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.mobile.task.cloud.vo.ApiResult;
import com.elnolin.mobile.task.cloud.vo.Result;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 云平台接口
 *
 */
public interface IApiService {

    /**
     * Sends the shop code, user name and password as form fields in the POST body. The User comes
     * back wrapped in Result.
     */
    @FormUrlEncoded
    @POST("/member/v1/waiterLogin")
    Result<User> login(@Field("shopCode") String shopCode, @Field("username") String username, @Field("password") String password,
                       @Field("sign") String sign);

    /**
     * Unlike the other calls, this is a GET, so shopCode and sign travel in the URL query string
     * rather than in a form body.
     */
    @GET("/newwisdom/v1/getShopByCode")
    Result<Shop> getShopByCode(@Query("shopCode") String shopCode, @Query("sign") String sign);

    /**
     * This call and the next two return ApiResult rather than a typed Result, so callers read
     * their order data through that wrapper.
     */
    @FormUrlEncoded
    @POST("/getOrder/v1/getOrderBySeatCode")
    ApiResult getOrderBySeatCode(@Field("entityId") String entityId,@Field("seatCode") String seatCode, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/getOrder/v1/getOrderByGlobalCode")
    ApiResult getOrderByGlobalCode(@Field("globalCode") String globalCode, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/getOrder/v1/getInstanceOfOrder")
    ApiResult getInstanceOfOrder(@Field("orderId") String orderId, @Field("sign") String sign);

    /**
     * Every value here, including counts and versions, is declared as a String, so the caller
     * formats them before the call.
     */
    @FormUrlEncoded
    @POST("/cashierload/uploadFile")
    Result<Boolean> uploadFile(@Field("entityId") String entityId, @Field("dataVersion") String dataVersion, @Field("dataCount") String dataCount, @Field("md5Code") String md5Code,@Field("cashVersion") String cashVersion, @Field("sign") String sign);

    /**
     * Takes only entityId and sign. The downloaded data arrives as a SyncFileData inside Result.
     */
    @FormUrlEncoded
    @POST("/cashierload/downloadFile")
    Result<SyncFileData> downloadFile(@Field("entityId") String entityId, @Field("sign") String sign);

    /**
     * Takes the same dataCount, dataVersion and entityId values as uploadFile, but declares them
     * in a different order.
     */
    @FormUrlEncoded
    @POST("/cashierload/check")
    Result<UploadSetDataResult> checkUpload(@Field("dataCount") String dataCount, @Field("dataVersion") String dataVersion,
                                            @Field("entityId") String entityId, @Field("sign") String sign);


    /**
     * The Java parameter is named autoId, but its value is sent under the form field name orderId.
     */
    @FormUrlEncoded
    @POST("/getOrder/v1/getOrderById")
    Result<Order> getOrderById(@Field("orderId") String autoId, @Field("sign") String sign);

    /**
     * All seat ids go in one seatIds string, and the reply is typed as a single OrderTimeInfo in
     * Result.
     */
    @FormUrlEncoded
    @POST("/getOrder/v1/getOrderTimeInfoListBySeatIds")
    Result<OrderTimeInfo> getOrderTimeInfoBySeatId(@Field("entityId") String entityId, @Field("seatIds") String seatIds, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/getOrder/v1/getOrderTimeInfoList")
    Result<OrderTimeInfo> getOrderTimeInfo(@Field("entityId") String entityId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/zmCloud/v1/getSeatStatusList")
    Result<SeatStatus> getSeatStatus(@Field("entityId") String entityId, @Field("seatStatusIdList") String seatStatusIdList, @Field("sign") String sign);

    /**
     * The boolean isDelete is written into the form as text, true or false, next to the single
     * seatStatusList string.
     */
    @FormUrlEncoded
    @POST("/zmCloud/v1/upload_seatStatus")
    Result<Integer> uploadSeatStatus(@Field("seatStatusList") String seatStatusList, @Field("isDelete") boolean isDelete, @Field("sign") String sign);


    @FormUrlEncoded
    @POST("/zmCloud/v1/getMenuBalanceList")
    Result<MenuBalance> getMenuBalance(@Field("entityId") String entityId, @Field("menuBalanceList") String menuBalanceList, @Field("sign") String sign);

    /**
     * Has the same shape as uploadSeatStatus: one list string, an isDelete flag and a Result
     * holding an Integer.
     */
    @FormUrlEncoded
    @POST("/zmCloud/v1/upload_menuBalance")
    Result<Integer> uploadMenuBalance(@Field("menuBalanceList") String menuBalanceList, @Field("isDelete") boolean isDelete, @Field("sign") String sign);

    /**
     * Names the menus through one menuIdList string for the given entityId.
     */
    @FormUrlEncoded
    @POST("/zmCloud/v1/clearMenuBalance")
    Result<Integer> clearMenuBalance(@Field("entityId") String entityId, @Field("menuIdList") String menuIdList, @Field("sign") String sign);

    /**
     * Looks up a TotalPay by the totalPayId field.
     */
    @FormUrlEncoded
    @POST("/getOrder/v1/getTotalPayIdById")
    Result<TotalPay> getTotalPayIdById(@Field("totalPayId") String totalPayId, @Field("sign") String sign);

}
