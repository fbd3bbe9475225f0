package com.elnolin.embed.service;

import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

/**
 * totalFee and discountFee are boxed Doubles, so null compiles. aliPayConfirm returns a Pay.
 */
public interface ITbAccountService {

    /**
     * 从淘宝获取买单二维码
     * 
     * @param shopId
     * @param instances
     * @param totalFee
     * @param discountFee
     * @param authorId
     * @return
     */
    String getTbPay2DCode(String shopId, List<Instance> instances, Double totalFee, Double discountFee, String authorId);

    /**
     * 支付宝快捷支付 获取商户流水号， 支付宝流水号
     * 
     * @param shopId
     * @param prepayNum
     * @return
     */
    Pay aliPayConfirm(String shopId, String prepayNum);
}
