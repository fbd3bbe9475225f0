/*
 * Declares the app-side contract for cloud tasks: creating, uploading, saving, locking, updating
 * and paging them, alongside login, verification-code, shop-binding, order, seat, menu-balance,
 * printer and settings calls. Task queries filter on a boxed Short status and page by pageNo and
 * pageSize, and the varargs forms accept any number of extra statuses. Many operations are
 * overloaded by argument count or order, and most parameters are plain Strings, so a swapped pair
 * of arguments can still compile; match positions to the declarations. Many mutating calls report
 * a boolean, while lockTask, unLockTask, saveCloudTask and deleteCloudTaskByOrderId return
 * nothing.
 */
package com.elnolin.mobile.task.service;

import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.ShopSwitch;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.task.vo.TaskResult;
import com.elnolin.eatery.work.bo.InstanceOfOrderVo;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.bo.UserSeat;
import com.elnolin.eatery.work.vo.TotalPayInfoVo;
import com.elnolin.embed.Page;
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.setting.bo.UserPrinter;
import com.elnolin.setting.bo.UserSetting;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.MiniCloudTask;
import com.elnolin.waiter.bo.Report;
import com.elnolin.waiter.bo.ScanBean;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.waiter.bo.WaiterReviews;
import com.elnolin.weichat.bo.UserStatusInfo;
import com.elnolin.weichat.bo.WXUser;

import java.util.List;
import java.util.Map;

public interface ICloudTaskService {
    /**
     * Takes taskId before the int taskType, the reverse of the (int, String, ...) overloads; with
     * ten arguments, swapping those two fails to compile rather than selecting another overload.
     */
    CloudTask uploadTask(String taskId, int taskType, String orderId, String shopId,
                         String seatCode, String title, String content, String userId,
                         String userName, String remark);

    /**
     * Adds a boxed Short status between taskId and orderId, so null is an acceptable argument at
     * the call site.
     */
    CloudTask uploadTask(int taskType, String taskId, Short status, String orderId, String shopId,
                         String seatCode, String title, String content, String userId,
                         String userName, String remark);


    /**
     * All eleven parameters are Strings, so only position separates contact, appVersion, osVersion
     * and device.
     */
    boolean feedBack(String shopId, String userId, String type, String title,
                     String content, String contact, String appVersion, String osVersion,
                     String device,String remark,String extra);

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param deviceId 设备id
     * @return User  登录返回用户基类
     */
    User login(String username, String password, String deviceId);

    /**
     * 创建云任务
     *
     * @param taskId     本地任务id
     * @param shopId     店id
     * @param orderId    订单id
     * @param taskType   任务类型
     * @param status     任务状态
     * @param title      任务标题
     * @param content    任务说明json
     * @param userId     用户id
     * @param userName   用户名
     * @param seatCode   座位码
     * @param createTime 任务产生的真实时间
     * @param priority   任务优先级
     * @return CloudTask 云任务
     */
    CloudTask createCloudTask(String taskId, String shopId, String orderId, Integer taskType, Short status,
                              String title, String content, String imgPath, String fileId, String userId,
                              String userName, String seatCode, String licenseid, String filerelId,
                              Long createTime, Short priority);

    /**
     * 判断订单对应的服务员是否存在
     *
     * @param orderId 订单id
     */
    int isOrderWaiterExit(String orderId);

    /**
     * 查询上传的本地云任务
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    Page<CloudTask> getDealCloudTask(int pageNo, int pageSize, Short status);

    /**
     * 根据本地任务id和店号来获取任务
     *
     * @param taskId
     * @param shopId
     * @return
     */
    CloudTask getCloudTaskById(String taskId, String shopId);


    /**
     * 根据本地任务id获取任务
     *
     * @param taskId
     * @return
     */
    CloudTask getCloudTaskById(String taskId);

    /**
     * 分页获取本地的任务
     *
     * @return
     */
    Page<MiniCloudTask> getMiniCloudTasksByPage(Short status, int pageNo, int pageSize);

    /**
     * 获取本地的任务
     *
     * @return
     */
    List<CloudTask> getCloudTasksByPage(Short status, int pageNo, int pageSize);

    /**
     * 获取待处理的任务
     *
     * @param status  任务状态
     * @param pageNo
     * @param pageSiz
     * @return
     */
    List<CloudTask> getUnCheckedCloudTasks(int pageNo, Short status, int pageSiz, int type);

    /**
     * 获取未处理的任务的数量
     *
     * @return
     */
    Integer getUnCheckedCloudtasks(int type,Short status);

    /**
     * @param type
     * @param status
     * @return
     */
    Integer getUncheckedTakeoutWithPeriodNum(int type, Short period,Short status);


    /**
     * Returns the time as a String, leaving any parsing to the caller.
     */
    String getCurrentTime();

    /**
     * 上传真实座位信息
     */
    boolean uploadUserSeatList(List<UserSeat> userSeatList);

