package com.elnolin.mobile.task.service;

import com.elnolin.eatery.cloud.bo.ResultMap;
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
import com.elnolin.embed.sync.SyncFileData;
import com.elnolin.setting.bo.UserPrinter;
import com.elnolin.setting.bo.UserSetting;
import com.elnolin.sysnotification.bo.SysNotificationResult;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.waiter.bo.Report;
import com.elnolin.waiter.bo.ScanBean;
import com.elnolin.waiter.bo.Waiter;
import com.elnolin.waiter.bo.WaiterReviews;
import com.elnolin.weichat.bo.UserStatusInfo;
import com.elnolin.weichat.bo.WXUser;

import java.util.List;
import java.util.Map;

/**
 * Server-side operations. Unlike ICloudTaskService, many calls here take a shopId or entityId
 * argument explicitly.
 */
public interface IRemoteCloudTaskService {
    /**
     * 向服务器上传任务
     *
     * @param taskType  任务类型
     * @param taskId    本地任务id
     * @param orderId   订单id,业务上加菜单任务的订单id
     * @param shopId    店id
     * @param seatCode  座位码
     * @param title     任务标题
     * @param content   任务说明json
     * @param userId    用户id
     * @return boolean true 成功  false 失败
     */
    boolean uploadTask(String taskId, int taskType, String orderId, String shopId,
                       String seatCode, String title, String content, String userId);

    /**
     * Same eleven-String signature as ICloudTaskService.feedBack. The compiler cannot check the
     * argument order, so keep the two in the same order.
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
     * 获取服务器时间  服务器的时间
     *
     * @return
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
     * @param model
     * @param remark 打印机描述
     * @return true:成功, false:失败
     */
    boolean uploadUserPrinter(String userId, String shopId, String name, String model, String remark);

    /**
     * 上传用户设置
     *
     * @param userId        用户ID
     * @param shopId        shopId
     * @param optionJsonStr
     * @param valueJsonStr
     * @param remark        其他字段
     * @return
     */
    boolean uploadUserSettings(String userId,
                               String shopId,
                               String optionJsonStr,
                               String valueJsonStr, String remark);

    /**
     * 上传座位状态
     *
     * @return
     */
    boolean uploadSeatStatus(List<SeatStatus> seatStatusList, boolean bFirstTime);

    /**
     * 获取座位状态
     *
     * @param seatIds
     * @return
     */
    List<SeatStatus> getSeatStatus(String shopId, List<String> seatIds);

    /**
     * 更新任务状态
     *
     * @param taskId
     * @param oldStatus
     * @param taskResult
     */
    void updateTask(String taskId, short oldStatus, TaskResult taskResult, String userId, String password);

    /**
     * 拒绝任务
     *
     * @param taskId
     * @param oldStatus
     * @param taskResult
     */
    void rejectedTask(String taskId, short oldStatus, TaskResult taskResult, String userId, String password);

    /**
     * 获取任务
     *
     * @param status   任务状态
     * @param systemId 业务系统
     * @return
     */
    List<CloudTask> queryWaitingTasks(long systemId, String status);

    /**
     * 获取任务，同时校验mac
     *
     * @param systemId 业务系统
     * @param status   任务状态
     * @param mac
     * @return
     */
    List<CloudTask> queryWaitingTasksWithMacCheck(long systemId, String status, String mac);

    /**
     * 获取菜单详情 查询 停售状态
     *
     * @param menuBalanceIds
     * @return
     */
    List<MenuBalance> getMenuBalances(String shopId, List<String> menuBalanceIds);

    /**
     * 上传菜单余量
     *
     * @param menuBalances
     * @return
     */
    boolean uploadMenuBalance(List<MenuBalance> menuBalances, boolean bFristTime);

    /**
     * Scoped by shopId and returns a List.
     */
    List<OrderTimeInfo> getOrderTimeInfo(String shopId);

    /**
     * 清除菜单余量
     *
     * @param shopId
     * @param status
     * @return
     */
    boolean clearMenuBalance(String shopId, List<String> status);

    /**
     * 批量更新任务
     *
     * @param taskIds
     * @param oldstatus
     * @param resultstatus
     */
    void batchUpdateTask(List<CloudTask> taskIds, Short oldstatus, String resultstatus, String userId);

    /**
     * 根据座位码获取订单
     *
     * @param shopId
     * @param seatCode
     * @return
     */
    List<TotalPayInfoVo> getOrderBySeatCode(String seatCode, String shopId);

