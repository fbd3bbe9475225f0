package com.elnolin.embed.service;

import com.elnolin.shopcoupon.bo.CouponTypeDetailVO;
import com.elnolin.shopcoupon.bo.CouponTypeVO;

import java.util.List;

/**
 * 优惠券相关服务
 */

public interface ICouponService {
    /**
     * 使用优惠券
     * @param couponCodes  使用的优惠券
     * @param money        本次消费的金额
     * @param type         消费的方式
     * @param code         商户code
     * @param entityId     当前实体ID
     * @param shopId       当前实体流水ID
     * @param remark       备注
     * @param orderId      订单ID
     * @param accountId    操作员ID
     * @return null 代表使用优惠券失败
     */
    Integer couponCashier(List<String> couponCodes, Double money, String type, String code, String entityId, String shopId, String remark, String orderId, int accountId);

    /**
     * 查询优惠券是否可用
     * @param entityId      当前实体 ID
     * @param couponTypeId  优惠券序号
     * @param couponCode    优惠券编码
     * @param code          商户code
     * @return true 或者 false
     */
    public boolean getCouponCodeState(String entityId, int couponTypeId, String couponCode, String code);

    /**
     * 获取顾客的优惠券信息
     * @param clientId  entityId
     * @param shopId    盛市 code
     * @return List<CouponTypeVO>
     */
    public List<CouponTypeVO> getCouponTypeList(String clientId, String shopId);

    /**
     * 获取优惠券详情
     */
    public CouponTypeDetailVO getCouponDetailByCouponId(int couponCodeId);

}