    /**
     * 上传打印机信息
     *
     * @param userId 用户ID
     * @param shopId 店铺ID
     * @param name   打印机名称
     * @param model  打印机型号
     * @param remark 打印机描述
     * @return true:成功, false:失败
     */
    boolean uploadUserPrinter(String userId, String shopId, String name, String model,
                              String remark);

    /**
     * 上传用户设置
     *
     * @param userId        用户ID
     * @param shopId        shopId
     * @param optionJsonStr key
     * @param valueJsonStr  json value
     * @param remark        其他字段
     * @return
     */
    boolean uploadUserSettings(String userId,
                               String shopId,
                               String optionJsonStr,
                               String valueJsonStr, String remark);

    /**
     * 更新本地任务的状态
     *
     * @param taskId
     * @param status
     */
    boolean updateLocalTask(String taskId, Short status);

    /**
     * 上传任务
     *
     * @param taskId
     * @param taskType
     * @param orderId
     */
    boolean uploadTask(String taskId, int taskType, String orderId);

    /**
     * Nine-argument form with taskType first and neither status nor userName, unlike the
     * eleven-argument form.
     */
    CloudTask uploadTask(int taskType, String taskId, String orderId, String shopId,
                         String seatCode, String title, String content, String userId,
                         String remark);

    /**
     * Extends the two-argument (taskId, status) form with userId and remark.
     */
    boolean updateLocalTask(String taskId, Short status, String userId, String remark);

    /**
     * Widest updateLocalTask; the four Strings after remark must follow the declared order title,
     * content, judgeDetailInfo, extra.
     */
    boolean updateLocalTask(String taskId, Short status, String userId, String remark, String title, String content,
                            String judgeDetailInfo, String extra);

    /**
     * Status is a primitive short here, so unlike the Short overloads it cannot be null.
     */
    boolean updateTaskUnLock2(String taskId, String shopId, short status, String userId, String title, String remark);


    boolean updateLocalCloudTask();

    /**
     * Single-task and list overloads; a bare null argument is ambiguous between them and needs a
     * cast.
     */
    void saveCloudTask(CloudTask cloudTask);

    void saveCloudTask(List<CloudTask> cloudTasks);

    /**
     * lockTask and unLockTask share the (taskId, userId) shape and return nothing, so a caller
     * gets no success flag from either.
     */
    void lockTask(String taskId, String userId);

    void unLockTask(String taskId, String userId);

    SyncFileData downloadFile(String fileId);

    /**
     * 清除本地过期的任务
     *
     * @return true:成功, false:失败
     */
    boolean clearExpiredCloudTask();

    /**
     * 清除本地所有消息类任务
     *
     * @return true:成功, false:失败
     */
    boolean clearAllMessageCloudTask();

    /**
     * 上传座位状态
     *
     * @param seatIds 座位ID集合
     * @return true:成功, false:失败
     */
    boolean uploadSeatStatus(List<String> seatIds);

    /**
     * 上传菜单余量
     *
     * @param menuBalanceIds 菜单ID集合
     * @return true:成功, false:失败
     */
    boolean uploadMenuBalance(String[] menuBalanceIds);

    /**
     * 根据用户编码/id获取用户真实座位列表
     *
     * @param shopId   shop id
     * @param userId   用户ID
     * @param userCode 用户编码
     * @return 座位列表, [{@link UserSeat}]
     */
    List<UserSeat> getUserSeatList(String shopId, String userId, String userCode);

    /**
     * userId comes before shopId here and in getUserPrinterByUserId, while getUserSeatList takes
     * shopId first.
     */
    UserSetting getUserSettingsByUserId(String userId, String shopId);

    UserPrinter getUserPrinterByUserId(String userId, String shopId);

    List<SeatStatus> getSeatStatus(List<String> seatIds);

    /**
     * Seat-status and menu-balance lookups take a List of ids, whereas uploadMenuBalance takes a
     * String array.
     */
    List<MenuBalance> getMenuBalances(List<String> menuBalanceIds);

    List<OrderTimeInfo> getOrderTimeInfos();

    /**
     * Declares a checked Exception, so every caller must catch it or declare it.
     */
    boolean reloadInstances(String shopId) throws Exception;

    void saveCloudTask2(CloudTask cloudTask);

    boolean deleteShop(String shopId);

    /**
     * status2 is varargs: omitting it passes an empty array, so these queries take one required
     * status plus any number of extra ones.
     */
    List<String> getCloudTaskByStatusForList(int pageNo, int pageSize, Short status, Short... status2);

    /**
     * Returns a Page with pageNo and pageSize first, unlike the List-returning getCloudTasksByPage
     * whose status comes first.
     */
    Page<CloudTask> getCloudTasksByPage(int pageNo, int pageSize, Short status, Short... status2);

    List<CloudTask> getCloudTaskByStatus(Short status, Short... status2);

    /**
     * A call with a single status binds to this fixed-arity overload, because Java tries
     * non-varargs candidates before varargs ones.
     */
    int getCloudTasksCount(Short status);

    int getCloudTasksCount(Short status, Short... status2);

    boolean clearCloudTaskIng();

