package com.elnolin.shopcoupon.bo;

/**
 * 优惠券 code 状态
 */
public class BaseCoupon {

    /**
     * 未生效
     */
    public static final int CODE_UNAVAILABLE_STATUS = 0;
    /**
     * 已领取
     */
    public static final int CODE_RECEIVED_STATUS = 1;
    /**
     * 已使用
     */
    public static final int CODE_USED_STATUS = 2;
    /**
     * 已过期
     */
    public static final int COED_EXPIRED_STATUS = 3;
}