    /**
     * 通过全局订单查询任务
     *
     * @param globalCode
     * @return
     */
    TotalPayInfoVo getOrderByGlobalCode(String globalCode);

    /**
     * 获取任务
     *
     * @param cloudTaskId
     * @param shopId
     * @return
     */
    CloudTask getCloudTaskById(String cloudTaskId, String shopId);

    /**
     * 发送短信验证码
     *
     * @param phone
     * @return
     */
    boolean sendVerCode(String phone);

    /**
     * 发送短信验证码扩展
     *
     * @param phone
     * @param type
     * @return
     */
    boolean sendVerCode(String phone, String type);

    /**
     * 验证验证
     *
     * @param phone
     * @param verCode
     */
    boolean verifyCode(String phone, String verCode);


    /**
     * 修改密码
     *
     * @param phone
     * @param verCode
     * @param newPassword
     * @return
     */
    boolean changePassword(String phone, String verCode, String newPassword);


    /**
     * 根据手机号获取绑定店铺
     *
     * @param phone 会员id
     */
    List<MemberUser> getListByMemberId(String phone);

    /**
     * 验证验证码
     *
     * @param phone
     * @param verCode
     * @param token
     * @return
     */
    String verifyCode(String phone, String verCode, String shopCode, String fuliName, String password, String token, String code);


    /**
     * 重置密码
     *
     * @param phone
     * @param emailCode
     * @return
     */
    UserStatusInfo resetPassword(String phone, String emailCode);

    /**
     * 重置密码
     *
     * @param phone
     * @param emailCode
     * @param md5
     * @return
     */
    UserStatusInfo resetPassword(String phone, String emailCode, String md5);

    /**
     * 重置密码
     *
     * @param phone
     * @return
     */
    boolean resetPassword(String phone);

    /**
     * 手机号注册登录
     *
     * @param phone
     */
    boolean registerPhone(String phone);

    /**
     * 绑定信息
     *
     * @param memberId  会员id
     * @param bTId      店号
     * @param fuLiName  obj
     * @param bTName    obj
     * @param resturant obj
     */
    MemberUser bindWorkShop(String memberId, String bTId, String fuLiName, String bTName, String resturant);

    /**
     * The parameter order differs from bindWorkShop: shopName is second and shopId third. All five
     * are Strings, so a mismatched call still compiles.
     */
    MemberUser changeBindWorkShop(String memberId, String shopName, String shopId, String bTName, String resturant);


    /**
     * 设置手机注册登录密码
     *
     * @param md532
     */
    UserStatusInfo setRegisterPhonePassWord(String phone, String md532);

    /**
     * 手机号登录
     *
     * @param phone
     * @param messageCode
     * @param deviceId
     */
    UserStatusInfo loginByPhone(String phone, String messageCode, String deviceId);

    /**
     * 根据店号，shopid 的ip
     *
     * @param shopCode
     * @return
     */
    String getIpByShopCode(String shopCode, int key);

    /**
     * 根据店号，deviceid 的ip
     */
    String getIpByEntityId(String deviceId, int key);

    /**
     * aliveTimeSeconds is an int count of seconds. fcfIp and fardIp are adjacent Strings, so
     * swapping them compiles. The result is a ResultMap<String>, not a boolean.
     */
    ResultMap<String> uploadIp(String shopId, String fcfIp, String fardIp, int aliveTimeSeconds, String deviceId);

    /**
     * 扫菜单码
     *
     * @param shopId
     * @param menuCode
     */
    String scanMenuCode(String shopId, String menuCode);

    /**
     * 更新订单id
     *
     * @param orderId
     * @param globalCode
     * @param shopId
     */
    boolean updateOrderId(String orderId, String globalCode, String shopId);


    /**
     * 获取绑定店铺的详情
     *
     * @param memberId
     */
    MemberUser getBindShopDetail(String memberId);

    /**
     * 根据任务id查询任务状态
     *
     * @param taskId
     * @param shopId
     * @return
     */
    TaskResult getByTaskId(String taskId, String shopId);

    /**
     * 根据预设的订单单号,查询预设 信息
     *
     * @param prepayOrder order上的基本单号
     * @return
     */
    Order getOrderById(String prepayOrder);

    /**
     * 根据订单查询实例
     *
     * @param orderId
     * @return
     */
    InstanceOfOrderVo getInstanceOfOrder(String orderId);

