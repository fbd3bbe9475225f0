/*
 * Wraps an ICardService and offers the same interface, mostly by passing arguments unchanged to
 * the wrapped service and returning its result. Three calls, findCard, findCardByCheckCode and
 * saveCustomder, run between cashLock.lock() and cashLock.unlock(isSuccess), which tells the lock
 * whether the call ended without a RuntimeException. No exception is swallowed here. The locked
 * methods rethrow after marking failure, and the rest have no try block at all.
 */
package com.elnolin.embed.service.proxy;

import android.graphics.Bitmap;

import com.elnolin.card.bo.Customer;
import com.elnolin.card.bo.CustomerRegister;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.vo.CancelPayVo;
import com.elnolin.card.vo.CardPayVO;
import com.elnolin.card.vo.CustomerRegisterVo;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.CardPublishVo;
import com.elnolin.eatery.vo.CardQueryVO;
import com.elnolin.eatery.vo.CardSaveResult;
import com.elnolin.embed.lock.AppLock;
import com.elnolin.embed.service.ICardService;

import java.util.List;

public class CardServiceProxy implements ICardService {

    private Platform platform;
    private ICardService cardService;
    /**
     * Lock shared with other components and taken around the card lookups and the customer save.
     * unlock receives true after a normal return and false when a RuntimeException left the call.
     */
    private AppLock cashLock;

    /**
     * Stores the references as given, without null checks. A null cashLock only shows up as an
     * exception once one of the three locked methods runs.
     */
    public CardServiceProxy(Platform platform, ICardService cardService, AppLock cashLock) {
        this.platform = platform;
        this.cardService = cardService;
        this.cashLock = cashLock;
    }

    @Override
    public CardDetail getCard(String cardEntityId, String validatePassword, String cardId) {
        return cardService.getCard(cardEntityId, validatePassword, cardId);
    }

    /**
     * pay and cardPayWithoutPwd forward without taking the lock. The amount travels as a String
     * and is neither parsed nor checked here.
     */
    @Override
    public boolean pay(String cardEntityId, String validatePassword, String entityId, String cardId, String cardPwd, String money, String payId, String operatorId, String operatorName, String orderId) {
        return cardService.pay(cardEntityId, validatePassword, entityId, cardId, cardPwd, money, payId, operatorId, operatorName, orderId);
    }

    @Override
    public boolean cancelPay(String cardEntityId, String validatePassword, String entityId, String cardId, String payId, String operatorId, String operatorName) {
        return cardService.cancelPay(cardEntityId, validatePassword, entityId, cardId, payId, operatorId, operatorName);
    }

    @Override
    public void updateCardPassword(String cardId, String oldPassword, String newPassword, String operatorId, String operatorName) {
        cardService.updateCardPassword(cardId, oldPassword, newPassword, operatorId, operatorName);
    }

