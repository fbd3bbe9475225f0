package com.elnolin.shopcoupon.bo;

/**
 * 优惠券券码
 */
public class CouponCodeVO {

}
