package com.elnolin.shopcoupon.bo;

/**
 * 优惠券类型详情
 */
public class CouponTypeDetailVO {

}
