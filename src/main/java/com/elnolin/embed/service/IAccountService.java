/*
 * Declares the account operations run against a single order, and most of them take an order id
 * string: discounts by ratio, card, discount plan or member price; permission checks for those
 * discounts; recording, cancelling and clearing payments; settling with endPay; and reading pays,
 * the payed fee and the bill view. Payment records come back as Pay and PayDetail objects, and a
 * bill is read as a ServiceBillVO. The interface itself fixes no call order between these methods,
 * so any required sequence is set by the implementing class.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.pay.bo.PayDetail;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.internal.vo.ServiceBill;
import com.elnolin.embed.vo.CheckPermissionResult;
import com.elnolin.embed.vo.ServiceBillVO;

import java.util.List;

/**
 * 账单业务
 */
public interface IAccountService {

    /**
     * 获取订单客户的待确认账单
     */
    List<Instance> getAccountInstances(String orderId);

    /**
     * 自定义打折 为账单设置打折(不论是否全单打折,都会应用在单品上)
     */
    void calculateAll(String orderId, double ratio, boolean ratioAll, String instanceId, String fixDiscountRemark);

    /**
     * 优惠券/储值卡/折扣券 优惠
     */
    void calculateByCard(String orderId, CardDetail cardDetail, String shopId, String cardId);

    /**
     * 优惠券/储值卡/折扣券 优惠(不覆盖原始价格)
     */
    void calculateByCardWithoutCoverOriginal(String orderId, CardDetail cardDetail, String shopId, String cardId);

    /**
     * 设置方案
     */
    void calculateByDiscountPlan(String orderId, String plId, boolean isAccountLevel, String shopId, String cardId);

    /**
     * 为账单设置所有account的valueDetailId
     *
     * @param orderId
     * @param cardId
     */
    void calculateByMemberPrice(String orderId, String cardId, String shopId);

    /**
     * 自定义打折 为部分菜品设置打折
     */
    void calculateInstances(String orderId, String[] instanceIds, double ratio, boolean ratioAll, String shopId, String fixDiscountRemark);

    /**
     * 单次取消账单关联的一笔支付(现金 银联等)
     *
     * @param orderId
     * @param shopId
     * @param payId
     */
    void cancelPay(String orderId, String payId, String shopId, String vipCardId);

    /*————————————储值卡 优惠券 折扣券操作——————————————*/

    /**
     * 取消打折操作
     */
    public void cancelRatioDegreePay(String orderId, String ratioInfoJson, String vipCardId);

    /**
     * Permission check for a discount plan within a given order. The two methods below drop the
     * order id: one is named ByCard and one shares this name. All three return a
     * CheckPermissionResult object rather than a plain boolean, so the caller reads the outcome
     * from that object.
     */
    CheckPermissionResult checkHasDiscountPlanPermission(String discountPlanId, String vipCardId, String orderId);

    /**
     * Card-only variant that takes no order id parameter.
     */
    CheckPermissionResult checkHasDiscountPlanPermissionByCard(String discountPlanId, String vipCardId);

    /**
     * This overload and the ByCard variant above both take just the plan id and card id strings,
     * so a caller must choose between them by method name alone.
     */
    CheckPermissionResult checkHasDiscountPlanPermission(String discountPlanId, String vipCardId);

    /**
     * Ratio permission check for an order. orderDiscount and ratio are boxed Boolean and Double,
     * so the type allows null here, unlike the primitive double ratio taken by calculateAll and
     * calculateInstances.
     */
    CheckPermissionResult checkHasRatioPermission(String orderId, String vipCardId, Boolean orderDiscount, Double ratio);

    /**
     * Same ratio check without an order id, keyed only by card, whole-order flag and ratio.
     */
    CheckPermissionResult checkHasRatioPermissionByCard(String vipCardId, Boolean orderDiscount, Double ratio);

    /**
     * 清除所有的支付
     *
     * @param orderId
     */
    void clearPay(String orderId, String shopId);

    /**
     * Clears one pay by its id and needs no order id. Unlike the void clearPay, it reports the
     * outcome as a boolean.
     */
    boolean clearPayById(String payId, String shopId);

    /**
     * 删除订单下的所有自定义打折和会员等级
     */
    void clearRatio(String orderId, String instanceId, String fixDiscountRemark);