    /**
     * isSuccess starts true and is cleared only in the catch, so the finally block tells the lock
     * how the lookup ended. lock() sits inside the try, so a RuntimeException from it still leads
     * to unlock(false). An Error is not caught and leaves the flag true. The finally block runs
     * after the result is computed but before the caller receives it.
     */
    @Override
    public List<CardDetail> findCard(String cardEntityId, String validatePassword, String keyword) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return cardService.findCard(cardEntityId, validatePassword, keyword);
        } catch (RuntimeException t) {
            // 失败解锁
            isSuccess = false;
            // Rethrowing the same object keeps its type and stack trace for the caller. The
            // finally block runs before it propagates.
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public void ratioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, Double money, String totalpayId, String operatorId, String operatorName) {
        cardService.ratioDegree(cardEntityId, validatePassword, entityId, cardId, money, totalpayId, operatorId, operatorName);
    }

    @Override
    public void cancelRatioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, String totalpayId, String operatorId, String operatorName) {
        cardService.cancelRatioDegree(cardEntityId, validatePassword, entityId, cardId, totalpayId, operatorId, operatorName);
    }

    /**
     * Same lock pattern as findCard, for a lookup by check code. isValid and validCode are passed
     * through without being read here.
     */
    @Override
    public CardDetail findCardByCheckCode(String checkCode, int isValid, String validCode) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            return cardService.findCardByCheckCode(checkCode, isValid, validCode);
        } catch (RuntimeException t) {
            // 失败解锁
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }


    @Override
    public Bitmap getCheckCodedByCashDesk() {
        return cardService.getCheckCodedByCashDesk();
    }

    @Override
    public int getErrorTimesByCashDesk() {
        return cardService.getErrorTimesByCashDesk();
    }

    @Override
    public List<Customer> getCustomer(String entityId, String number) {
        return cardService.getCustomer(entityId, number);
    }

    @Override
    public List<Customer> getCustomers() {
        return this.cardService.getCustomers();
    }

    /**
     * Same lock pattern for a void call. With nothing to return, success means saveCustomder
     * returned without a RuntimeException.
     */
    @Override
    public void saveCustomder(Customer customer) {
        boolean isSuccess = true;
        try {
            cashLock.lock();
            cardService.saveCustomder(customer);
        } catch (RuntimeException t) {
            // 失败解锁
            isSuccess = false;
            throw t;
        } finally {
            cashLock.unlock(isSuccess);
        }
    }

    @Override
    public CustomerRegisterVo getCardCustomer(String mobile) {
        return cardService.getCardCustomer(mobile);
    }

    @Override
    public boolean cardPayWithoutPwd(String cardEntityId, String validatePassword, String entityId, String cardId, String money, String payId, String operatorId, String operatorName, String orderId) {
        return cardService.cardPayWithoutPwd(cardEntityId, validatePassword, entityId, cardId, money, payId, operatorId, operatorName, orderId);
    }

    @Override
    public String getHeadShotURL(String mobile) {
        return cardService.getHeadShotURL(mobile);
    }

    @Override
    public CardQueryVO queryCardStatus(String mobile) {
        return cardService.queryCardStatus(mobile);
    }

    @Override
    public KindCard[] getKindCard(boolean isNeedAll) {
        return cardService.getKindCard(isNeedAll);
    }

    @Override
    public CardSaveResult publishCard(CardPublishVo cardPublishData) {
        return cardService.publishCard(cardPublishData);
    }

    @Override
    public boolean sendMessage(String mobile, String messageText,String customerId) {
        return cardService.sendMessage(mobile,messageText,customerId);
    }

    @Override
    public CustomerRegister getCustomerRegister(String customerRegisterId) {
        return cardService.getCustomerRegister(customerRegisterId);
    }

    /**
     * The cancelPayVo array is handed over as is, not copied, together with the other arguments in
     * their original order.
     */
    @Override
    public void cancelRatioDegreePay(String cardEntityId, String validatePassword, String entityId, String cardId, String totalPayId, CancelPayVo[] cancelPayVo, String operatorId, String operatorName, String orderId) {
        cardService.cancelRatioDegreePay(cardEntityId,validatePassword,entityId,cardId,totalPayId,cancelPayVo,operatorId,operatorName,orderId);
    }

    @Override
    public int checkCardPayStatus(String entityId, String cardId,String payId,String moneyFlowAction) {
        return cardService.checkCardPayStatus(entityId, cardId,payId,moneyFlowAction);
    }

    @Override
    public int getCheckCardPayStatusInterval() {
        return cardService.getCheckCardPayStatusInterval();
    }

    /**
     * The eight-argument cancelPay adds orderId and forwards to the matching overload; the
     * seven-argument version above does not supply one.
     */
    @Override
    public boolean cancelPay(String cardEntityId, String validatePassword, String entityId, String cardId, String payId, String operatorId, String operatorName, String orderId) {
        return cardService.cancelPay(cardEntityId, validatePassword, entityId, cardId, payId, operatorId, operatorName, orderId);
    }

    @Override
    public void addRatioDegree(String cardEntityId, String validatePassword, String entityId, String cardId, List<CardPayVO> payVOList, Double money, String totalpayId, String operatorId, String operatorName) {
        cardService.addRatioDegree(cardEntityId,validatePassword,entityId,cardId,payVOList,money,totalpayId,operatorId,operatorName);
    }
}
