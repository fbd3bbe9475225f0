/*
 * The concrete online bill row: it maps to the ONLINEBILL table and declares the Short code
 * constants its fields are compared against.
 */
package com.elnolin.embed.vo;

import android.content.ContentValues;

/**
 * OnlineBill
 */
public class OnlineBill extends BaseOnlineBill {

    /**
     * 生成时订单状态
     */
    public static final Short ALIPAY_ORDER_CREATED = 1;
    /**
     * 状态为完成
     */
    public static final Short ALIPAY_TRADE_FINISHED = 2;
    /**
     * 状态取消
     */
    public static final Short ALIPAY_CANCEL_ORDER = 3;
    // 退款
    public static final Short ALIPAY_REFUND = 4;
    /**
     * 前台确认状态
     */
    public static final Short CLIENT_CONFIRM = 1;
    private static final long serialVersionUID = 1L;
    /**
     * 支付宝
     */
    public static final Short ALIPAY=1;

    /**
     * Empty, so no changes are made to the content values here.
     */
    @Override
    protected void processContentValues(ContentValues contentValues) {

    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
