package com.elnolin.shopcoupon.bo;

/**
 * 优惠券类型
 */
public class CouponTypeVO {

}