    /**
     * Accepts String ids, the same element type getCloudTaskByStatusForList returns.
     */
    void reloadCloudTask(List<String> cloudTaskIngList);

    /**
     * Returns a list, so one order id can yield several tasks.
     */
    List<CloudTask> getCloudTaskByOrderId(String orderId);

    List<CloudTask> getCloudTaskByIds(String[] seatIds);

    int getAddInstanceCloudTasksCount(Short status);

    List<CloudTask> getAddInstanceCloudTasks(Short status);

    boolean clearMenuBalance(List<String> menuBalanceIds);

    /**
     * Takes one status, userId and shopId for the whole list rather than per task.
     */
    boolean batchUpdateTask(List<CloudTask> addInstanceCloudTasks, Short status, String userId, String shopId);

    List<OrderTimeInfo> getOrderTimeInfoBySeatId(List<String> seatIds);


    boolean sendVerCode(String phone);

    boolean verifyCode(String phone, String emailcode);

    boolean changePassword(String account, String emailcode, String setNewPassword);

    List<MemberUser> getListByMemberId(String memberId);

    /**
     * Seven Strings returning a String rather than a boolean; final on userId has no effect on
     * callers or implementations.
     */
    String verifyCode(String phone, String verCode, String deviceId, final String userId, String fuliName, String password, String deviceModel);

    boolean sendVerCode(String phone, String type);

    /**
     * This one-argument resetPassword returns a boolean, while the two- and three-argument forms
     * return a UserStatusInfo.
     */
    boolean resetPassword(String phone);

    boolean registerPhone(String phone);

    MemberUser bindWorkShop(String memberId, String shopId, String shopName, String feliName, String feliId);

    /**
     * Argument order differs from bindWorkShop: fuliid comes second and shopId third.
     */
    MemberUser changeBindWorkShop(String memberId, String fuliid, String shopId, String shopName, String resturant);

    UserStatusInfo setRegisterPhonePassWord(String phone, String md5_32);

    UserStatusInfo loginByPhone(String phone,String messageCode,String deviceId);

    UserStatusInfo resetPassword(String phone, String emailCode);

    UserStatusInfo resetPassword(String phone, String emailCode,String password);

    List<CloudTask> queryDealTask();

    List<CloudTask> queryWaitingTasksByCashDesk();

    List<CloudTask> queryWaitingTasksByCashDeskWithMacCheck();

    String scanMenuCode(String shopId, String menucode);

    boolean updateOrderId(String preOrderId, String nowOrderId, String shopId);

    MemberUser getBindShopDetail(String memberId);

    TaskResult getByTaskId(String taskId);

    Order getOrderById(String orderId);

    /**
     * Same lookup shape as getOrderById, but declares a checked Exception that callers must
     * handle.
     */
    Order getOrderById2(String orderId) throws Exception;

    InstanceOfOrderVo getInstanceOfOrder(String orderId);

    List<TotalPayInfoVo> getOrderBySeatCode(String seatCode);

    TotalPayInfoVo getOrderByGlobalCode(String globalCode);

    List<TaskResult> getTaskResults(List<String> taskIds);

    /**
     * Deletion by task id reports a boolean; deletion by order returns nothing and names its
     * argument globalCode.
     */
    boolean deleteCloudTaskById(String taskId);

    void deleteCloudTaskByOrderId(String globalCode);

    TotalPay getTotalPayIdById(String totalPayId);

    Shop getShopByCode(String shopCode);

    boolean acceptComment(String commentId, String shopId, String msg, String entityId);

    List<MemberUser> getNormalListByMemberId(String memberId);

    /**
     * pageNum and pagesize page the reviews of one waiter.
     */
    List<WaiterReviews> getWaiterReviews(String waiterId, int pageNum, int pagesize);

    Waiter queryWaiterInfo(String waiterId, boolean statistics, boolean reviews);

    String getQueryWaitingTasksUrl(String shopId, Map<String,String> param);

    ScanBean queryScanInfo(String code);

    UserStatusInfo getUserStatusInfoByWX(String code, String userId, String wxAuth, String btId, String shopId);

    WXUser getWXUserByMemberId(String memberId);

    List<Report> queryReports(String shopId);

    ShopSwitch switchShop(String shopId, String openId, String feliId, String deviceId);

    CloudTask reUploadTask(String shopId,Short paidtype);



    /**
     * Batch form of updateTask: one status, userId, taskIngId and title for every id in taskIds.
     */
    boolean updateTasks(List<String> taskIds, short status, String userId, String taskIngId, String title);

    boolean updateTask(String taskId, short status, String userId, String taskIngId, String title);

    /**
     * Eight-argument updateTask adds shopId, content, remark and mainBusiness; all but status are
     * Strings, so order matters.
     */
    boolean updateTask(String taskId, String shopId, short status, String userId, String title, String content,
                       String remark, String mainBusiness);

    /**
     * Same parameter shape as the five-argument updateTask, so only the method name distinguishes
     * a rejection.
     */
    boolean rejectedTask(String taskId, short status, String userId, String taskIngId, String title);


}