    /**
     * 根据任务查询任务状态
     *
     * @param taskIds
     * @return
     */
    List<TaskResult> getTaskResults(String shopId, List<String> taskIds);

    /**
     * 获取 全局单号
     *
     * @param totalPay
     * @return
     */
    TotalPay getTotalPayIdById(String totalPay);

    /**
     * 根据店号获取店铺
     *
     * @param shopCode
     * @return
     */
    Shop getShopByCode(String shopCode);

    /**
     * 接受点评
     *
     * @param commentId  点评id
     * @param shopId     商户id
     * @param msg        回复内容
     * @param entityId
     * @return
     */
    boolean acceptComment(String commentId, String shopId, String msg, String entityId);


    /**
     * Same shape as getListByMemberId; in both, the parameter is named phone.
     */
    List<MemberUser> getNormalListByMemberId(String phone);

    /**
     * 分页查询服务员的评论
     *
     * @param entityId
     * @param pageNum
     * @param pageSize
     * @return
     */
    List<WaiterReviews> getWaiterReviews(String entityId, int pageNum, int pageSize);

    /**
     * @param entityId
     * @param statistics true:返回统计信息  false:不返回统计信息
     * @param reviews    true:返回评价信息  false:不返回评价信息
     * @return
     */
    Waiter queryWaiterInfo(String entityId, boolean statistics, boolean reviews);

    /**
     * 获取服务详情
     *
     * @param baseUrl
     * @return
     */
    String getserverStateDetection(String baseUrl);

    /**
     * 获取查询待处理任务的地址
     *
     * @param shopId
     * @param param
     * @param systemId
     * @param status
     */
    String getQueryWaitingTasksUrl(String shopId, Map<String, String> param, long systemId, String status);

    /**
     * 扫码
     *
     * @param code 查询码
     * @return
     */
    ScanBean queryScanInfo(String code);

    /**
     * 微信登录
     *
     * @param phone
     * @param messageCode
     * @param btId
     * @param openId
     * @param deviceId
     * @return
     */
    UserStatusInfo getUserStatusInfoByWX(String phone, String messageCode, String btId, String openId, String deviceId);

    /**
     * 根据会员id获取微信用户
     *
     * @param memberId 会员id
     */
    WXUser getWXUserByMemberId(String memberId);

    /**
     * 获取报表
     *
     * @param entityId
     * @return
     */
    List<Report> queryReports(String entityId);

    /**
     * 获取系统通知数量
     *
     * @param entityId
     * @return
     */
    int getSysNotificationCount(String entityId);

    /**
     * 获取系统通知
     *
     * @param entityId
     * @return
     */
    SysNotificationResult getSysNotification(String entityId);

    /**
     * 切换店铺
     *
     * @param shopId
     * @param openId
     * @param feliId
     * @param deviceId
     */
    ShopSwitch switchShop(String shopId, String openId, String feliId, String deviceId);

    /**
     * Returns an int, not a boolean, matching ICloudTaskService.isOrderWaiterExit.
     */
    int isOrderWaiterExit(String orderId);

    /**
     * 删除店铺
     *
     * @param deviceId
     */
    boolean deleteShop(String deviceId);

    /**
     * The parameters are named deviceId and shopId here, but taskId and userId in
     * ICloudTaskService.unLockTask. Both are two Strings, so nothing checks which value goes
     * where.
     */
    void unLockTask(String deviceId, String shopId);

    /**
     * Has the same naming difference from ICloudTaskService.lockTask as unLockTask above.
     */
    void lockTask(String deviceId, String shopId);

    /**
     * Same signature as ICloudTaskService.downloadFile.
     */
    SyncFileData downloadFile(String fileId);

    /**
     * Takes shopCode then openId here, while the ICloudTaskService method names them userId then
     * shopId. The order is not type-checked.
     */
    UserPrinter getUserPrinterByUserId(String shopCode, String openId);

    /**
     * Has the same naming difference as getUserPrinterByUserId above.
     */
    UserSetting getUserSettingsByUserId(String shopCode, String openId);

    /**
     * The third String is named type here but userCode in ICloudTaskService.getUserSeatList.
     */
    List<UserSeat> getUserSeatList(String shopCode, String openId, String type);

    /**
     * Takes shopId first, then the seat id list. The ICloudTaskService form takes only the list.
     */
    List<OrderTimeInfo> getOrderTimeInfoBySeatId(String shopId, List<String> seatIdPrints);
}