    /**
     * Overload taking only the order id, without the instance id and fixed-discount remark of the
     * three-argument clearRatio.
     */
    void clearRatio(String orderId);

    /**
     * 删除支付记录
     *
     * @param payId
     */
    void deletePayById(String payId);

    /**
     * 结账 标记账单结端
     */
    boolean endPay(String orderId, Double ATDiscountFee, String payMode, String shopId, String vipCardId);

    /**
     * Extended settlement overload that adds pendingOrderPayMoney and leftMoney as primitive
     * doubles, which cannot be null. ATDiscountFee stays a boxed Double, which can be null.
     */
    boolean endPay(String orderId, Double ATDiscountFee, String payMode, String shopId, String vipCardId, double pendingOrderPayMoney, double leftMoney);

    /**
     * 获取账单编号 传入支付方式 返回支付实体
     *
     * @param orderId
     */
    Pay getPay(String orderId, String payId);

    /**
     * Looks up a single PayDetail by order id and pay id. getPayDetailsByPayId below returns a
     * list for a pay id alone.
     */
    PayDetail getPayDetail(String orderId, String payId);

    List<PayDetail> getPayDetailsByPayId(String payId);

    /**
     * 获取已支付金额
     */
    double getPayedFee(String orderId);

    /**
     * 获取支付
     *
     * @param orderId
     * @return
     */
    List<Pay> getPays(String orderId);

    /**
     * 获取最新的账单对象
     *
     * @param orderId
     * @return
     */
    public ServiceBillVO getServiceBillVO(String orderId);

    /**
     * 获取推送修改了广播的账单
     * @param serviceBill
     */
    public void processServiceBill(ServiceBill serviceBill);

    /**
     * 获取用户的折扣等级
     *
     * @param userId
     */
    Double getUserForceRatio(String userId);

    /**
     * 获取用户的整单折扣
     *
     * @param userId
     */
    Double getUserRatio(String userId);

    /**
     * Invoice request carrying an expected fee as a primitive double. The next overload takes a
     * tax number and company name instead of an amount.
     */
    void invoicing(String orderId,String userId, double expectFee);

    void invoicing(String orderId,String userId, String taxNumber, String companyName);

    /**
     * 保存或为现金支付更新
     */
    Pay saveOrUpdatePay(String orderId, double ATFinish, double received, String shopId, List<PayDetailVO> payDetails, String cardId,
                        String accountRemark);

    /**
     * Cash-pay overload that adds an int mode and a kindPayCode string to the seven-argument form
     * above.
     */
    public Pay saveOrUpdatePay(String orderId, double ATFinish, double received, String shopId, List<PayDetailVO> payDetails,
                               String cardId, String accountRemark, int mode, String kindPayCode);

    /**
     * Overload that adds a boolean ignoreValid flag to the seven-argument form. What the flag
     * skips is decided by the implementing class.
     */
    Pay saveOrUpdatePay(String orderId, double ATFinish, double received, String shopId, List<PayDetailVO> payDetails, String cardId,
                        String accountRemark, boolean ignoreValid);

    /**
     * 保存或为会员支付更新
     */
    Pay saveOrUpdateVipCardPay(String orderId, String shopId,
                               String cardId, double cardAmount, double cardPoint, String remark, List<PayDetailVO> payDetails,
                               String payId, String appId, boolean ignoreValid);

    /**
     * Vip card pay overload that inserts a Short payType before shopId and appends a kindPayCode.
     * Short is boxed, so the type allows null for payType.
     */
    Pay saveOrUpdateVipCardPay(String orderId, Short payType, String shopId,
                               String cardId, double cardAmount, double cardPoint, String remark, List<PayDetailVO> payDetails,
                               String payId, String appId, boolean ignoreValid, String kindPayCode);

    /**
     * Network payment save that takes a Short payType, the trade fee and the received amount as
     * separate doubles, plus card id, detail list, an existing pay id and a remark.
     */
    Pay saveOrUpdateNetPay(String orderId, Short payType, String shopId, double tradeFee, double received, String cardId, List<PayDetailVO> payDetails,
                           String payId, String accountRemark);

    /**
     * Returns the same ServiceBillVO type as getServiceBillVO, looked up by order id.
     */
    public ServiceBillVO getOrderBillByOrderId(String orderId);

}
