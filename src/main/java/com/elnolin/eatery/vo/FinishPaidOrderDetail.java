/*
 * Holds five values returned after a payment succeeds: the order id, the head shot result, the
 * card entity id, the card id and the total fee as text.
 */
package com.elnolin.eatery.vo;

/**
 * 支付成功后前端展示数据
 *
 */
public class FinishPaidOrderDetail {

    private String orderId;

    private String headShotResult;

    private String cardEntityId;

    private String cardId;

    /**
     * The fee is kept as a String, so any formatting happens before it is stored; nothing here
     * parses or rounds it.
     */
    private String totalFeeStr;

    /**
     * This is the only constructor and it takes all five values, so no empty instance can be made;
     * any field can still be replaced later through its setter.
     */
    public FinishPaidOrderDetail(String orderId, String headShotResult, String cardEntityId, String cardId,
                                 String totalFeeStr) {
        this.orderId = orderId;
        this.headShotResult = headShotResult;
        this.cardEntityId = cardEntityId;
        this.cardId = cardId;
        this.totalFeeStr = totalFeeStr;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHeadShotResult() {
        return headShotResult;
    }

    public void setHeadShotResult(String headShotResult) {
        this.headShotResult = headShotResult;
    }

    public String getTotalFeeStr() {
        return totalFeeStr;
    }

    public void setTotalFeeStr(String totalFeeStr) {
        this.totalFeeStr = totalFeeStr;
    }

    public String getCardEntityId() {
        return cardEntityId;
    }

    public void setCardEntityId(String cardEntityId) {
        this.cardEntityId = cardEntityId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


}
