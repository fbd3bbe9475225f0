/*
 * Wraps an IAccountService and offers the same interface, handing most calls straight to it with
 * unchanged arguments and returning whatever it returns. The calls cover bill lookup, ratio and
 * discount-plan permission checks, and discount calculation over a whole bill, chosen instances, a
 * card or member price. They also cover saving, clearing and listing payments under a total pay
 * id. No call here sits in a try block, so a runtime exception from the wrapped service reaches
 * the caller unchanged.
 */
package com.elnolin.embed.service.proxy;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.pay.bo.PayDetail;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.internal.vo.ServiceBill;
import com.elnolin.embed.service.IAccountService;
import com.elnolin.embed.vo.CheckPermissionResult;
import com.elnolin.embed.vo.ServiceBillVO;

import java.util.List;

public class AccountServiceProxy implements IAccountService {

    private Platform platform;
    /**
     * The service that does the real work. No forwarding method checks it for null, so a null here
     * throws NullPointerException on the first forwarded call.
     */
    private IAccountService accountService;
    private IExceptionHandler exceptionHandler;

    /**
     * Stores the three references as given, without copying or checking them.
     */
    public AccountServiceProxy(Platform platform, IAccountService accountService, IExceptionHandler exceptionHandler) {
        this.platform = platform;
        this.accountService = accountService;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public ServiceBillVO getServiceBillVO(String totalPayId) {
        return accountService.getServiceBillVO(totalPayId);
    }

    @Override
    public ServiceBillVO getOrderBillByOrderId(String orderId) {
        return accountService.getOrderBillByOrderId(orderId);
    }

    @Override
    public Double getUserForceRatio(String userId) {
        return accountService.getUserForceRatio(userId);
    }

    @Override
    public Double getUserRatio(String userId) {
        return accountService.getUserRatio(userId);
    }

    /**
     * isForce and ratio are boxed here and passed on as they are, so a null for either reaches the
     * wrapped service as null.
     */
    @Override
    public CheckPermissionResult checkHasRatioPermission(String userName, String password, Boolean isForce, Double ratio) {
        return accountService.checkHasRatioPermission(userName, password, isForce, ratio);
    }

    /**
     * Card-based form of the check above: the card number takes the place of the user name and
     * password.
     */
    @Override
    public CheckPermissionResult checkHasRatioPermissionByCard(String cardNo, Boolean isForce, Double ratio) {
        return accountService.checkHasRatioPermissionByCard(cardNo, isForce, ratio);
    }

    @Override
    public CheckPermissionResult checkHasDiscountPlanPermission(String userName, String password, String discountPlanId) {
        return accountService.checkHasDiscountPlanPermission(userName, password, discountPlanId);
    }

    @Override
    public CheckPermissionResult checkHasDiscountPlanPermissionByCard(String cardNo, String discountPlanId) {
        return accountService.checkHasDiscountPlanPermissionByCard(cardNo, discountPlanId);
    }

    /**
     * ratio and isForce are primitives here. A caller holding the boxed values used by the
     * permission checks must unbox them first, and a null then throws NullPointerException at the
     * call site.
     */
    @Override
    public void calculateAll(String totalPayId, double ratio, boolean isForce, String agioReason, String operatorId) {
        accountService.calculateAll(totalPayId, ratio, isForce, agioReason, operatorId);
    }

    /**
     * Same as calculateAll but limited to the given instance ids. The array is not copied here, so
     * the wrapped service works on the caller's own array.
     */
    @Override
    public void calculateInstances(String totalPayId, String[] instanceIds, double ratio, boolean isForce, String agioReason, String operatorId) {
        accountService.calculateInstances(totalPayId, instanceIds, ratio, isForce, agioReason, operatorId);
    }

    @Override
    public void calculateByDiscountPlan(String totalPayId, String discountPlanId, boolean isForce, String agioReason, String operatorId) {
        accountService.calculateByDiscountPlan(totalPayId, discountPlanId, isForce, agioReason, operatorId);
    }

    /**
     * Each endPay overload forwards to the matching overload of the wrapped service, so this
     * shorter one never supplies instance totals.
     */
    @Override
    public boolean endPay(String totalPayId, Double invoiceAmount, String invoiceCode, String invoiceTitle, String operatorId) {
        return accountService.endPay(totalPayId, invoiceAmount, invoiceCode, invoiceTitle, operatorId);
    }

    @Override
    public void cancelPay(String totalPayId, String operatorId, String checkedUserId, String cancelReason) {
        accountService.cancelPay(totalPayId, operatorId, checkedUserId, cancelReason);
    }

    @Override
    public void invoicing(String totalPayId, String operatorId , double invoiceAmout){
        accountService.invoicing(totalPayId,operatorId,invoiceAmout);
    }

    /**
     * The two shorter saveOrUpdatePay overloads forward separately. This one passes no isCheckFee,
     * so whatever the wrapped seven-argument version does about fee checks applies; the next one
     * passes the caller's flag through.
     */
    @Override
    public Pay saveOrUpdatePay(String kindPayId, double pay, double charge, String totalPayId, List<PayDetailVO> detailVOs, String operator, String OpUserId) {
        return accountService.saveOrUpdatePay(kindPayId, pay, charge, totalPayId, detailVOs, operator, OpUserId);
    }

    @Override
    public Pay saveOrUpdatePay(String kindPayId, double pay, double charge, String totalPayId, List<PayDetailVO> detailVOs, String operator, String OpUserId, boolean isCheckFee) {
        return accountService.saveOrUpdatePay(kindPayId, pay, charge, totalPayId, detailVOs, operator, OpUserId, isCheckFee);
    }

    @Override
    public void clearPay(String totalPayId, String operatorId){
        accountService.clearPay(totalPayId, operatorId);
    }

    @Override
    public Pay getPay(String totalPayId, String kindPayId) {
        return accountService.getPay(totalPayId, kindPayId);
    }

    @Override
    public PayDetail getPayDetail(String payId, String kindPayDetailId) {
        return accountService.getPayDetail(payId, kindPayDetailId);
    }

    @Override
    public CheckPermissionResult checkHasDiscountPlanPermission(String opUserId, String discountPlanId) {
        return accountService.checkHasDiscountPlanPermission(opUserId, discountPlanId);
    }

    @Override
    public void calculateByCard(String totalPayId, CardDetail cardDetail, String cardEntityId, String operatorId) {
        accountService.calculateByCard(totalPayId, cardDetail, cardEntityId, operatorId);
    }

    /**
     * Ten-argument card payment. The twelve-argument overload further down also carries a type and
     * a waiting pay id, and it goes to its own matching overload of the wrapped service.
     */
    @Override
    public Pay saveOrUpdateVipCardPay(String kindPayId, String cardEntityId, String cardId, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String OpUserId, boolean isCheckFee) {
        return accountService.saveOrUpdateVipCardPay(kindPayId, cardEntityId, cardId, payFee, charge, totalPayId, payDetailVOs, operator, OpUserId, isCheckFee);
    }

    @Override
    public void calculateByMemberPrice(String totalPayId, String operatorId, String ratioCause) {
        accountService.calculateByMemberPrice(totalPayId, operatorId, ratioCause);
    }

    @Override
    public List<Instance> getAccountInstances(String totalPayId) {
        return accountService.getAccountInstances(totalPayId);
    }

    @Override
    public void processServiceBill(ServiceBill serviceBill) {
        accountService.processServiceBill(serviceBill);
    }

    /**
     * This clearRatio and the three-argument one later forward to different overloads, so operator
     * id and name reach the wrapped service only through the longer form.
     */
    @Override
    public void clearRatio(String totalPayId) {
        accountService.clearRatio(totalPayId);
    }

    /**
     * Returns the wrapped service's primitive double unchanged, with no rounding or conversion.
     */
    @Override
    public double getPayedFee(String totalPayId) {
        return accountService.getPayedFee(totalPayId);
    }

    @Override
    public List<PayDetail> getPayDetailsByPayId(String payId) {
        return accountService.getPayDetailsByPayId(payId);
    }

    @Override
    public List<Pay> getPays(String totalPayId) {
        return accountService.getPays(totalPayId);
    }

    @Override
    public void deletePayById(String payId) {
        accountService.deletePayById(payId);
    }

    @Override
    public void calculateByCardWithoutCoverOriginal(String totalPayId, CardDetail cardDetail, String cardEntityId, String operatorId){
        accountService.calculateByCardWithoutCoverOriginal(totalPayId, cardDetail, cardEntityId, operatorId);
    }

    /**
     * Unlike deletePayById, this returns the wrapped service's boolean result to the caller.
     */
    @Override
    public boolean clearPayById(String payId, String operatorId){
        return accountService.clearPayById(payId,operatorId);
    }

    @Override
    public void invoicing(String totalPayId, String invoiceTitle, String invoiceCode, String operatorId) {

    }

    @Override
    public Pay saveOrUpdateNetPay(String kindPayId, Short type, String onlineBillId, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String OpUserId) {
        return accountService.saveOrUpdateNetPay(kindPayId, type, onlineBillId, payFee, charge, totalPayId, payDetailVOs, operator, OpUserId);
    }

    @Override
    public void clearRatio(String totalPayId, String operatorId, String operatorName) {
        accountService.clearRatio(totalPayId, operatorId, operatorName);
    }

    @Override
    public void cancelRatioDegreePay(String totalPayId, String orderId, String operatorId) {
        accountService.cancelRatioDegreePay(totalPayId, orderId, operatorId);
    }


    /**
     * Longer endPay overload. instanceTotalCount and instanceTotalPrice are primitives and cannot
     * be null, unlike invoiceAmount.
     */
    @Override
    public boolean endPay(String totalPayId, Double invoiceAmount, String invoiceCode, String invoiceTitle, String operatorId, double instanceTotalCount, double instanceTotalPrice) {
        return accountService.endPay(totalPayId, invoiceAmount, invoiceCode, invoiceTitle, operatorId, instanceTotalCount, instanceTotalPrice);
    }

    @Override
    public Pay saveOrUpdatePay(String kindPayId, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String OpUserId, int couponTypeId, String couponTypeName) {
        return null;
    }

    /**
     * Passes all twelve arguments in the order they arrive, including the boxed type, which may be
     * null.
     */
    @Override
    public Pay saveOrUpdateVipCardPay(String kindPayId, Short type, String cardEntityId, String cardId, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String OpUserId, boolean isCheckFee, String waitingpayId) {
        return accountService.saveOrUpdateVipCardPay(kindPayId,type,cardEntityId,cardId,payFee,charge,totalPayId,payDetailVOs,operator,OpUserId,isCheckFee,waitingpayId);
    }
}
