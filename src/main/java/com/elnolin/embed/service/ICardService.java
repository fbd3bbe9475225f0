/*
 * Declares member card operations: card lookup by number, phone, check code or customer; card
 * payment with or without a password; cancelling card pays and ratio discounts; status polling;
 * customer records; card kinds; card publishing; and SMS sending. Most payment calls take a code
 * string first, usually followed by an app id, then order, pay, shop and card ids. Passwords and
 * expectFee are passed as Strings here, whereas IAccountService passes amounts as doubles.
 */
package com.elnolin.embed.service;

import android.graphics.Bitmap;

import com.elnolin.card.bo.Customer;
import com.elnolin.card.bo.CustomerRegister;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.vo.CancelPayVo;
import com.elnolin.card.vo.CardPayVO;
import com.elnolin.card.vo.CustomerRegisterVo;
import com.elnolin.eatery.vo.CardDetail;
import com.elnolin.eatery.vo.CardPublishVo;
import com.elnolin.eatery.vo.CardQueryVO;
import com.elnolin.eatery.vo.CardSaveResult;

import java.util.List;

public interface ICardService {

    void addRatioDegree(String code, String appId, String orderId, String accountId, List<CardPayVO> payVOs, Double aDouble, String remark, String cardNo, String payId);

    /**
     * Returns a boolean for the cancellation.
     */
    boolean cancelPay(String code, String appId, String orderId, String payId, String shopId, String cardId, String accountId);

    /**
     * This overload puts a remark where the first cancelPay has appId and appends an expectFee
     * string.
     */
    boolean cancelPay(String code, String remark, String orderId, String payId, String shopId, String cardId, String accountId,
                      String expectFee);

    void updateCardPassword(String customerId, String kindCardId, String cardId, String oldPassword, String newPassword);

    public void cancelRatioDegree(String code, String appId, String orderId, String accountId, String cardNo, String cardId,
                                  String payId);

    void cancelRatioDegreePay(String code, String appId, String accountId, String orderId, String requestCode, CancelPayVo[] payVos, String cardId, String shopId,
                              String cardNo);

    boolean cardPayWithoutPwd(String code, String appId, String orderId, String payId, String shopId, String cardId,
                              String customerId, String expectFee, String payOp);

    /**
     * Returns the card pay status as an int for a key, and it pairs with the int returned by
     * getCheckCardPayStatusInterval.
     */
    int checkCardPayStatus(String code, String appId, String key, String cardId);

    List<CardDetail> findCard(String kindCardId, String cardNo, String phone);

    CardDetail findCardByCheckCode(String checkCode, int mode, String kindCardId);

    CardDetail getCard(String customerId, String kindCardId, String cardId);

    CustomerRegisterVo getCardCustomer(String kindCardId);

    int getCheckCardPayStatusInterval();

    /**
     * Returns an android.graphics.Bitmap for the cash desk.
     */
    Bitmap getCheckCodedByCashDesk();

    List<Customer> getCustomer(String kindCardId, String cardId);

    CustomerRegister getCustomerRegister(String cardAttachRelationId);

    List<Customer> getCustomers();

    int getErrorTimesByCashDesk();

    String getHeadShotURL(String cardId);

    /**
     * Returns an array rather than a List and takes a ruleMarkValid flag.
     */
    KindCard[] getKindCard(boolean ruleMarkValid);

    boolean pay(String code, String appId, String orderId, String payId, String shopId, String cardId, String customerId, String expectFee, String accountId,
                String password);

    @Deprecated
    void ratioDegree(String code, String appId, String orderId, String accountId, Double aDouble, String cardNo, String cardId, String payId);

    void saveCustomder(Customer customer);

    /**
     * Returns a boolean for the send, with the message type given as a String.
     */
    boolean sendMessage(String phone, String message, String type);

    CardSaveResult publishCard(CardPublishVo publishVO);

    CardQueryVO queryCardStatus(String cardNo);

}
