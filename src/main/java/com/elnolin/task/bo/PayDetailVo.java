package com.elnolin.task.bo;

/**
 * 订单的一条网络支付账单
 */
public class PayDetailVo {

}
